/*
 * Binds the calendar setting layout, a ConstraintLayout holding two Groups, two BjnImageViews and
 * two BjnTextViews, to final fields. Callers either inflate through the inflate overloads or pass
 * an existing view to bind, and in both cases every listed child must exist or bind throws. The
 * Groups are looked up just like ordinary views, so grpCalendarAvailable and
 * grpCalendarNotAvailable are both required even though they are ConstraintLayout helpers.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class CalendarSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group grpCalendarAvailable;

  @NonNull
  public final Group grpCalendarNotAvailable;

  @NonNull
  public final BjnImageView ivCalendarImageView;

  @NonNull
  public final BjnImageView noCalendarImageView;

  @NonNull
  public final BjnTextView tvAddCalendar;

  @NonNull
  public final BjnTextView tvAddedCalendar;

  /**
   * Stores the given views with no checks; bind is the path that ensures they came from the
   * layout.
   */
  public CalendarSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group grpCalendarAvailable, @NonNull Group grpCalendarNotAvailable,
      @NonNull BjnImageView ivCalendarImageView, @NonNull BjnImageView noCalendarImageView,
      @NonNull BjnTextView tvAddCalendar, @NonNull BjnTextView tvAddedCalendar) {
    this.rootView = rootView;
    this.grpCalendarAvailable = grpCalendarAvailable;
    this.grpCalendarNotAvailable = grpCalendarNotAvailable;
    this.ivCalendarImageView = ivCalendarImageView;
    this.noCalendarImageView = noCalendarImageView;
    this.tvAddCalendar = tvAddCalendar;
    this.tvAddedCalendar = tvAddedCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent only when asked; attachToParent true with a
    // null parent throws from addView.
    View root = inflater.inflate(R.layout.calendar_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarSettingBinding bind(@NonNull View rootView) {
    // id records the current lookup so the code after the labeled block knows which one failed.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so the id reported is the
      // first absent one in this sequence.
      id = R.id.grpCalendarAvailable;
      Group grpCalendarAvailable = ViewBindings.findChildViewById(rootView, id);
      if (grpCalendarAvailable == null) {
        break missingId;
      }

      id = R.id.grpCalendarNotAvailable;
      Group grpCalendarNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (grpCalendarNotAvailable == null) {
        break missingId;
      }

      id = R.id.ivCalendarImageView;
      BjnImageView ivCalendarImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarImageView == null) {
        break missingId;
      }

      id = R.id.noCalendarImageView;
      BjnImageView noCalendarImageView = ViewBindings.findChildViewById(rootView, id);
      if (noCalendarImageView == null) {
        break missingId;
      }

      id = R.id.tvAddCalendar;
      BjnTextView tvAddCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCalendar == null) {
        break missingId;
      }

      id = R.id.tvAddedCalendar;
      BjnTextView tvAddedCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvAddedCalendar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new CalendarSettingBinding((ConstraintLayout) rootView, grpCalendarAvailable,
          grpCalendarNotAvailable, ivCalendarImageView, noCalendarImageView, tvAddCalendar,
          tvAddedCalendar);
    }
    // getResourceName turns the numeric id into a readable name, such as
    // package:id/tvAddedCalendar, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
