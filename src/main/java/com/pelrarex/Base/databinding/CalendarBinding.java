/*
 * Holds final, typed references to the views of the calendar layout, so callers reach them without
 * their own id lookups. Callers can inflate the layout through either inflate overload, both of
 * which end in bind, or pass an already inflated view straight to bind. bind resolves each
 * required child by id and builds the instance only when all of them are found; otherwise it
 * throws, naming the first id it could not find. The root is a NestedScrollView and is returned by
 * getRoot.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class CalendarBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final BjnButton btnDeviceCalendar;

  @NonNull
  public final BjnTextView btnDoItLater;

  @NonNull
  public final BjnButton btnGoogleCalendar;

  @NonNull
  public final BjnButton btnOk;

  @NonNull
  public final BjnButton btnOutlookCalendar;

  @NonNull
  public final BjnTextView calHeading;

  @NonNull
  public final BjnTextView calSubHeading;

  @NonNull
  public final ProgressBar calendarIntegrateProgress;

  @NonNull
  public final BjnImageView imgCalendar;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final BjnTextView tvCalendarTitle;

  /**
   * Stores the views exactly as passed, with no checks; bind is the path that ensures they
   * actually came from the layout.
   */
  public CalendarBinding(@NonNull NestedScrollView rootView, @NonNull Guideline bottomGuideLine,
      @NonNull BjnButton btnDeviceCalendar, @NonNull BjnTextView btnDoItLater,
      @NonNull BjnButton btnGoogleCalendar, @NonNull BjnButton btnOk, @NonNull BjnButton btnOutlookCalendar,
      @NonNull BjnTextView calHeading, @NonNull BjnTextView calSubHeading,
      @NonNull ProgressBar calendarIntegrateProgress, @NonNull BjnImageView imgCalendar,
      @NonNull Guideline leftGuideLine, @NonNull Guideline rightGuideLine, @NonNull Guideline topGuideLine,
      @NonNull BjnTextView tvCalendarTitle) {
    this.rootView = rootView;
    this.bottomGuideLine = bottomGuideLine;
    this.btnDeviceCalendar = btnDeviceCalendar;
    this.btnDoItLater = btnDoItLater;
    this.btnGoogleCalendar = btnGoogleCalendar;
    this.btnOk = btnOk;
    this.btnOutlookCalendar = btnOutlookCalendar;
    this.calHeading = calHeading;
    this.calSubHeading = calSubHeading;
    this.calendarIntegrateProgress = calendarIntegrateProgress;
    this.imgCalendar = imgCalendar;
    this.leftGuideLine = leftGuideLine;
    this.rightGuideLine = rightGuideLine;
    this.topGuideLine = topGuideLine;
    this.tvCalendarTitle = tvCalendarTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards, while passing parent still
    // lets the inflater build the root's layout params from it. If attachToParent is true while
    // parent is null, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id of the
    // lookup that just failed.
    int id;
    // Lookups run in the written order, and the first null result breaks out of the block, so when
    // several views are absent only the earliest one in this sequence is reported.
    missingId: {
      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.btnDeviceCalendar;
      BjnButton btnDeviceCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceCalendar == null) {
        break missingId;
      }

      id = R.id.btnDoItLater;
      BjnTextView btnDoItLater = ViewBindings.findChildViewById(rootView, id);
      if (btnDoItLater == null) {
        break missingId;
      }

      id = R.id.btnGoogleCalendar;
      BjnButton btnGoogleCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleCalendar == null) {
        break missingId;
      }

      id = R.id.btnOk;
      BjnButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnOutlookCalendar;
      BjnButton btnOutlookCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnOutlookCalendar == null) {
        break missingId;
      }

      id = R.id.calHeading;
      BjnTextView calHeading = ViewBindings.findChildViewById(rootView, id);
      if (calHeading == null) {
        break missingId;
      }

      id = R.id.calSubHeading;
      BjnTextView calSubHeading = ViewBindings.findChildViewById(rootView, id);
      if (calSubHeading == null) {
        break missingId;
      }

      id = R.id.calendarIntegrateProgress;
      ProgressBar calendarIntegrateProgress = ViewBindings.findChildViewById(rootView, id);
      if (calendarIntegrateProgress == null) {
        break missingId;
      }

      id = R.id.imgCalendar;
      BjnImageView imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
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

      id = R.id.tvCalendarTitle;
      BjnTextView tvCalendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a NestedScrollView.
      return new CalendarBinding((NestedScrollView) rootView, bottomGuideLine, btnDeviceCalendar,
          btnDoItLater, btnGoogleCalendar, btnOk, btnOutlookCalendar, calHeading, calSubHeading,
          calendarIntegrateProgress, imgCalendar, leftGuideLine, rightGuideLine, topGuideLine,
          tvCalendarTitle);
    }
    // Example: if btnOk is absent but every earlier view exists, id equals R.id.btnOk here.
    // getResourceName then yields a name of the form package:id/btnOk, so the message reads
    // "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
