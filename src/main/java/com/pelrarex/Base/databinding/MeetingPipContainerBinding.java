/*
 * Binds the meeting_pip_container layout to typed fields, so callers reach its views without doing
 * their own id lookups. Either inflate overload inflates the layout and hands the root to bind.
 * bind looks up each required child by id and, if one is absent, throws with that id's resource
 * name; otherwise it builds the immutable holder. The root must be a ConstraintLayout, since bind
 * casts it without a check.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class MeetingPipContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FragmentContainerView containerMeetingPIPMedia;

  /**
   * Holds the same instance as root, because bind assigns both from the one cast of the root view.
   */
  @NonNull
  public final ConstraintLayout meetingPIPContainerRootLayout;

  @NonNull
  public final BjnTextView videoStatus;

  public MeetingPipContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerMeetingPIPMedia,
      @NonNull ConstraintLayout meetingPIPContainerRootLayout,
      @NonNull BjnTextView videoStatus) {
    this.root = rootView;
    this.containerMeetingPIPMedia = containerMeetingPIPMedia;
    this.meetingPIPContainerRootLayout = meetingPIPContainerRootLayout;
    this.videoStatus = videoStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MeetingPipContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingPipContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent while
    // leaving the view detached. Attaching happens below only when asked, and then parent must not
    // be null or addView fails.
    View root = inflater.inflate(R.layout.meeting_pip_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingPipContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup sets id before it tests the result, so a break leaves id naming the missing
    // view; for example, if videoStatus is absent, id is R.id.videoStatus when the block exits.
    missingId: {
      id = R.id.containerMeetingPIPMedia;
      FragmentContainerView containerMeetingPIPMedia = ViewBindings.findChildViewById(rootView, id);
      if (containerMeetingPIPMedia == null) {
        break missingId;
      }

      // This is not a lookup: the root itself serves as this view, so the cast throws
      // ClassCastException if the root is any other type.
      ConstraintLayout meetingPIPContainerRootLayout = (ConstraintLayout) rootView;

      id = R.id.videoStatus;
      BjnTextView videoStatus = ViewBindings.findChildViewById(rootView, id);
      if (videoStatus == null) {
        break missingId;
      }

      return new MeetingPipContainerBinding((ConstraintLayout) rootView, containerMeetingPIPMedia,
          meetingPIPContainerRootLayout, videoStatus);
    }
    // Turns the numeric id into its resource name, so the exception message shows a readable name
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
