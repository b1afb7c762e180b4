/*
 * Holds a typed reference to the single text view of the apple_health_share layout, alongside its
 * ConstraintLayout root. inflate builds the tree and delegates to bind. bind searches for the one
 * required child and either returns the binding or throws, naming the missing id.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class AppleHealthShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView tvShareAppleHealth;

  public AppleHealthShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnTextView tvShareAppleHealth) {
    this.rootView = rootView;
    this.tvShareAppleHealth = tvShareAppleHealth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppleHealthShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppleHealthShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false borrows its layout params without attaching; attachment happens
    // only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.apple_health_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppleHealthShareBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of the first one not found.
    int id;
    // With a single lookup there is one way out: a null result breaks to the throw, naming
    // tvShareAppleHealth.
    missingId: {
      id = R.id.tvShareAppleHealth;
      BjnTextView tvShareAppleHealth = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAppleHealth == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast fails with ClassCastException.
      return new AppleHealthShareBinding((ConstraintLayout) rootView, tvShareAppleHealth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
