/*
 * Binds the notes_details layout to typed fields. inflate builds the view tree from
 * R.layout.notes_details and always hands its root to bind. bind looks up ten required children by
 * ID and passes them to the constructor, together with the root cast to ConstraintLayout. The
 * resulting object holds only final references, so callers read views from its fields or get the
 * root through getRoot. The first missing child stops bind with a NullPointerException that names
 * its ID, so the layout file and this class must keep the same IDs.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputTextLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class NotesDetailsBinding implements ViewBinding {
  /**
   * The same object bind received and getRoot returns; this is the view to attach to a parent or
   * use as content.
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
  public final BjnInputEditText etNotes;

  @NonNull
  public final BjnImageView ivClose;

  @NonNull
  public final BjnImageView ivDone;

  @NonNull
  public final BjnInputTextLayout profileNameLayout;

  @NonNull
  public final BjnImageView profileSettingsIcon;

  @NonNull
  public final BjnTextView title;

  @NonNull
  public final View titleDivider;

  public NotesDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline appBarGuideLine, @NonNull Guideline appBarLeftGuideLine,
      @NonNull Guideline appBarRightGuideLine, @NonNull BjnInputEditText etNotes,
      @NonNull BjnImageView ivClose, @NonNull BjnImageView ivDone,
      @NonNull BjnInputTextLayout profileNameLayout, @NonNull BjnImageView profileSettingsIcon,
      @NonNull BjnTextView title, @NonNull View titleDivider) {
    this.rootView = rootView;
    this.appBarGuideLine = appBarGuideLine;
    this.appBarLeftGuideLine = appBarLeftGuideLine;
    this.appBarRightGuideLine = appBarRightGuideLine;
    this.etNotes = etNotes;
    this.ivClose = ivClose;
    this.ivDone = ivDone;
    this.profileNameLayout = profileNameLayout;
    this.profileSettingsIcon = profileSettingsIcon;
    this.title = title;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to derive layout params from and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params without attaching the
    // view. Attaching is done just below when requested, and that step requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.notes_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID of the first view that
    // was not found.
    int id;
    // Each lookup leaves this labeled block at its first null result. Reaching the return at its
    // end means all ten views were found.
    missingId: {
      id = R.id.appBarGuideLine;
      // findChildViewById searches beneath rootView and gives null when no view there carries the
      // ID. The result is typed by the assignment, so a view of another class fails with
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

      id = R.id.etNotes;
      BjnInputEditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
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

      id = R.id.profileNameLayout;
      BjnInputTextLayout profileNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileNameLayout == null) {
        break missingId;
      }

      // The layout uses the snake_case ID profile_settings_icon while the field is camelCase, so
      // renaming the ID in the layout means changing this line as well.
      id = R.id.profile_settings_icon;
      BjnImageView profileSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsIcon == null) {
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

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new NotesDetailsBinding((ConstraintLayout) rootView, appBarGuideLine,
          appBarLeftGuideLine, appBarRightGuideLine, etNotes, ivClose, ivDone, profileNameLayout,
          profileSettingsIcon, title, titleDivider);
    }
    // getResourceName returns the full package:id/name form. For example, if etNotes is absent,
    // the message reads "Missing required view with ID: <package>:id/etNotes".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
