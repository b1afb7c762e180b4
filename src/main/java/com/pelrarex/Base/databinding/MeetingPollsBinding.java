/*
 * Binds the meeting_polls layout to a holder with one field per view. Its ConstraintLayout root
 * carries a close icon, a title, two dividers, three guidelines and a pollsWebView frame. The
 * inflate overloads inflate the layout without attaching it, attach only on request, then call
 * bind. bind checks the eight child ids in a fixed order and stops at the first one absent,
 * throwing with that id's resource name. Only when all eight are found does it build the holder.
 * meetingPollsContainer is not looked up; it is taken from the root itself.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class MeetingPollsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Guideline appBarGuideLine;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final BjnImageView ivClosePolls;

  @NonNull
  public final Guideline leftGuideLine;

  /**
   * Same object as root; bind takes both from the single cast of the root view.
   */
  @NonNull
  public final ConstraintLayout meetingPollsContainer;

  /**
   * Declared as a FrameLayout, so the view found under R.id.pollsWebView must be a FrameLayout or
   * a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout pollsWebView;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final BjnTextView tvPollsTitle;

  public MeetingPollsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline appBarGuideLine, @NonNull View bottomDivider,
      @NonNull BjnImageView ivClosePolls, @NonNull Guideline leftGuideLine,
      @NonNull ConstraintLayout meetingPollsContainer, @NonNull FrameLayout pollsWebView,
      @NonNull Guideline rightGuideLine, @NonNull View titleDivider,
      @NonNull BjnTextView tvPollsTitle) {
    this.root = rootView;
    this.appBarGuideLine = appBarGuideLine;
    this.bottomDivider = bottomDivider;
    this.ivClosePolls = ivClosePolls;
    this.leftGuideLine = leftGuideLine;
    this.meetingPollsContainer = meetingPollsContainer;
    this.pollsWebView = pollsWebView;
    this.rightGuideLine = rightGuideLine;
    this.titleDivider = titleDivider;
    this.tvPollsTitle = tvPollsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MeetingPollsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingPollsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get layout params, but without attaching. Attachment follows only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.meeting_polls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingPollsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order of the checks decides which id is reported: if both bottomDivider and titleDivider
    // are absent, the break happens at bottomDivider and the message names only that one.
    missingId: {
      id = R.id.appBarGuideLine;
      Guideline appBarGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarGuideLine == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.ivClosePolls;
      BjnImageView ivClosePolls = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePolls == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      // The root doubles as this container, so no lookup runs, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout meetingPollsContainer = (ConstraintLayout) rootView;

      id = R.id.pollsWebView;
      FrameLayout pollsWebView = ViewBindings.findChildViewById(rootView, id);
      if (pollsWebView == null) {
        break missingId;
      }

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tvPollsTitle;
      BjnTextView tvPollsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPollsTitle == null) {
        break missingId;
      }

      // Reaching this line means all eight lookups returned non-null views, which is what backs
      // the NonNull marks on the fields.
      return new MeetingPollsBinding((ConstraintLayout) rootView, appBarGuideLine, bottomDivider,
          ivClosePolls, leftGuideLine, meetingPollsContainer, pollsWebView, rightGuideLine,
          titleDivider, tvPollsTitle);
    }
    // Reached only through a break, with id still holding the last id tried, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
