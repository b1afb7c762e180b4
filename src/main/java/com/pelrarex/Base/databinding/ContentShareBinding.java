/*
 * Binds content_share, a ConstraintLayout root holding a BjnTextView and a BjnButton. bind checks
 * for bjnTextView, then casts the root, which is kept as both rootView and
 * contentShareInprogressRootLayout. It then checks for the button whose ID is stop_share. The
 * first absent child is named in a NullPointerException, and the binding is built only when both
 * are found.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ContentShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView bjnTextView;

  @NonNull
  public final ConstraintLayout contentShareInprogressRootLayout;

  @NonNull
  public final BjnButton stopShare;

  public ContentShareBinding(@NonNull ConstraintLayout rootView, @NonNull BjnTextView bjnTextView,
      @NonNull ConstraintLayout contentShareInprogressRootLayout,
      @NonNull BjnButton stopShare) {
    this.rootView = rootView;
    this.bjnTextView = bjnTextView;
    this.contentShareInprogressRootLayout = contentShareInprogressRootLayout;
    this.stopShare = stopShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Adding happens below, and attachToParent true with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.content_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentShareBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of the current lookup, so a break reports the right view. For example, with
    // bjnTextView present but stop_share absent, the block exits holding R.id.stop_share.
    missingId: {
      id = R.id.bjnTextView;
      BjnTextView bjnTextView = ViewBindings.findChildViewById(rootView, id);
      if (bjnTextView == null) {
        break missingId;
      }

      // The cast sits between the two lookups. If bjnTextView is found but the root is not a
      // ConstraintLayout, ClassCastException is thrown before stop_share is checked.
      ConstraintLayout contentShareInprogressRootLayout = (ConstraintLayout) rootView;

      // The field stopShare corresponds to the resource ID stop_share.
      id = R.id.stop_share;
      BjnButton stopShare = ViewBindings.findChildViewById(rootView, id);
      if (stopShare == null) {
        break missingId;
      }

      return new ContentShareBinding((ConstraintLayout) rootView, bjnTextView,
          contentShareInprogressRootLayout, stopShare);
    }
    // Resolves the failing ID to its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
