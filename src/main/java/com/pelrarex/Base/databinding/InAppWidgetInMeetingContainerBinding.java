/*
 * Binds the in_app_widget_in_meeting_container layout: a ConstraintLayout root with a
 * FragmentContainerView and a video status text view. inflate reads the layout unattached,
 * optionally adds it to parent, and calls bind. bind finds the two children by ID and uses the
 * root itself as floatingMeetingViewLayoutRoot. A missing child ends in a NullPointerException
 * naming its ID, so a returned binding has no null field.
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

public final class InAppWidgetInMeetingContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView floatingInMeetingView;

  /**
   * Same object as rootView; bind takes it from the root, not from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout floatingMeetingViewLayoutRoot;

  @NonNull
  public final BjnTextView videoStatus;

  public InAppWidgetInMeetingContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView floatingInMeetingView,
      @NonNull ConstraintLayout floatingMeetingViewLayoutRoot, @NonNull BjnTextView videoStatus) {
    this.rootView = rootView;
    this.floatingInMeetingView = floatingInMeetingView;
    this.floatingMeetingViewLayoutRoot = floatingMeetingViewLayoutRoot;
    this.videoStatus = videoStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppWidgetInMeetingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppWidgetInMeetingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, reaches bind; attaching below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.in_app_widget_in_meeting_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppWidgetInMeetingContainerBinding bind(@NonNull View rootView) {
    int id;
    // On a miss, id keeps the failed ID and control jumps to the throw. floatingInMeetingView is
    // checked first, so it is reported when both children are missing.
    missingId: {
      id = R.id.floatingInMeetingView;
      FragmentContainerView floatingInMeetingView = ViewBindings.findChildViewById(rootView, id);
      if (floatingInMeetingView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after
      // floatingInMeetingView was found.
      ConstraintLayout floatingMeetingViewLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.videoStatus;
      BjnTextView videoStatus = ViewBindings.findChildViewById(rootView, id);
      if (videoStatus == null) {
        break missingId;
      }

      return new InAppWidgetInMeetingContainerBinding((ConstraintLayout) rootView,
          floatingInMeetingView, floatingMeetingViewLayoutRoot, videoStatus);
    }
    // getResourceName maps the int ID to its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
