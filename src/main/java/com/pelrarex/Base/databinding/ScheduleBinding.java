/*
 * Gives typed references to the views of the schedule layout, whose root is a NestedScrollView.
 * The inflate overloads inflate the layout and pass its root to bind. bind checks eighteen child
 * ids in a fixed order and stops at the first one it cannot find, then throws an exception naming
 * that view's resource id. The root is not found by id; bind takes it from the passed view itself,
 * and both rootView and scheduleRootLayout refer to it. Six of the fields are fragment containers,
 * so the binding reaches the containers but not the fragments inside them.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputTextLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ScheduleBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Guideline appBarGuideLine;

  @NonNull
  public final Guideline appBarLeftGuideLine;

  @NonNull
  public final Guideline appBarRightGuideLine;

  @NonNull
  public final BjnInputEditText etTitle;

  /**
   * A FragmentContainerView marks where a fragment is placed. This field gives the container, not
   * any fragment it hosts.
   */
  @NonNull
  public final FragmentContainerView fragmentAddAttendee;

  @NonNull
  public final FragmentContainerView fragmentAttendees;

  @NonNull
  public final FragmentContainerView fragmentDate;

  @NonNull
  public final FragmentContainerView fragmentDisplayAttendee;

  @NonNull
  public final FragmentContainerView fragmentNoteDetails;

  @NonNull
  public final FragmentContainerView fragmentNotes;

  @NonNull
  public final BjnImageView ivClose;

  @NonNull
  public final BjnInputTextLayout profileNameLayout;

  @NonNull
  public final BjnImageView profileSettingsIcon;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView: bind takes it from the root instead of searching for it by id.
   */
  @NonNull
  public final NestedScrollView scheduleRootLayout;

  @NonNull
  public final BjnTextView title;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final BjnTextView tvSave;

  @NonNull
  public final Group viewGroupLayout;

  /**
   * Stores every reference as given, with no checks. bind passes the same root object for both
   * rootView and scheduleRootLayout.
   */
  public ScheduleBinding(@NonNull NestedScrollView rootView, @NonNull Guideline appBarGuideLine,
      @NonNull Guideline appBarLeftGuideLine, @NonNull Guideline appBarRightGuideLine,
      @NonNull BjnInputEditText etTitle, @NonNull FragmentContainerView fragmentAddAttendee,
      @NonNull FragmentContainerView fragmentAttendees, @NonNull FragmentContainerView fragmentDate,
      @NonNull FragmentContainerView fragmentDisplayAttendee,
      @NonNull FragmentContainerView fragmentNoteDetails,
      @NonNull FragmentContainerView fragmentNotes, @NonNull BjnImageView ivClose,
      @NonNull BjnInputTextLayout profileNameLayout, @NonNull BjnImageView profileSettingsIcon,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scheduleRootLayout,
      @NonNull BjnTextView title, @NonNull View titleDivider, @NonNull BjnTextView tvSave,
      @NonNull Group viewGroupLayout) {
    this.rootView = rootView;
    this.appBarGuideLine = appBarGuideLine;
    this.appBarLeftGuideLine = appBarLeftGuideLine;
    this.appBarRightGuideLine = appBarRightGuideLine;
    this.etTitle = etTitle;
    this.fragmentAddAttendee = fragmentAddAttendee;
    this.fragmentAttendees = fragmentAttendees;
    this.fragmentDate = fragmentDate;
    this.fragmentDisplayAttendee = fragmentDisplayAttendee;
    this.fragmentNoteDetails = fragmentNoteDetails;
    this.fragmentNotes = fragmentNotes;
    this.ivClose = ivClose;
    this.profileNameLayout = profileNameLayout;
    this.profileSettingsIcon = profileSettingsIcon;
    this.progressBar = progressBar;
    this.scheduleRootLayout = scheduleRootLayout;
    this.title = title;
    this.titleDivider = titleDivider;
    this.tvSave = tvSave;
    this.viewGroupLayout = viewGroupLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attachToRoot is false. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the three guidelines are found but etTitle is not, id holds R.id.etTitle and the
    // fourteen later lookups never run.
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

      id = R.id.etTitle;
      BjnInputEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.fragmentAddAttendee;
      FragmentContainerView fragmentAddAttendee = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddAttendee == null) {
        break missingId;
      }

      id = R.id.fragmentAttendees;
      FragmentContainerView fragmentAttendees = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAttendees == null) {
        break missingId;
      }

      id = R.id.fragmentDate;
      FragmentContainerView fragmentDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDate == null) {
        break missingId;
      }

      id = R.id.fragmentDisplayAttendee;
      FragmentContainerView fragmentDisplayAttendee = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDisplayAttendee == null) {
        break missingId;
      }

      id = R.id.fragmentNoteDetails;
      FragmentContainerView fragmentNoteDetails = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoteDetails == null) {
        break missingId;
      }

      id = R.id.fragmentNotes;
      FragmentContainerView fragmentNotes = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNotes == null) {
        break missingId;
      }

      id = R.id.ivClose;
      BjnImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.profileNameLayout;
      BjnInputTextLayout profileNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileNameLayout == null) {
        break missingId;
      }

      // The layout id is profile_settings_icon, not the field's name. The view in the layout must
      // keep this id or bind reports it missing.
      id = R.id.profile_settings_icon;
      BjnImageView profileSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // id is not changed here. A root that is not a NestedScrollView throws ClassCastException at
      // this point, before the later lookups, and no missing-id message is produced.
      NestedScrollView scheduleRootLayout = (NestedScrollView) rootView;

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

      id = R.id.tvSave;
      BjnTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.viewGroupLayout;
      Group viewGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupLayout == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The same root object fills both rootView
      // and scheduleRootLayout.
      return new ScheduleBinding((NestedScrollView) rootView, appBarGuideLine, appBarLeftGuideLine,
          appBarRightGuideLine, etTitle, fragmentAddAttendee, fragmentAttendees, fragmentDate,
          fragmentDisplayAttendee, fragmentNoteDetails, fragmentNotes, ivClose, profileNameLayout,
          profileSettingsIcon, progressBar, scheduleRootLayout, title, titleDivider, tvSave,
          viewGroupLayout);
    }
    // id still holds the last id assigned before the break, which is the first one not found. Its
    // resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
