/*
 * Binds the meeting_sub_action layout, whose ConstraintLayout root holds two FragmentContainerView
 * children. inflate builds the tree and hands it to bind, which requires both containers and
 * stores them along with the root. A missing container ends binding with a NullPointerException
 * naming its id.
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

public final class MeetingSubActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerMeetingModeControls;

  @NonNull
  public final FragmentContainerView containerWrControls;

  /**
   * Not a child lookup: bind casts the root itself into this field, so it is the same view as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout subActionRootLayout;

  public MeetingSubActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerMeetingModeControls,
      @NonNull FragmentContainerView containerWrControls,
      @NonNull ConstraintLayout subActionRootLayout) {
    this.rootView = rootView;
    this.containerMeetingModeControls = containerMeetingModeControls;
    this.containerWrControls = containerWrControls;
    this.subActionRootLayout = subActionRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingSubActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingSubActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the view is added below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.meeting_sub_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingSubActionBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, id names it in the thrown error.
    int id;
    // Lookups run in a fixed order, so if both containers are missing the error names
    // containerMeetingModeControls, the first one checked.
    missingId: {
      id = R.id.containerMeetingModeControls;
      FragmentContainerView containerMeetingModeControls =
          ViewBindings.findChildViewById(rootView, id);
      if (containerMeetingModeControls == null) {
        break missingId;
      }

      id = R.id.containerWrControls;
      FragmentContainerView containerWrControls = ViewBindings.findChildViewById(rootView, id);
      if (containerWrControls == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a missing container is reported before a wrong
      // root type.
      ConstraintLayout subActionRootLayout = (ConstraintLayout) rootView;

      return new MeetingSubActionBinding((ConstraintLayout) rootView,
          containerMeetingModeControls, containerWrControls, subActionRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
