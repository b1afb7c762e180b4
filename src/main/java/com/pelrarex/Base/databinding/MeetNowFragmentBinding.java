/*
 * Binds the meet-now fragment layout. It exposes a QR code image, meeting id and title texts, a
 * disclaimer, a progress bar, a group, four guidelines and a nested dropdown button binding.
 * inflate creates the layout and hands its root to bind. bind looks up each required child in a
 * fixed order and throws NullPointerException naming the first missing id. The dropdown button is
 * found as a plain view and then wrapped by DropdownButtonBinding.bind, so that nested bind also
 * runs during this one. The root is exposed both as rootView and as parentLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class MeetNowFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView bivQrCode;

  @NonNull
  public final Guideline bottomGuideLine;

  /**
   * A nested binding rather than a view. Its root is the view found under R.id.dropDownButton.
   */
  @NonNull
  public final DropdownButtonBinding dropDownButton;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to every view it references.
   */
  @NonNull
  public final Group grpJoinInfo;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final ProgressBar meetNowProgress;

  /**
   * Same object as rootView, taken from a cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final BjnTextView tvDisclaimer;

  @NonNull
  public final BjnTextView tvMeetingId;

  @NonNull
  public final BjnTextView tvMeetingTitle;

  /**
   * Arguments are positional. Four Guideline and three BjnTextView parameters share types, so a
   * reordering in bind would compile and bind the wrong views.
   */
  public MeetNowFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView bivQrCode, @NonNull Guideline bottomGuideLine,
      @NonNull DropdownButtonBinding dropDownButton, @NonNull Group grpJoinInfo,
      @NonNull Guideline leftGuideLine, @NonNull ProgressBar meetNowProgress,
      @NonNull ConstraintLayout parentLayout, @NonNull Guideline rightGuideLine,
      @NonNull Guideline topGuideLine, @NonNull BjnTextView tvDisclaimer,
      @NonNull BjnTextView tvMeetingId, @NonNull BjnTextView tvMeetingTitle) {
    this.rootView = rootView;
    this.bivQrCode = bivQrCode;
    this.bottomGuideLine = bottomGuideLine;
    this.dropDownButton = dropDownButton;
    this.grpJoinInfo = grpJoinInfo;
    this.leftGuideLine = leftGuideLine;
    this.meetNowProgress = meetNowProgress;
    this.parentLayout = parentLayout;
    this.rightGuideLine = rightGuideLine;
    this.topGuideLine = topGuideLine;
    this.tvDisclaimer = tvDisclaimer;
    this.tvMeetingId = tvMeetingId;
    this.tvMeetingTitle = tvMeetingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetNowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetNowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, addView attaches the view, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.meet_now_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetNowFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the error path knows which view was not
    // found.
    int id;
    missingId: {
      id = R.id.bivQrCode;
      BjnImageView bivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (bivQrCode == null) {
        break missingId;
      }

      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.dropDownButton;
      // Looked up as plain View because only its binding is stored, not the view.
      View dropDownButton = ViewBindings.findChildViewById(rootView, id);
      if (dropDownButton == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a failure inside the nested binding surfaces before
      // any later view here is checked.
      DropdownButtonBinding binding_dropDownButton = DropdownButtonBinding.bind(dropDownButton);

      id = R.id.grpJoinInfo;
      Group grpJoinInfo = ViewBindings.findChildViewById(rootView, id);
      if (grpJoinInfo == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.meetNowProgress;
      ProgressBar meetNowProgress = ViewBindings.findChildViewById(rootView, id);
      if (meetNowProgress == null) {
        break missingId;
      }

      // Sets no id, so this cast cannot reach the missing-id path. It can only throw
      // ClassCastException.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      BjnTextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvMeetingId;
      BjnTextView tvMeetingId = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingId == null) {
        break missingId;
      }

      id = R.id.tvMeetingTitle;
      BjnTextView tvMeetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTitle == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw dropdown view, to the constructor.
      return new MeetNowFragmentBinding((ConstraintLayout) rootView, bivQrCode, bottomGuideLine,
          binding_dropDownButton, grpJoinInfo, leftGuideLine, meetNowProgress, parentLayout,
          rightGuideLine, topGuideLine, tvDisclaimer, tvMeetingId, tvMeetingTitle);
    }
    // Example: if only tvMeetingId is missing, every earlier lookup passes, id is R.id.tvMeetingId
    // at the break, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
