/*
 * Holds typed references to the post_feedback layout's root ConstraintLayout and four children: a
 * Group, a BjnImageView, a ProgressBar and a BjnTextView. The inflate overloads inflate the layout
 * detached, attach it to the parent only when asked and pass it to bind, which fails with a
 * NullPointerException naming the first missing ID.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class PostFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ConstraintLayout Group; its visibility setting is applied to the views it references.
   */
  @NonNull
  public final Group grpFeedbackComplete;

  @NonNull
  public final BjnImageView ivFeedbackSuccess;

  @NonNull
  public final ProgressBar progressFeedback;

  @NonNull
  public final BjnTextView tvThankYou;

  public PostFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group grpFeedbackComplete, @NonNull BjnImageView ivFeedbackSuccess,
      @NonNull ProgressBar progressFeedback, @NonNull BjnTextView tvThankYou) {
    this.rootView = rootView;
    this.grpFeedbackComplete = grpFeedbackComplete;
    this.ivFeedbackSuccess = ivFeedbackSuccess;
    this.progressFeedback = progressFeedback;
    this.tvThankYou = tvThankYou;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; layout attributes on the XML root that depend on a parent are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostFeedbackBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so the exception can name the ID that came back null.
    int id;
    missingId: {
      id = R.id.grpFeedbackComplete;
      Group grpFeedbackComplete = ViewBindings.findChildViewById(rootView, id);
      if (grpFeedbackComplete == null) {
        break missingId;
      }

      id = R.id.ivFeedbackSuccess;
      BjnImageView ivFeedbackSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackSuccess == null) {
        break missingId;
      }

      id = R.id.progressFeedback;
      ProgressBar progressFeedback = ViewBindings.findChildViewById(rootView, id);
      if (progressFeedback == null) {
        break missingId;
      }

      id = R.id.tvThankYou;
      BjnTextView tvThankYou = ViewBindings.findChildViewById(rootView, id);
      if (tvThankYou == null) {
        break missingId;
      }

      // Only reached once all four children are found; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new PostFeedbackBinding((ConstraintLayout) rootView, grpFeedbackComplete,
          ivFeedbackSuccess, progressFeedback, tvThankYou);
    }
    // Gives the failing ID's resource name instead of its number in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
