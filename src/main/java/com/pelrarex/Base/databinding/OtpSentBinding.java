/*
 * Binds the otp_sent layout. inflate creates the tree from R.layout.otp_sent and passes its root
 * to bind. bind finds a success image and a thank-you text under a ConstraintLayout root and wraps
 * them, failing with a NullPointerException that names the first missing ID.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class OtpSentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivFeedbackSuccess;

  @NonNull
  public final BjnTextView tvThankYou;

  public OtpSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView ivFeedbackSuccess, @NonNull BjnTextView tvThankYou) {
    this.rootView = rootView;
    this.ivFeedbackSuccess = ivFeedbackSuccess;
    this.tvThankYou = tvThankYou;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpSentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is a separate step that
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.otp_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpSentBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the error path can name it.
    int id;
    // A null from either lookup breaks out of this block, skipping the return.
    missingId: {
      id = R.id.ivFeedbackSuccess;
      BjnImageView ivFeedbackSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackSuccess == null) {
        break missingId;
      }

      id = R.id.tvThankYou;
      BjnTextView tvThankYou = ViewBindings.findChildViewById(rootView, id);
      if (tvThankYou == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException.
      return new OtpSentBinding((ConstraintLayout) rootView, ivFeedbackSuccess, tvThankYou);
    }
    // If only tvThankYou is missing, ivFeedbackSuccess has been found and the message names the
    // tvThankYou resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
