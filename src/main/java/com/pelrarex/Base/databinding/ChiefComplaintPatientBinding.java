/*
 * Binds the views of the chief_complaint_patient layout, whose root is a ConstraintLayout, to
 * final typed fields. inflate inflates the layout, adds it to the parent only when asked, and
 * passes the root to bind. bind finds each of twelve required children by id. It either builds the
 * binding from them or throws, naming the first id it could not find. Two fields are
 * ConstraintLayout Group objects, which set the visibility of the views they reference.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * Fields are final and written only by the constructor; a binding returned from bind or inflate
 * has all twelve child references resolved.
 */
public final class ChiefComplaintPatientBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout chiefComplaintPatientRootView;

  @NonNull
  public final BjnButton btnCancel;

  @NonNull
  public final BjnButton btnPost;

  /**
   * As a ConstraintLayout Group, a visibility change made on it is applied to each view it
   * references, not just to itself.
   */
  @NonNull
  public final Group editChiefComplaintGroup;

  @NonNull
  public final Space editSpace;

  @NonNull
  public final View editView;

  @NonNull
  public final BjnInputEditText etChiefComplaint;

  @NonNull
  public final View labelView;

  /**
   * Also a Group, so it switches its referenced views together; it is looked up like any other
   * child and is required to exist.
   */
  @NonNull
  public final Group patientEmptyChiefComplaintGroup;

  @NonNull
  public final NestedScrollView scrollChiefComplaint;

  @NonNull
  public final BjnTextView tvChiefComplaint;

  @NonNull
  public final BjnTextView tvChiefComplaintLabel;

  @NonNull
  public final BjnTextView tvMe;

  /**
   * Only assigns fields; nothing here checks for null or for views belonging to the same
   * hierarchy.
   */
  public ChiefComplaintPatientBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnButton btnCancel, @NonNull BjnButton btnPost,
      @NonNull Group editChiefComplaintGroup, @NonNull Space editSpace, @NonNull View editView,
      @NonNull BjnInputEditText etChiefComplaint, @NonNull View labelView,
      @NonNull Group patientEmptyChiefComplaintGroup, @NonNull NestedScrollView scrollChiefComplaint,
      @NonNull BjnTextView tvChiefComplaint, @NonNull BjnTextView tvChiefComplaintLabel,
      @NonNull BjnTextView tvMe) {
    this.chiefComplaintPatientRootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPost = btnPost;
    this.editChiefComplaintGroup = editChiefComplaintGroup;
    this.editSpace = editSpace;
    this.editView = editView;
    this.etChiefComplaint = etChiefComplaint;
    this.labelView = labelView;
    this.patientEmptyChiefComplaintGroup = patientEmptyChiefComplaintGroup;
    this.scrollChiefComplaint = scrollChiefComplaint;
    this.tvChiefComplaint = tvChiefComplaint;
    this.tvChiefComplaintLabel = tvChiefComplaintLabel;
    this.tvMe = tvMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, which is the inflated layout's top view.
    return chiefComplaintPatientRootView;
  }

  @NonNull
  public static ChiefComplaintPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add the returned root to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChiefComplaintPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here so the inflater returns the layout's root; parent is
    // still passed so layout params can be generated from it.
    View root = inflater.inflate(R.layout.chief_complaint_patient, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChiefComplaintPatientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id set to the id whose lookup just failed, which the code after the block
    // reports; the ids are checked in field order.
    missingId: {
      id = R.id.btnCancel;
      // Yields null when no view under rootView has this id, which sends control to the exception
      // below.
      BjnButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPost;
      BjnButton btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.editChiefComplaintGroup;
      Group editChiefComplaintGroup = ViewBindings.findChildViewById(rootView, id);
      if (editChiefComplaintGroup == null) {
        break missingId;
      }

      id = R.id.editSpace;
      Space editSpace = ViewBindings.findChildViewById(rootView, id);
      if (editSpace == null) {
        break missingId;
      }

      id = R.id.editView;
      View editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.etChiefComplaint;
      BjnInputEditText etChiefComplaint = ViewBindings.findChildViewById(rootView, id);
      if (etChiefComplaint == null) {
        break missingId;
      }

      id = R.id.labelView;
      View labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.patientEmptyChiefComplaintGroup;
      Group patientEmptyChiefComplaintGroup = ViewBindings.findChildViewById(rootView, id);
      if (patientEmptyChiefComplaintGroup == null) {
        break missingId;
      }

      id = R.id.scrollChiefComplaint;
      // This scroll view is a child found by id, not the root, so it must exist inside the
      // ConstraintLayout.
      NestedScrollView scrollChiefComplaint = ViewBindings.findChildViewById(rootView, id);
      if (scrollChiefComplaint == null) {
        break missingId;
      }

      id = R.id.tvChiefComplaint;
      BjnTextView tvChiefComplaint = ViewBindings.findChildViewById(rootView, id);
      if (tvChiefComplaint == null) {
        break missingId;
      }

      id = R.id.tvChiefComplaintLabel;
      BjnTextView tvChiefComplaintLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvChiefComplaintLabel == null) {
        break missingId;
      }

      id = R.id.tvMe;
      BjnTextView tvMe = ViewBindings.findChildViewById(rootView, id);
      if (tvMe == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind receives something other than a
      // ConstraintLayout; several arguments share a type (two buttons, two Groups, two plain
      // Views, three text views), so their order must match the constructor exactly.
      return new ChiefComplaintPatientBinding((ConstraintLayout) rootView, btnCancel, btnPost,
          editChiefComplaintGroup, editSpace, editView, etChiefComplaint, labelView,
          patientEmptyChiefComplaintGroup, scrollChiefComplaint, tvChiefComplaint,
          tvChiefComplaintLabel, tvMe);
    }
    // Converts the failing id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first missing view only; later ids are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
