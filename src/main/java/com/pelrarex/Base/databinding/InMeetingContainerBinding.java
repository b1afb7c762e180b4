/*
 * Turns the in_meeting_container layout into one object with typed references to its root
 * BjnMotionLayout, 27 FragmentContainerView slots and two ReactiveGuide views, so callers reach
 * each child through a field instead of repeated id lookups. Both inflate overloads end in bind.
 * bind resolves every child by resource id in a fixed order and stops at the first id it cannot
 * find, reporting that id by name. The constructor only stores what it is given, so going through
 * bind, directly or via inflate, is what ensures every field is filled. The fields are final, set
 * once, and all point into the single view tree that getRoot returns.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ReactiveGuide;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnMotionLayout;

public final class InMeetingContainerBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns. bind casts the view it receives to this type, so
   * the root must be a BjnMotionLayout, and meetingContainerRootLayout refers to this same object.
   */
  @NonNull
  public final BjnMotionLayout rootView;

  @NonNull
  public final FragmentContainerView audioFocus;

  /**
   * Typed as ReactiveGuide rather than as a fragment slot; bind looks it up by id exactly like the
   * containers, and topPosition is handled the same way.
   */
  @NonNull
  public final ReactiveGuide bottomPosition;

  @NonNull
  public final FragmentContainerView collabBoardFullScreenViewTap;

  @NonNull
  public final FragmentContainerView collabBoardHeaderContainer;

  @NonNull
  public final FragmentContainerView collabboardFragmentContainer;

  @NonNull
  public final FragmentContainerView containerAction;

  @NonNull
  public final FragmentContainerView containerClosedCaption;

  @NonNull
  public final FragmentContainerView containerConnecting;

  @NonNull
  public final FragmentContainerView containerMeetingMode;

  @NonNull
  public final FragmentContainerView containerResolveNetwork;

  @NonNull
  public final FragmentContainerView containerSelfView;

  @NonNull
  public final FragmentContainerView containerSettings;

  @NonNull
  public final FragmentContainerView containerShareMeetingLink;

  @NonNull
  public final FragmentContainerView containerSingleParticipant;

  @NonNull
  public final FragmentContainerView containerSubAction;

  @NonNull
  public final FragmentContainerView containerTransferMeeting;

  @NonNull
  public final FragmentContainerView containerVideoFragment;

  @NonNull
  public final FragmentContainerView containerWaitingForModerator;

  @NonNull
  public final FragmentContainerView contentShare;

  @NonNull
  public final FragmentContainerView contentShareOverlay;

  @NonNull
  public final FragmentContainerView dominantSpeakerViewContainer;

  @NonNull
  public final FragmentContainerView interpreterContainer;

  @NonNull
  public final FragmentContainerView liveInterpretationContainer;

  /**
   * Not a separate child: bind fills it with the root view cast to BjnMotionLayout, so it is the
   * same instance as rootView and is never checked for absence.
   */
  @NonNull
  public final BjnMotionLayout meetingContainerRootLayout;

  @NonNull
  public final FragmentContainerView minimizeMeetingView;

  @NonNull
  public final FragmentContainerView notifications;

  @NonNull
  public final FragmentContainerView recordingIndicator;

  @NonNull
  public final FragmentContainerView teleHealthContainer;

  @NonNull
  public final FragmentContainerView teleVisitNotificationContainer;

  /**
   * Found by the final lookup in bind, so a missing topPosition is reported only after every other
   * child has been found.
   */
  @NonNull
  public final ReactiveGuide topPosition;

  public InMeetingContainerBinding(@NonNull BjnMotionLayout rootView,
      @NonNull FragmentContainerView audioFocus, @NonNull ReactiveGuide bottomPosition,
      @NonNull FragmentContainerView collabBoardFullScreenViewTap,
      @NonNull FragmentContainerView collabBoardHeaderContainer,
      @NonNull FragmentContainerView collabboardFragmentContainer,
      @NonNull FragmentContainerView containerAction,
      @NonNull FragmentContainerView containerClosedCaption,
      @NonNull FragmentContainerView containerConnecting,
      @NonNull FragmentContainerView containerMeetingMode,
      @NonNull FragmentContainerView containerResolveNetwork,
      @NonNull FragmentContainerView containerSelfView,
      @NonNull FragmentContainerView containerSettings,
      @NonNull FragmentContainerView containerShareMeetingLink,
      @NonNull FragmentContainerView containerSingleParticipant,
      @NonNull FragmentContainerView containerSubAction,
      @NonNull FragmentContainerView containerTransferMeeting,
      @NonNull FragmentContainerView containerVideoFragment,
      @NonNull FragmentContainerView containerWaitingForModerator,
      @NonNull FragmentContainerView contentShare,
      @NonNull FragmentContainerView contentShareOverlay,
      @NonNull FragmentContainerView dominantSpeakerViewContainer,
      @NonNull FragmentContainerView interpreterContainer,
      @NonNull FragmentContainerView liveInterpretationContainer,
      @NonNull BjnMotionLayout meetingContainerRootLayout,
      @NonNull FragmentContainerView minimizeMeetingView,
      @NonNull FragmentContainerView notifications,
      @NonNull FragmentContainerView recordingIndicator,
      @NonNull FragmentContainerView teleHealthContainer,
      @NonNull FragmentContainerView teleVisitNotificationContainer,
      @NonNull ReactiveGuide topPosition) {
    this.rootView = rootView;
    this.audioFocus = audioFocus;
    this.bottomPosition = bottomPosition;
    this.collabBoardFullScreenViewTap = collabBoardFullScreenViewTap;
    this.collabBoardHeaderContainer = collabBoardHeaderContainer;
    this.collabboardFragmentContainer = collabboardFragmentContainer;
    this.containerAction = containerAction;
    this.containerClosedCaption = containerClosedCaption;
    this.containerConnecting = containerConnecting;
    this.containerMeetingMode = containerMeetingMode;
    this.containerResolveNetwork = containerResolveNetwork;
    this.containerSelfView = containerSelfView;
    this.containerSettings = containerSettings;
    this.containerShareMeetingLink = containerShareMeetingLink;
    this.containerSingleParticipant = containerSingleParticipant;
    this.containerSubAction = containerSubAction;
    this.containerTransferMeeting = containerTransferMeeting;
    this.containerVideoFragment = containerVideoFragment;
    this.containerWaitingForModerator = containerWaitingForModerator;
    this.contentShare = contentShare;
    this.contentShareOverlay = contentShareOverlay;
    this.dominantSpeakerViewContainer = dominantSpeakerViewContainer;
    this.interpreterContainer = interpreterContainer;
    this.liveInterpretationContainer = liveInterpretationContainer;
    this.meetingContainerRootLayout = meetingContainerRootLayout;
    this.minimizeMeetingView = minimizeMeetingView;
    this.notifications = notifications;
    this.recordingIndicator = recordingIndicator;
    this.teleHealthContainer = teleHealthContainer;
    this.teleVisitNotificationContainer = teleVisitNotificationContainer;
    this.topPosition = topPosition;
  }

  /**
   * Returns the root as its concrete BjnMotionLayout type, narrowing the View return type declared
   * by ViewBinding.
   */
  @Override
  @NonNull
  public BjnMotionLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the inflated tree stays detached and its root layout
   * params are not resolved against any container.
   */
  @NonNull
  public static InMeetingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InMeetingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout root itself rather than
    // the parent; parent is still passed so the root's layout params can be built for that
    // container.
    View root = inflater.inflate(R.layout.in_meeting_container, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. Attaching happens
    // before bind, so a tree that then fails bind has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each child below rootView in a fixed order, checking after every lookup, and builds
   * the binding only once all of them are found; any missing one ends in the NullPointerException
   * at the bottom.
   */
  @NonNull
  public static InMeetingContainerBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing child; id then holds that child's resource id.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when no view has this id.
      id = R.id.audioFocus;
      FragmentContainerView audioFocus = ViewBindings.findChildViewById(rootView, id);
      // Each null check breaks at once, so later lookups never run, and if several children are
      // missing only the first absent id is reported.
      if (audioFocus == null) {
        break missingId;
      }

      id = R.id.bottomPosition;
      // The generic lookup takes its type from the assignment target, so if the view with this id
      // is of another class a ClassCastException arises here instead of the missing-view error.
      ReactiveGuide bottomPosition = ViewBindings.findChildViewById(rootView, id);
      if (bottomPosition == null) {
        break missingId;
      }

      id = R.id.collabBoardFullScreenViewTap;
      FragmentContainerView collabBoardFullScreenViewTap = ViewBindings.findChildViewById(rootView, id);
      if (collabBoardFullScreenViewTap == null) {
        break missingId;
      }

      id = R.id.collabBoardHeaderContainer;
      FragmentContainerView collabBoardHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (collabBoardHeaderContainer == null) {
        break missingId;
      }

      id = R.id.collabboardFragmentContainer;
      FragmentContainerView collabboardFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (collabboardFragmentContainer == null) {
        break missingId;
      }

      id = R.id.containerAction;
      FragmentContainerView containerAction = ViewBindings.findChildViewById(rootView, id);
      if (containerAction == null) {
        break missingId;
      }

      id = R.id.containerClosedCaption;
      FragmentContainerView containerClosedCaption = ViewBindings.findChildViewById(rootView, id);
      if (containerClosedCaption == null) {
        break missingId;
      }

      id = R.id.containerConnecting;
      FragmentContainerView containerConnecting = ViewBindings.findChildViewById(rootView, id);
      if (containerConnecting == null) {
        break missingId;
      }

      id = R.id.containerMeetingMode;
      FragmentContainerView containerMeetingMode = ViewBindings.findChildViewById(rootView, id);
      if (containerMeetingMode == null) {
        break missingId;
      }

      id = R.id.containerResolveNetwork;
      FragmentContainerView containerResolveNetwork = ViewBindings.findChildViewById(rootView, id);
      if (containerResolveNetwork == null) {
        break missingId;
      }

      id = R.id.containerSelfView;
      FragmentContainerView containerSelfView = ViewBindings.findChildViewById(rootView, id);
      if (containerSelfView == null) {
        break missingId;
      }

      id = R.id.containerSettings;
      FragmentContainerView containerSettings = ViewBindings.findChildViewById(rootView, id);
      if (containerSettings == null) {
        break missingId;
      }

      id = R.id.containerShareMeetingLink;
      FragmentContainerView containerShareMeetingLink = ViewBindings.findChildViewById(rootView, id);
      if (containerShareMeetingLink == null) {
        break missingId;
      }

      id = R.id.containerSingleParticipant;
      FragmentContainerView containerSingleParticipant = ViewBindings.findChildViewById(rootView, id);
      if (containerSingleParticipant == null) {
        break missingId;
      }

      id = R.id.containerSubAction;
      FragmentContainerView containerSubAction = ViewBindings.findChildViewById(rootView, id);
      if (containerSubAction == null) {
        break missingId;
      }

      id = R.id.containerTransferMeeting;
      FragmentContainerView containerTransferMeeting = ViewBindings.findChildViewById(rootView, id);
      if (containerTransferMeeting == null) {
        break missingId;
      }

      id = R.id.containerVideoFragment;
      FragmentContainerView containerVideoFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoFragment == null) {
        break missingId;
      }

      id = R.id.containerWaitingForModerator;
      FragmentContainerView containerWaitingForModerator = ViewBindings.findChildViewById(rootView, id);
      if (containerWaitingForModerator == null) {
        break missingId;
      }

      id = R.id.contentShare;
      FragmentContainerView contentShare = ViewBindings.findChildViewById(rootView, id);
      if (contentShare == null) {
        break missingId;
      }

      id = R.id.contentShareOverlay;
      FragmentContainerView contentShareOverlay = ViewBindings.findChildViewById(rootView, id);
      if (contentShareOverlay == null) {
        break missingId;
      }

      id = R.id.dominantSpeakerViewContainer;
      FragmentContainerView dominantSpeakerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (dominantSpeakerViewContainer == null) {
        break missingId;
      }

      id = R.id.interpreterContainer;
      FragmentContainerView interpreterContainer = ViewBindings.findChildViewById(rootView, id);
      if (interpreterContainer == null) {
        break missingId;
      }

      id = R.id.liveInterpretationContainer;
      FragmentContainerView liveInterpretationContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveInterpretationContainer == null) {
        break missingId;
      }

      // This cast runs only once every earlier lookup has succeeded. A root that is not a
      // BjnMotionLayout therefore fails here with ClassCastException rather than with the
      // missing-view message.
      BjnMotionLayout meetingContainerRootLayout = (BjnMotionLayout) rootView;

      id = R.id.minimizeMeetingView;
      FragmentContainerView minimizeMeetingView = ViewBindings.findChildViewById(rootView, id);
      if (minimizeMeetingView == null) {
        break missingId;
      }

      id = R.id.notifications;
      FragmentContainerView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.recordingIndicator;
      FragmentContainerView recordingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recordingIndicator == null) {
        break missingId;
      }

      id = R.id.teleHealthContainer;
      FragmentContainerView teleHealthContainer = ViewBindings.findChildViewById(rootView, id);
      if (teleHealthContainer == null) {
        break missingId;
      }

      id = R.id.teleVisitNotificationContainer;
      FragmentContainerView teleVisitNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (teleVisitNotificationContainer == null) {
        break missingId;
      }

      id = R.id.topPosition;
      // Last lookup; reaching the return below means all 29 child ids resolved.
      ReactiveGuide topPosition = ViewBindings.findChildViewById(rootView, id);
      if (topPosition == null) {
        break missingId;
      }

      // rootView is cast again here, and meetingContainerRootLayout already holds that same
      // object, so the binding's rootView and meetingContainerRootLayout fields are one instance.
      return new InMeetingContainerBinding((BjnMotionLayout) rootView, audioFocus, bottomPosition,
          collabBoardFullScreenViewTap, collabBoardHeaderContainer, collabboardFragmentContainer,
          containerAction, containerClosedCaption, containerConnecting, containerMeetingMode,
          containerResolveNetwork, containerSelfView, containerSettings, containerShareMeetingLink,
          containerSingleParticipant, containerSubAction, containerTransferMeeting,
          containerVideoFragment, containerWaitingForModerator, contentShare, contentShareOverlay,
          dominantSpeakerViewContainer, interpreterContainer, liveInterpretationContainer,
          meetingContainerRootLayout, minimizeMeetingView, notifications, recordingIndicator,
          teleHealthContainer, teleVisitNotificationContainer, topPosition);
    }
    // Reached only through a break, so id holds one of the layout ids. getResourceName turns it
    // into the package:type/entry form; a missing notifications container, for example, yields a
    // message ending in id/notifications.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException keeps the non-null contract of the fields: a partial binding is never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
