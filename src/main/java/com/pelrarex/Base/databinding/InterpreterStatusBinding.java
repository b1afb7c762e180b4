/*
 * Binds the interpreter status layout: a ConstraintLayout root with a cancel button, a progress
 * bar, a status image, two text views and a parentView. Both inflate methods create or take a root
 * and pass it to bind, which looks up each of the six child views and throws a
 * NullPointerException naming the first one missing. All six are required, so a returned binding
 * never has a null field.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class InterpreterStatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnButton btnCancel;

  @NonNull
  public final ProgressBar dialogProgress;

  @NonNull
  public final BjnImageView ivStatus;

  @NonNull
  public final View parentView;

  @NonNull
  public final BjnTextView tvInterpreterStatus;

  @NonNull
  public final BjnTextView tvTitle;

  /**
   * Stores the references without checks; bind is the path that guarantees they are non-null.
   */
  public InterpreterStatusBinding(@NonNull ConstraintLayout rootView, @NonNull BjnButton btnCancel,
      @NonNull ProgressBar dialogProgress, @NonNull BjnImageView ivStatus,
      @NonNull View parentView, @NonNull BjnTextView tvInterpreterStatus,
      @NonNull BjnTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.dialogProgress = dialogProgress;
    this.ivStatus = ivStatus;
    this.parentView = parentView;
    this.tvInterpreterStatus = tvInterpreterStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterpreterStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterpreterStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the root, not parent, is returned; parent only supplies
    // layout parameters, and it must be non-null when attachToParent is true because addView is
    // called on it.
    View root = inflater.inflate(R.layout.interpreter_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterpreterStatusBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in 'id' so the first missing view can be reported below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the exception names the
      // earliest, for example btnCancel rather than tvTitle.
      id = R.id.btnCancel;
      BjnButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.dialogProgress;
      ProgressBar dialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgress == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      BjnImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.parentView;
      View parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.tvInterpreterStatus;
      BjnTextView tvInterpreterStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvInterpreterStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BjnTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a ConstraintLayout, and it runs
      // only after all the lookups have passed.
      return new InterpreterStatusBinding((ConstraintLayout) rootView, btnCancel, dialogProgress,
          ivStatus, parentView, tvInterpreterStatus, tvTitle);
    }
    // Only reached by a break; id then holds the missing view's id, which getResourceName expands
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
