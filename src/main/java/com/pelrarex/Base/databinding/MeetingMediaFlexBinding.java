/*
 * Holds typed references to the meeting_media_flex views: two fragment containers and two
 * ReactiveGuides under a MotionLayout root, which is also exposed as meetingMediaFlexFragmentRoot.
 * inflate builds the tree from that resource, and bind finds the four children by ID. getRoot
 * therefore returns a MotionLayout, not a ConstraintLayout.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ReactiveGuide;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;

public final class MeetingMediaFlexBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final ReactiveGuide bottomPosition;

  @NonNull
  public final FragmentContainerView containerFlexContent;

  @NonNull
  public final FragmentContainerView containerFlexVideo;

  /**
   * Refers to the same MotionLayout as rootView.
   */
  @NonNull
  public final MotionLayout meetingMediaFlexFragmentRoot;

  @NonNull
  public final ReactiveGuide topPosition;

  public MeetingMediaFlexBinding(@NonNull MotionLayout rootView,
      @NonNull ReactiveGuide bottomPosition,
      @NonNull FragmentContainerView containerFlexContent,
      @NonNull FragmentContainerView containerFlexVideo,
      @NonNull MotionLayout meetingMediaFlexFragmentRoot, @NonNull ReactiveGuide topPosition) {
    this.rootView = rootView;
    this.bottomPosition = bottomPosition;
    this.containerFlexContent = containerFlexContent;
    this.containerFlexVideo = containerFlexVideo;
    this.meetingMediaFlexFragmentRoot = meetingMediaFlexFragmentRoot;
    this.topPosition = topPosition;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingMediaFlexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingMediaFlexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added to parent only after inflation, so a null parent
    // then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.meeting_media_flex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingMediaFlexBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null; id keeps that view's ID for the
    // message after the block.
    missingId: {
      id = R.id.bottomPosition;
      ReactiveGuide bottomPosition = (ReactiveGuide) ViewBindings.findChildViewById(rootView, id);
      if (bottomPosition == null) {
        break missingId;
      }

      id = R.id.containerFlexContent;
      FragmentContainerView containerFlexContent =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (containerFlexContent == null) {
        break missingId;
      }

      id = R.id.containerFlexVideo;
      FragmentContainerView containerFlexVideo =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (containerFlexVideo == null) {
        break missingId;
      }

      // The root is cast here, mid-sequence, so a root that is not a MotionLayout throws
      // ClassCastException after the first three children were found but before topPosition is
      // checked.
      MotionLayout meetingMediaFlexFragmentRoot = (MotionLayout) rootView;

      id = R.id.topPosition;
      // A ReactiveGuide is a child like the others, found by ID and required.
      ReactiveGuide topPosition = (ReactiveGuide) ViewBindings.findChildViewById(rootView, id);
      if (topPosition == null) {
        break missingId;
      }

      return new MeetingMediaFlexBinding((MotionLayout) rootView, bottomPosition,
          containerFlexContent, containerFlexVideo, meetingMediaFlexFragmentRoot, topPosition);
    }
    // The ID is resolved to its resource name so the message names the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
