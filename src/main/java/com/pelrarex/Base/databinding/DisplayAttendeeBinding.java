/*
 * Gives typed access to the display_attendee layout: three guidelines, close and done icons, a
 * RecyclerView of attendees, a title and a divider under a root ConstraintLayout. Both inflate
 * overloads inflate the layout and pass it to bind. bind checks every child in order and either
 * builds the binding or throws, naming the first view it could not find. Callers show getRoot and
 * reach the children through the final fields, which stay tied to the views found at bind time.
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

public final class DisplayAttendeeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline appBarGuideLine;

  @NonNull
  public final Guideline appBarLeftGuideLine;

  @NonNull
  public final Guideline appBarRightGuideLine;

  @NonNull
  public final BjnImageView ivClose;

  @NonNull
  public final BjnImageView ivDone;

  @NonNull
  public final RecyclerView rvAttendees;

  @NonNull
  public final BjnTextView title;

  @NonNull
  public final View titleDivider;

  /**
   * Stores the arguments as given, with no lookups or checks. bind is the path that verifies each
   * view exists.
   */
  public DisplayAttendeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline appBarGuideLine, @NonNull Guideline appBarLeftGuideLine,
      @NonNull Guideline appBarRightGuideLine, @NonNull BjnImageView ivClose,
      @NonNull BjnImageView ivDone, @NonNull RecyclerView rvAttendees,
      @NonNull BjnTextView title, @NonNull View titleDivider) {
    this.rootView = rootView;
    this.appBarGuideLine = appBarGuideLine;
    this.appBarLeftGuideLine = appBarLeftGuideLine;
    this.appBarRightGuideLine = appBarRightGuideLine;
    this.ivClose = ivClose;
    this.ivDone = ivDone;
    this.rvAttendees = rvAttendees;
    this.title = title;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayAttendeeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached. The caller
    // adds getRoot to a parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisplayAttendeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout params to the new root. With attachToParent true, a
    // null parent fails at addView below.
    View root = inflater.inflate(R.layout.display_attendee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisplayAttendeeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Any break lands just after this block, where id is the one that was not found. Only a
    // complete set of children reaches the return inside.
    missingId: {
      id = R.id.appBarGuideLine;
      Guideline appBarGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarGuideLine == null) {
        break missingId;
      }

      id = R.id.appBarLeftGuideLine;
      Guideline appBarLeftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarLeftGuideLine == null) {
        break missingId;
      }

      id = R.id.appBarRightGuideLine;
      Guideline appBarRightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (appBarRightGuideLine == null) {
        break missingId;
      }

      id = R.id.ivClose;
      BjnImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDone;
      BjnImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      // Looked up under the resource id rv_attendees, so an error for this view names
      // rv_attendees, not the field name rvAttendees.
      id = R.id.rv_attendees;
      RecyclerView rvAttendees = ViewBindings.findChildViewById(rootView, id);
      if (rvAttendees == null) {
        break missingId;
      }

      id = R.id.title;
      BjnTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // Casting the root requires display_attendee to have a ConstraintLayout at its top.
      // Otherwise ClassCastException is thrown, even though every child was found.
      return new DisplayAttendeeBinding((ConstraintLayout) rootView, appBarGuideLine,
          appBarLeftGuideLine, appBarRightGuideLine, ivClose, ivDone, rvAttendees, title,
          titleDivider);
    }
    // getResourceName yields the package:type/entry form. For example, when only the divider is
    // absent, the name ends in id/titleDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
