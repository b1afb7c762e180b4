/*
 * Gives typed access to the personal_meeting_fragment layout: its root ConstraintLayout and twelve
 * children, among them text views, an image view, a BjnProgressBar, a Group and four Guidelines.
 * Either inflate overload inflates the layout detached, adds it to the parent only on request and
 * passes it to bind. bind looks the children up in a fixed order and builds the binding only when
 * every lookup succeeds; otherwise it throws a NullPointerException carrying the resource name of
 * the first missing ID.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnProgressBar;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class PersonalMeetingFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView appAudioAndVideo;

  @NonNull
  public final BjnTextView bjnTextView2;

  @NonNull
  public final BjnTextView joinWithScreenShare;

  /**
   * The Guideline fields are ConstraintLayout helpers that mark positions other views constrain to
   * and draw nothing; they are still required here, so removing one from the layout makes bind
   * fail.
   */
  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final BjnTextView meetingId;

  /**
   * Typed as BjnProgressBar, so the element with this ID must be that type or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BjnProgressBar meetingjoinInprogress;

  /**
   * A Group; setting its visibility applies to the views it references.
   */
  @NonNull
  public final Group personalMeetingGroup;

  @NonNull
  public final BjnTextView phoneAudio;

  @NonNull
  public final BjnImageView qrCodeImage;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final Guideline verticalGuideLine;

  /**
   * Assigns all thirteen references unchanged; only bind checks that they exist.
   */
  public PersonalMeetingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnTextView appAudioAndVideo, @NonNull BjnTextView bjnTextView2,
      @NonNull BjnTextView joinWithScreenShare, @NonNull Guideline leftGuideLine,
      @NonNull BjnTextView meetingId, @NonNull BjnProgressBar meetingjoinInprogress,
      @NonNull Group personalMeetingGroup, @NonNull BjnTextView phoneAudio,
      @NonNull BjnImageView qrCodeImage, @NonNull Guideline rightGuideLine,
      @NonNull Guideline topGuideLine, @NonNull Guideline verticalGuideLine) {
    this.rootView = rootView;
    this.appAudioAndVideo = appAudioAndVideo;
    this.bjnTextView2 = bjnTextView2;
    this.joinWithScreenShare = joinWithScreenShare;
    this.leftGuideLine = leftGuideLine;
    this.meetingId = meetingId;
    this.meetingjoinInprogress = meetingjoinInprogress;
    this.personalMeetingGroup = personalMeetingGroup;
    this.phoneAudio = phoneAudio;
    this.qrCodeImage = qrCodeImage;
    this.rightGuideLine = rightGuideLine;
    this.topGuideLine = topGuideLine;
    this.verticalGuideLine = verticalGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so parent-dependent layout attributes on the XML root are dropped;
   * the three-argument overload keeps them when a container is known.
   */
  @NonNull
  public static PersonalMeetingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalMeetingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive the root's layout params while
    // leaving it detached; addView then attaches it only when requested, which fails on a null
    // parent.
    View root = inflater.inflate(R.layout.personal_meeting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalMeetingFragmentBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup; a break out of the labeled block leaves it pointing at
    // the view that was not found.
    int id;
    missingId: {
      // Checks run in this order, so when several views are absent the error names the earliest:
      // with meetingId and qrCodeImage both missing, the message reports meetingId.
      id = R.id.appAudioAndVideo;
      BjnTextView appAudioAndVideo = ViewBindings.findChildViewById(rootView, id);
      if (appAudioAndVideo == null) {
        break missingId;
      }

      id = R.id.bjnTextView2;
      BjnTextView bjnTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (bjnTextView2 == null) {
        break missingId;
      }

      id = R.id.joinWithScreenShare;
      BjnTextView joinWithScreenShare = ViewBindings.findChildViewById(rootView, id);
      if (joinWithScreenShare == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.meetingId;
      BjnTextView meetingId = ViewBindings.findChildViewById(rootView, id);
      if (meetingId == null) {
        break missingId;
      }

      id = R.id.meetingjoinInprogress;
      BjnProgressBar meetingjoinInprogress = ViewBindings.findChildViewById(rootView, id);
      if (meetingjoinInprogress == null) {
        break missingId;
      }

      id = R.id.personalMeetingGroup;
      Group personalMeetingGroup = ViewBindings.findChildViewById(rootView, id);
      if (personalMeetingGroup == null) {
        break missingId;
      }

      id = R.id.phoneAudio;
      BjnTextView phoneAudio = ViewBindings.findChildViewById(rootView, id);
      if (phoneAudio == null) {
        break missingId;
      }

      id = R.id.qrCodeImage;
      BjnImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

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

      id = R.id.verticalGuideLine;
      Guideline verticalGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideLine == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root is cast to ConstraintLayout, which
      // throws ClassCastException for any other root type.
      return new PersonalMeetingFragmentBinding((ConstraintLayout) rootView, appAudioAndVideo,
          bjnTextView2, joinWithScreenShare, leftGuideLine, meetingId, meetingjoinInprogress,
          personalMeetingGroup, phoneAudio, qrCodeImage, rightGuideLine, topGuideLine,
          verticalGuideLine);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
