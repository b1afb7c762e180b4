/*
 * Holds typed references to the views of the meeting_container layout: a fragment container, a
 * progress bar, its Group and a text view, all under a ConstraintLayout root. Both inflate
 * overloads build the view tree and pass it to bind. bind finds each child by ID and throws if one
 * is absent, so every reference in a returned binding is non-null.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnProgressBar;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class MeetingContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerInMeetingContainer;

  @NonNull
  public final BjnProgressBar meetingBosConnecting;

  @NonNull
  public final Group meetingBosConnectingGroup;

  @NonNull
  public final BjnTextView meetingBosConnectingText;

  /**
   * Same object as rootView: the root itself carries this ID, so bind casts it rather than
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout meetingContainerRootLayout;

  public MeetingContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerInMeetingContainer,
      @NonNull BjnProgressBar meetingBosConnecting, @NonNull Group meetingBosConnectingGroup,
      @NonNull BjnTextView meetingBosConnectingText,
      @NonNull ConstraintLayout meetingContainerRootLayout) {
    this.rootView = rootView;
    this.containerInMeetingContainer = containerInMeetingContainer;
    this.meetingBosConnecting = meetingBosConnecting;
    this.meetingBosConnectingGroup = meetingBosConnectingGroup;
    this.meetingBosConnectingText = meetingBosConnectingText;
    this.meetingContainerRootLayout = meetingContainerRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params, while attaching is done next by hand;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.meeting_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first absent
    // view, and only that one is reported.
    missingId: {
      id = R.id.containerInMeetingContainer;
      // findChildViewById searches only the descendants of rootView; a view of the wrong type
      // fails the cast with ClassCastException instead of the missing-view error.
      FragmentContainerView containerInMeetingContainer =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (containerInMeetingContainer == null) {
        break missingId;
      }

      id = R.id.meetingBosConnecting;
      BjnProgressBar meetingBosConnecting =
          (BjnProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (meetingBosConnecting == null) {
        break missingId;
      }

      id = R.id.meetingBosConnectingGroup;
      Group meetingBosConnectingGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (meetingBosConnectingGroup == null) {
        break missingId;
      }

      id = R.id.meetingBosConnectingText;
      BjnTextView meetingBosConnectingText =
          (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (meetingBosConnectingText == null) {
        break missingId;
      }

      // Cast directly because the child search never returns the root itself; a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout meetingContainerRootLayout = (ConstraintLayout) rootView;

      return new MeetingContainerBinding((ConstraintLayout) rootView, containerInMeetingContainer,
          meetingBosConnecting, meetingBosConnectingGroup, meetingBosConnectingText,
          meetingContainerRootLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
