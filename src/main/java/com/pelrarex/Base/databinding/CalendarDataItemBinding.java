/*
 * Gives typed access to the views of one calendar data item, rooted at a ConstraintLayout. inflate
 * builds the layout and hands it to bind, which looks up each required child by id and builds the
 * instance only when every lookup succeeds. The children include the ConstraintLayout helpers
 * Barrier and Group. The row itself is exposed twice, as rootView and as meetingListRow, both
 * pointing to the same object. A failed lookup ends in a NullPointerException naming the resource
 * id that was not found.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class CalendarDataItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final BjnImageView btnDropdown;

  @NonNull
  public final BjnTextView btnJoin;

  @NonNull
  public final ConstraintLayout btnJoinContainer;

  @NonNull
  public final BjnTextView calendarTime;

  @NonNull
  public final BjnTextView calendarTitle;

  @NonNull
  public final Group grpJoinOption;

  @NonNull
  public final Group grpTimeIn;

  @NonNull
  public final BjnTextView imgEvent;

  /**
   * Same object as rootView, because bind sets it from the cast root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout meetingListRow;

  @NonNull
  public final BjnTextView now;

  @NonNull
  public final ProgressBar progressJoin;

  @NonNull
  public final View seperator;

  @NonNull
  public final BjnTextView tvEvent;

  @NonNull
  public final BjnTextView txtIn;

  @NonNull
  public final BjnTextView txtInTimeUnit;

  @NonNull
  public final BjnTextView txtInTimeValue;

  /**
   * bind passes the root for both rootView and meetingListRow; the constructor itself does not
   * check that they match.
   */
  public CalendarDataItemBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView,
      @NonNull Barrier barrier, @NonNull BjnImageView btnDropdown, @NonNull BjnTextView btnJoin,
      @NonNull ConstraintLayout btnJoinContainer, @NonNull BjnTextView calendarTime,
      @NonNull BjnTextView calendarTitle, @NonNull Group grpJoinOption, @NonNull Group grpTimeIn,
      @NonNull BjnTextView imgEvent, @NonNull ConstraintLayout meetingListRow, @NonNull BjnTextView now,
      @NonNull ProgressBar progressJoin, @NonNull View seperator, @NonNull BjnTextView tvEvent,
      @NonNull BjnTextView txtIn, @NonNull BjnTextView txtInTimeUnit,
      @NonNull BjnTextView txtInTimeValue) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.barrier = barrier;
    this.btnDropdown = btnDropdown;
    this.btnJoin = btnJoin;
    this.btnJoinContainer = btnJoinContainer;
    this.calendarTime = calendarTime;
    this.calendarTitle = calendarTitle;
    this.grpJoinOption = grpJoinOption;
    this.grpTimeIn = grpTimeIn;
    this.imgEvent = imgEvent;
    this.meetingListRow = meetingListRow;
    this.now = now;
    this.progressJoin = progressJoin;
    this.seperator = seperator;
    this.tvEvent = tvEvent;
    this.txtIn = txtIn;
    this.txtInTimeUnit = txtInTimeUnit;
    this.txtInTimeValue = txtInTimeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent by hand only when asked, so parent serves mainly for
    // layout params. attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.calendar_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDataItemBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so the failure path after the labeled block can name it.
    int id;
    missingId: {
      // The resource id is background_view while the field is backgroundView, so renaming the id
      // in the layout means changing this lookup to match.
      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnDropdown;
      BjnImageView btnDropdown = ViewBindings.findChildViewById(rootView, id);
      if (btnDropdown == null) {
        break missingId;
      }

      id = R.id.btnJoin;
      BjnTextView btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btnJoinContainer;
      ConstraintLayout btnJoinContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinContainer == null) {
        break missingId;
      }

      id = R.id.calendarTime;
      BjnTextView calendarTime = ViewBindings.findChildViewById(rootView, id);
      if (calendarTime == null) {
        break missingId;
      }

      id = R.id.calendarTitle;
      BjnTextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle == null) {
        break missingId;
      }

      id = R.id.grpJoinOption;
      // Group and Barrier are found like any other child, so removing one from the layout makes
      // bind fail just as removing a visible view would.
      Group grpJoinOption = ViewBindings.findChildViewById(rootView, id);
      if (grpJoinOption == null) {
        break missingId;
      }

      id = R.id.grpTimeIn;
      Group grpTimeIn = ViewBindings.findChildViewById(rootView, id);
      if (grpTimeIn == null) {
        break missingId;
      }

      id = R.id.imgEvent;
      BjnTextView imgEvent = ViewBindings.findChildViewById(rootView, id);
      if (imgEvent == null) {
        break missingId;
      }

      // The row is the root itself, so it is taken by a cast rather than searched for among the
      // children. id is left unchanged here, and a root that is not a ConstraintLayout throws
      // ClassCastException at this point.
      ConstraintLayout meetingListRow = (ConstraintLayout) rootView;

      id = R.id.now;
      BjnTextView now = ViewBindings.findChildViewById(rootView, id);
      if (now == null) {
        break missingId;
      }

      id = R.id.progressJoin;
      ProgressBar progressJoin = ViewBindings.findChildViewById(rootView, id);
      if (progressJoin == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.tvEvent;
      BjnTextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.txtIn;
      BjnTextView txtIn = ViewBindings.findChildViewById(rootView, id);
      if (txtIn == null) {
        break missingId;
      }

      id = R.id.txtInTimeUnit;
      BjnTextView txtInTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtInTimeUnit == null) {
        break missingId;
      }

      id = R.id.txtInTimeValue;
      BjnTextView txtInTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (txtInTimeValue == null) {
        break missingId;
      }

      // All lookups passed, and the same root object is supplied for both rootView and
      // meetingListRow.
      return new CalendarDataItemBinding((ConstraintLayout) rootView, backgroundView, barrier,
          btnDropdown, btnJoin, btnJoinContainer, calendarTime, calendarTitle, grpJoinOption,
          grpTimeIn, imgEvent, meetingListRow, now, progressJoin, seperator, tvEvent, txtIn,
          txtInTimeUnit, txtInTimeValue);
    }
    // Example: if now is absent while every earlier view exists, the checks stop at R.id.now and
    // the message ends with that id's full resource name, of the form package:id/now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
