/*
 * Holds typed references to the views of the apple_health layout so callers can reach them without
 * repeated lookups. Both inflate overloads build the tree from R.layout.apple_health and hand its
 * root to bind. bind finds the four required children by id and passes them, with the root, to the
 * constructor. bind can also be called directly on a view that was already inflated. Every field
 * is final and set once, so a binding stays tied to the tree it was made from.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class AppleHealthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group appleHealthGroup;

  @NonNull
  public final FragmentContainerView appleShareContainer;

  @NonNull
  public final WebView appleWebView;

  @NonNull
  public final BjnTextView tvAppleHealth;

  public AppleHealthBinding(@NonNull ConstraintLayout rootView, @NonNull Group appleHealthGroup,
      @NonNull FragmentContainerView appleShareContainer, @NonNull WebView appleWebView,
      @NonNull BjnTextView tvAppleHealth) {
    this.rootView = rootView;
    this.appleHealthGroup = appleHealthGroup;
    this.appleShareContainer = appleShareContainer;
    this.appleWebView = appleWebView;
    this.tvAppleHealth = tvAppleHealth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppleHealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed with false only so its layout params apply without attaching; addView
   * then attaches the view when asked. parent must be non-null when attachToParent is true, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static AppleHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.apple_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppleHealthBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of the first one not found.
    int id;
    // Each lookup sets id before it searches, so breaking out leaves id on the first view not
    // found and later views are not checked. With all four found, the block returns and the throw
    // below is not reached.
    missingId: {
      id = R.id.appleHealthGroup;
      Group appleHealthGroup = ViewBindings.findChildViewById(rootView, id);
      if (appleHealthGroup == null) {
        break missingId;
      }

      id = R.id.appleShareContainer;
      FragmentContainerView appleShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (appleShareContainer == null) {
        break missingId;
      }

      id = R.id.appleWebView;
      WebView appleWebView = ViewBindings.findChildViewById(rootView, id);
      if (appleWebView == null) {
        break missingId;
      }

      id = R.id.tvAppleHealth;
      BjnTextView tvAppleHealth = ViewBindings.findChildViewById(rootView, id);
      if (tvAppleHealth == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and it is only
      // reached after every child was found.
      return new AppleHealthBinding((ConstraintLayout) rootView, appleHealthGroup,
          appleShareContainer, appleWebView, tvAppleHealth);
    }
    // getResourceName turns the int id into its package:type/name form; for example, a missing
    // appleWebView yields a message ending in id/appleWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
