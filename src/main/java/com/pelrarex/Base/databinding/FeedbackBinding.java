/*
 * Holds typed references to the views of the R.layout.feedback layout, so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up each required child by id and, only when all sixteen are found, passes them
 * with the root to the constructor. Every field is final and set once in the constructor, so the
 * references stay tied to the one inflated view tree. bind casts the root when building the
 * instance, so the root must be a ConstraintLayout.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputTextLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class FeedbackBinding implements ViewBinding {
  /**
   * The root handed to bind and returned by getRoot. When inflate was called with attachToParent
   * false, this is the view the caller must place in a parent itself.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnButton btnSubmitFeedback;

  @NonNull
  public final BjnInputEditText etFeedBackComment;

  /**
   * A ConstraintLayout Group draws nothing itself and refers to other views by id, so changing its
   * visibility changes the views it references.
   */
  @NonNull
  public final Group issueGroup;

  @NonNull
  public final BjnImageView ivCloseFeedBackScreen;

  @NonNull
  public final BjnInputTextLayout layoutFeedbackComment;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final NestedScrollView svFeedback;

  @NonNull
  public final BjnTextView tvAudioBreaking;

  @NonNull
  public final BjnTextView tvBad;

  @NonNull
  public final BjnTextView tvCouldNotHear;

  @NonNull
  public final BjnTextView tvFeedbackQuestion;

  @NonNull
  public final BjnTextView tvGreat;

  @NonNull
  public final BjnTextView tvNetworkIssue;

  @NonNull
  public final BjnTextView tvScreenShare;

  @NonNull
  public final BjnTextView tvVideoChoppy;

  @NonNull
  public final BjnTextView tvWhatWentWrong;

  public FeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull BjnButton btnSubmitFeedback,
      @NonNull BjnInputEditText etFeedBackComment, @NonNull Group issueGroup,
      @NonNull BjnImageView ivCloseFeedBackScreen, @NonNull BjnInputTextLayout layoutFeedbackComment,
      @NonNull RatingBar ratingBar, @NonNull NestedScrollView svFeedback,
      @NonNull BjnTextView tvAudioBreaking, @NonNull BjnTextView tvBad,
      @NonNull BjnTextView tvCouldNotHear, @NonNull BjnTextView tvFeedbackQuestion,
      @NonNull BjnTextView tvGreat, @NonNull BjnTextView tvNetworkIssue,
      @NonNull BjnTextView tvScreenShare, @NonNull BjnTextView tvVideoChoppy,
      @NonNull BjnTextView tvWhatWentWrong) {
    this.rootView = rootView;
    this.btnSubmitFeedback = btnSubmitFeedback;
    this.etFeedBackComment = etFeedBackComment;
    this.issueGroup = issueGroup;
    this.ivCloseFeedBackScreen = ivCloseFeedBackScreen;
    this.layoutFeedbackComment = layoutFeedbackComment;
    this.ratingBar = ratingBar;
    this.svFeedback = svFeedback;
    this.tvAudioBreaking = tvAudioBreaking;
    this.tvBad = tvBad;
    this.tvCouldNotHear = tvCouldNotHear;
    this.tvFeedbackQuestion = tvFeedbackQuestion;
    this.tvGreat = tvGreat;
    this.tvNetworkIssue = tvNetworkIssue;
    this.tvScreenShare = tvScreenShare;
    this.tvVideoChoppy = tvVideoChoppy;
    this.tvWhatWentWrong = tvWhatWentWrong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams for the root, so the
   * root's size attributes only take effect once the caller adds it somewhere.
   */
  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root that suit
    // that parent. attachToRoot stays false, so inflate returns the layout's own root rather than
    // the parent, and any attaching is done by addView below.
    View root = inflater.inflate(R.layout.feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so when a lookup fails and control leaves the
    // block, the throw below reports exactly that id.
    int id;
    // Labeled block: each break skips the return at its end and falls through to the throw.
    // Lookups run in a fixed order, so if both btnSubmitFeedback and tvBad were missing, only
    // btnSubmitFeedback would be named.
    missingId: {
      id = R.id.btnSubmitFeedback;
      // findChildViewById returns null when no view with this id is found under rootView. Each
      // result is checked at once, so a partly filled binding is never built.
      BjnButton btnSubmitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitFeedback == null) {
        break missingId;
      }

      id = R.id.etFeedBackComment;
      BjnInputEditText etFeedBackComment = ViewBindings.findChildViewById(rootView, id);
      if (etFeedBackComment == null) {
        break missingId;
      }

      id = R.id.issueGroup;
      Group issueGroup = ViewBindings.findChildViewById(rootView, id);
      if (issueGroup == null) {
        break missingId;
      }

      id = R.id.ivCloseFeedBackScreen;
      BjnImageView ivCloseFeedBackScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFeedBackScreen == null) {
        break missingId;
      }

      id = R.id.layoutFeedbackComment;
      BjnInputTextLayout layoutFeedbackComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedbackComment == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.svFeedback;
      NestedScrollView svFeedback = ViewBindings.findChildViewById(rootView, id);
      if (svFeedback == null) {
        break missingId;
      }

      id = R.id.tvAudioBreaking;
      BjnTextView tvAudioBreaking = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioBreaking == null) {
        break missingId;
      }

      id = R.id.tvBad;
      BjnTextView tvBad = ViewBindings.findChildViewById(rootView, id);
      if (tvBad == null) {
        break missingId;
      }

      id = R.id.tvCouldNotHear;
      BjnTextView tvCouldNotHear = ViewBindings.findChildViewById(rootView, id);
      if (tvCouldNotHear == null) {
        break missingId;
      }

      id = R.id.tvFeedbackQuestion;
      BjnTextView tvFeedbackQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackQuestion == null) {
        break missingId;
      }

      id = R.id.tvGreat;
      BjnTextView tvGreat = ViewBindings.findChildViewById(rootView, id);
      if (tvGreat == null) {
        break missingId;
      }

      id = R.id.tvNetworkIssue;
      BjnTextView tvNetworkIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkIssue == null) {
        break missingId;
      }

      id = R.id.tvScreenShare;
      BjnTextView tvScreenShare = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenShare == null) {
        break missingId;
      }

      id = R.id.tvVideoChoppy;
      BjnTextView tvVideoChoppy = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoChoppy == null) {
        break missingId;
      }

      id = R.id.tvWhatWentWrong;
      BjnTextView tvWhatWentWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatWentWrong == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FeedbackBinding((ConstraintLayout) rootView, btnSubmitFeedback, etFeedBackComment,
          issueGroup, ivCloseFeedBackScreen, layoutFeedbackComment, ratingBar, svFeedback,
          tvAudioBreaking, tvBad, tvCouldNotHear, tvFeedbackQuestion, tvGreat, tvNetworkIssue,
          tvScreenShare, tvVideoChoppy, tvWhatWentWrong);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry),
    // so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException because the required reference would otherwise be null. The
    // layout must keep every id this method asks for, or bind fails here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
