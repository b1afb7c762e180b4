/*
 * Turns the event action layout into an object with typed fields for its buttons, groups,
 * indicator images and labels. inflate builds the view tree and passes its root to bind. bind
 * looks up each named child by ID in a fixed order and requires the root itself to be a
 * MeetingActionLayout. The first missing view ends binding with an exception naming its ID.
 * Otherwise every view goes to the constructor, which stores them in final fields.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class EventActionBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts it to MeetingActionLayout and also stores it as
   * eventActionRootView.
   */
  @NonNull
  public final MeetingActionLayout rootView;

  @NonNull
  public final BjnImageView btnEventHangup;

  @NonNull
  public final BjnImageView btnEventPoll;

  @NonNull
  public final BjnImageView btnEventQnA;

  @NonNull
  public final BjnImageView btnInteractLive;

  @NonNull
  public final BjnImageView btnMoreOptions;

  /**
   * Same object as rootView, filled by casting the root rather than by a lookup.
   */
  @NonNull
  public final MeetingActionLayout eventActionRootView;

  /**
   * ConstraintLayout Groups: a visibility change on one applies to every view it references at
   * once.
   */
  @NonNull
  public final Group groupInteractLive;

  @NonNull
  public final Group groupLeave;

  @NonNull
  public final Group groupPolls;

  @NonNull
  public final Group groupQnA;

  @NonNull
  public final BjnImageView ivPollIndicator;

  @NonNull
  public final BjnImageView liveInterpretation;

  @NonNull
  public final BjnTextView tvHangup;

  @NonNull
  public final BjnTextView tvInteractLive;

  @NonNull
  public final BjnTextView tvPolls;

  @NonNull
  public final BjnTextView tvQnA;

  public EventActionBinding(@NonNull MeetingActionLayout rootView,
      @NonNull BjnImageView btnEventHangup, @NonNull BjnImageView btnEventPoll,
      @NonNull BjnImageView btnEventQnA, @NonNull BjnImageView btnInteractLive,
      @NonNull BjnImageView btnMoreOptions, @NonNull MeetingActionLayout eventActionRootView,
      @NonNull Group groupInteractLive, @NonNull Group groupLeave, @NonNull Group groupPolls,
      @NonNull Group groupQnA, @NonNull BjnImageView ivPollIndicator,
      @NonNull BjnImageView liveInterpretation, @NonNull BjnTextView tvHangup,
      @NonNull BjnTextView tvInteractLive, @NonNull BjnTextView tvPolls,
      @NonNull BjnTextView tvQnA) {
    this.rootView = rootView;
    this.btnEventHangup = btnEventHangup;
    this.btnEventPoll = btnEventPoll;
    this.btnEventQnA = btnEventQnA;
    this.btnInteractLive = btnInteractLive;
    this.btnMoreOptions = btnMoreOptions;
    this.eventActionRootView = eventActionRootView;
    this.groupInteractLive = groupInteractLive;
    this.groupLeave = groupLeave;
    this.groupPolls = groupPolls;
    this.groupQnA = groupQnA;
    this.ivPollIndicator = ivPollIndicator;
    this.liveInterpretation = liveInterpretation;
    this.tvHangup = tvHangup;
    this.tvInteractLive = tvInteractLive;
    this.tvPolls = tvPolls;
    this.tvQnA = tvQnA;
  }

  /**
   * Returns the root typed as MeetingActionLayout, so callers can use that type without a cast.
   */
  @Override
  @NonNull
  public MeetingActionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root gets no parent layout params, and the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root; true would return the parent, and bind would
    // cast the parent instead.
    View root = inflater.inflate(R.layout.event_action, parent, false);
    // With true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventActionBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up, so after a break it names the missing view.
    int id;
    // A null lookup leaves this labeled block early and skips the return, ending at the throw
    // below.
    missingId: {
      id = R.id.btnEventHangup;
      // Null when no view under rootView has this ID; a view of another type fails with
      // ClassCastException on assignment.
      BjnImageView btnEventHangup = ViewBindings.findChildViewById(rootView, id);
      if (btnEventHangup == null) {
        break missingId;
      }

      id = R.id.btnEventPoll;
      BjnImageView btnEventPoll = ViewBindings.findChildViewById(rootView, id);
      if (btnEventPoll == null) {
        break missingId;
      }

      id = R.id.btnEventQnA;
      BjnImageView btnEventQnA = ViewBindings.findChildViewById(rootView, id);
      if (btnEventQnA == null) {
        break missingId;
      }

      id = R.id.btnInteractLive;
      BjnImageView btnInteractLive = ViewBindings.findChildViewById(rootView, id);
      if (btnInteractLive == null) {
        break missingId;
      }

      id = R.id.btnMoreOptions;
      BjnImageView btnMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreOptions == null) {
        break missingId;
      }

      // Placed after five lookups: a missing button is reported first. Only when all five exist
      // does a root of another type fail here with ClassCastException.
      MeetingActionLayout eventActionRootView = (MeetingActionLayout) rootView;

      id = R.id.groupInteractLive;
      Group groupInteractLive = ViewBindings.findChildViewById(rootView, id);
      if (groupInteractLive == null) {
        break missingId;
      }

      id = R.id.groupLeave;
      Group groupLeave = ViewBindings.findChildViewById(rootView, id);
      if (groupLeave == null) {
        break missingId;
      }

      id = R.id.groupPolls;
      Group groupPolls = ViewBindings.findChildViewById(rootView, id);
      if (groupPolls == null) {
        break missingId;
      }

      id = R.id.groupQnA;
      Group groupQnA = ViewBindings.findChildViewById(rootView, id);
      if (groupQnA == null) {
        break missingId;
      }

      id = R.id.ivPollIndicator;
      BjnImageView ivPollIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivPollIndicator == null) {
        break missingId;
      }

      id = R.id.liveInterpretation;
      BjnImageView liveInterpretation = ViewBindings.findChildViewById(rootView, id);
      if (liveInterpretation == null) {
        break missingId;
      }

      id = R.id.tvHangup;
      BjnTextView tvHangup = ViewBindings.findChildViewById(rootView, id);
      if (tvHangup == null) {
        break missingId;
      }

      id = R.id.tvInteractLive;
      BjnTextView tvInteractLive = ViewBindings.findChildViewById(rootView, id);
      if (tvInteractLive == null) {
        break missingId;
      }

      id = R.id.tvPolls;
      BjnTextView tvPolls = ViewBindings.findChildViewById(rootView, id);
      if (tvPolls == null) {
        break missingId;
      }

      id = R.id.tvQnA;
      BjnTextView tvQnA = ViewBindings.findChildViewById(rootView, id);
      if (tvQnA == null) {
        break missingId;
      }

      // The root is cast once more for rootView, making rootView and eventActionRootView the same
      // object.
      return new EventActionBinding((MeetingActionLayout) rootView, btnEventHangup, btnEventPoll,
          btnEventQnA, btnInteractLive, btnMoreOptions, eventActionRootView, groupInteractLive,
          groupLeave, groupPolls, groupQnA, ivPollIndicator, liveInterpretation, tvHangup,
          tvInteractLive, tvPolls, tvQnA);
    }
    // Example: if the five image views exist but groupInteractLive does not, id holds
    // R.id.groupInteractLive and the message shows its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw means bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
