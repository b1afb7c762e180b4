/*
 * Binds the add_attendees layout to typed fields. The inflate methods build the view tree and pass
 * its root to bind, which looks up each required child by ID and hands them to the constructor.
 * Callers then reach the guidelines, input field, icons, list and title through the public final
 * fields instead of calling findViewById. A binding built by bind holds all eleven child views.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputTextLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class AddAttendeesBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline appBarGuideLine;

  @NonNull
  public final Guideline appBarLeftGuideLine;

  @NonNull
  public final Guideline appBarRightGuideLine;

  @NonNull
  public final BjnInputTextLayout attendeeLayout;

  @NonNull
  public final BjnInputEditText etAttendee;

  @NonNull
  public final BjnImageView ivClose;

  @NonNull
  public final BjnImageView ivDone;

  @NonNull
  public final BjnTextView profileSettingsIcon;

  @NonNull
  public final RecyclerView rvAttendees;

  @NonNull
  public final BjnTextView title;

  @NonNull
  public final View titleDivider;

  /**
   * Stores the views as given without checking them. bind is the path that checks each one is
   * non-null before calling this.
   */
  public AddAttendeesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline appBarGuideLine, @NonNull Guideline appBarLeftGuideLine,
      @NonNull Guideline appBarRightGuideLine, @NonNull BjnInputTextLayout attendeeLayout,
      @NonNull BjnInputEditText etAttendee, @NonNull BjnImageView ivClose,
      @NonNull BjnImageView ivDone, @NonNull BjnTextView profileSettingsIcon,
      @NonNull RecyclerView rvAttendees, @NonNull BjnTextView title, @NonNull View titleDivider) {
    this.rootView = rootView;
    this.appBarGuideLine = appBarGuideLine;
    this.appBarLeftGuideLine = appBarLeftGuideLine;
    this.appBarRightGuideLine = appBarRightGuideLine;
    this.attendeeLayout = attendeeLayout;
    this.etAttendee = etAttendee;
    this.ivClose = ivClose;
    this.ivDone = ivDone;
    this.profileSettingsIcon = profileSettingsIcon;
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
  public static AddAttendeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAttendeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never lets the inflater attach, so the root gets layout params
    // from parent while attaching depends only on attachToParent. When that flag is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.add_attendees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAttendeesBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each step sets id before its lookup and breaks out on null, so the first missing view in
    // this order is the one reported. For example, if etAttendee is absent, the four earlier
    // lookups succeed, id is R.id.etAttendee at the break, and no later view is searched.
    missingId: {
      id = R.id.appBarGuideLine;
      // findChildViewById returns null when no descendant of rootView has the ID. The result is
      // assigned without a type check, so a view of another type under this ID fails with
      // ClassCastException.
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

      id = R.id.attendeeLayout;
      BjnInputTextLayout attendeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (attendeeLayout == null) {
        break missingId;
      }

      id = R.id.etAttendee;
      BjnInputEditText etAttendee = ViewBindings.findChildViewById(rootView, id);
      if (etAttendee == null) {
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

      id = R.id.profile_settings_icon;
      BjnTextView profileSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsIcon == null) {
        break missingId;
      }

      id = R.id.rvAttendees;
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

      return new AddAttendeesBinding((ConstraintLayout) rootView, appBarGuideLine,
          appBarLeftGuideLine, appBarRightGuideLine, attendeeLayout, etAttendee, ivClose, ivDone,
          profileSettingsIcon, rvAttendees, title, titleDivider);
    }
    // Reached only through a break. The numeric ID is turned into its full resource name for the
    // message, and the failure is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
