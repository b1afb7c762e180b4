/*
 * Binds the meeting fragment layout, exposing two FragmentContainerView slots and a floating
 * action button under a root ConstraintLayout. Either inflate overload inflates the layout and
 * passes its root to bind. bind finds the three children in order and throws a
 * NullPointerException naming the first one missing.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnFloatingActionButton;

public final class UcaasMeetingFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView headerContainer;

  @NonNull
  public final BjnFloatingActionButton meetingFAB;

  @NonNull
  public final FragmentContainerView upcomingContainer;

  /**
   * Stores the references unchecked; bind performs the existence checks.
   */
  public UcaasMeetingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView headerContainer,
      @NonNull BjnFloatingActionButton meetingFAB,
      @NonNull FragmentContainerView upcomingContainer) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.meetingFAB = meetingFAB;
    this.upcomingContainer = upcomingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcaasMeetingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcaasMeetingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, and a given parent only provides layout params; addView
    // below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ucaas_meeting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcaasMeetingFragmentBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that the throw below reports whichever id failed.
    int id;
    missingId: {
      id = R.id.headerContainer;
      FragmentContainerView headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.meetingFAB;
      // findChildViewById returns the view typed as this variable, so a view with this id but of
      // another class fails with ClassCastException rather than reaching the null break.
      BjnFloatingActionButton meetingFAB = ViewBindings.findChildViewById(rootView, id);
      if (meetingFAB == null) {
        break missingId;
      }

      id = R.id.upcomingContainer;
      FragmentContainerView upcomingContainer = ViewBindings.findChildViewById(rootView, id);
      if (upcomingContainer == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new UcaasMeetingFragmentBinding((ConstraintLayout) rootView, headerContainer,
          meetingFAB, upcomingContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
