/*
 * Gives typed references to the views of the schedule attendees layout. The inflate overloads
 * inflate the layout and pass its root to bind. bind searches for five required children by id in
 * a fixed order and builds the binding only when all are found. If one is missing, it throws an
 * exception naming that view's resource id. The root must be a ConstraintLayout because bind casts
 * it to one.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ScheduleAttendeesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline appBarGuideLine;

  @NonNull
  public final RecyclerView attendeesRcv;

  @NonNull
  public final BjnTextView calendarTitle;

  @NonNull
  public final BjnImageView ivBack;

  @NonNull
  public final View profileNameDivider;

  /**
   * Stores the references without checks; bind finds each one before calling this.
   */
  public ScheduleAttendeesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline appBarGuideLine, @NonNull RecyclerView attendeesRcv,
      @NonNull BjnTextView calendarTitle, @NonNull BjnImageView ivBack,
      @NonNull View profileNameDivider) {
    this.rootView = rootView;
    this.appBarGuideLine = appBarGuideLine;
    this.attendeesRcv = attendeesRcv;
    this.calendarTitle = calendarTitle;
    this.ivBack = ivBack;
    this.profileNameDivider = profileNameDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleAttendeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleAttendeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. With attachToParent true, a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.schedule_attendees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleAttendeesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if appBarGuideLine, attendeesRcv and calendarTitle are found but ivBack is not, id
    // holds R.id.ivBack, profileNameDivider is never searched, and the thrown message names
    // ivBack's resource.
    missingId: {
      id = R.id.appBarGuideLine;
      Guideline appBarGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarGuideLine == null) {
        break missingId;
      }

      id = R.id.attendeesRcv;
      RecyclerView attendeesRcv = ViewBindings.findChildViewById(rootView, id);
      if (attendeesRcv == null) {
        break missingId;
      }

      id = R.id.calendarTitle;
      BjnTextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      BjnImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.profileNameDivider;
      View profileNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileNameDivider == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ScheduleAttendeesBinding((ConstraintLayout) rootView, appBarGuideLine,
          attendeesRcv, calendarTitle, ivBack, profileNameDivider);
    }
    // The numeric id is turned into its resource name for the message; an id unknown to these
    // resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
