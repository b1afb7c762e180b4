/*
 * Holds typed references to the views of the doctor_join layout: a ConstraintLayout root with two
 * BjnTextViews, a ProgressBar and a Space. Either inflate overload produces the root view and
 * passes it to bind. bind looks up each child by id in a fixed order and builds the binding only
 * when all four are found. Callers reach the views through the public final fields and the root
 * through getRoot.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class DoctorJoinBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView alertMessage;

  @NonNull
  public final BjnTextView alertTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Space space2;

  public DoctorJoinBinding(@NonNull ConstraintLayout rootView, @NonNull BjnTextView alertMessage,
      @NonNull BjnTextView alertTitle, @NonNull ProgressBar progressBar, @NonNull Space space2) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.alertTitle = alertTitle;
    this.progressBar = progressBar;
    this.space2 = space2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoctorJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoctorJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build matching layout params, and attaching is done by the
    // next step. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.doctor_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoctorJoinBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.alertMessage;
      BjnTextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      BjnTextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new DoctorJoinBinding((ConstraintLayout) rootView, alertMessage, alertTitle,
          progressBar, space2);
    }
    // For example, if progressBar is missing, id still holds R.id.progressBar and the message ends
    // with its package:id/progressBar name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
