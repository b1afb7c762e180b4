/*
 * Gives typed access to the patient_image_item layout: the root ConstraintLayout plus six child
 * views, including two plain Views, two BjnImageView, a platform ProgressBar and a BjnTextView.
 * Both inflate overloads end in bind, which resolves the children one ID at a time and stops with
 * a NullPointerException naming the first one not found.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class PatientImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View containerView;

  @NonNull
  public final View extraView;

  @NonNull
  public final BjnImageView ivDelete;

  @NonNull
  public final BjnImageView ivItem;

  @NonNull
  public final ProgressBar progressBarPatient;

  @NonNull
  public final BjnTextView title;

  /**
   * Stores each reference unchanged; obtaining the instance through bind is what ensures none is
   * null.
   */
  public PatientImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull View containerView,
      @NonNull View extraView, @NonNull BjnImageView ivDelete, @NonNull BjnImageView ivItem,
      @NonNull ProgressBar progressBarPatient, @NonNull BjnTextView title) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.extraView = extraView;
    this.ivDelete = ivDelete;
    this.ivItem = ivItem;
    this.progressBarPatient = progressBarPatient;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatientImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatientImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given; the root joins the parent only through
    // addView when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.patient_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatientImageItemBinding bind(@NonNull View rootView) {
    // Holds the ID under test, so the message built after the labeled block names the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.containerView;
      View containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.extraView;
      View extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      BjnImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivItem;
      BjnImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.progressBarPatient;
      // The assignment casts the found view, so a different element type under this ID fails with
      // ClassCastException rather than the missing-ID error.
      ProgressBar progressBarPatient = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPatient == null) {
        break missingId;
      }

      id = R.id.title;
      BjnTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Built only after all six lookups succeed, with the root cast to ConstraintLayout.
      return new PatientImageItemBinding((ConstraintLayout) rootView, containerView, extraView,
          ivDelete, ivItem, progressBarPatient, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
