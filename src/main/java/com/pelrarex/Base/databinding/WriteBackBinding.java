/*
 * Binds the write-back layout, which has a button, a fragment container, two guidelines, check-box
 * and error-state image views, a RecyclerView and several text views on a ConstraintLayout root.
 * inflate builds the view tree and hands it to bind. bind resolves each child by id before calling
 * the constructor, so a returned binding holds a non-null reference for every required view. Only
 * the two guidelines are optional and may be null.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * Helper class to access the properties for the write_back.xml
 */
public final class WriteBackBinding implements ViewBinding {
  /**
   * The same object as the view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BjnButton btnWriteBack;

  @NonNull
  public final FragmentContainerView chiefComplaintContainer;

  /**
   * Null when the layout has no guidelineEnd view. bind does not fail for it, so callers must
   * check it before use.
   */
  @Nullable
  public final Guideline guidelineEnd;

  /**
   * Follows the same rule as guidelineEnd: it may be null, and bind does not require it.
   */
  @Nullable
  public final Guideline guidelineStart;

  @NonNull
  public final View healthView;

  @NonNull
  public final BjnImageView ivChiefComplaintCheckBox;

  @NonNull
  public final BjnImageView ivChiefComplaintErrorState;

  @NonNull
  public final BjnImageView ivImagesCheckBox;

  @NonNull
  public final View mediaView;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final BjnTextView tvChiefComplaintResult;

  @NonNull
  public final BjnTextView tvChoose;

  @NonNull
  public final BjnTextView tvConcern;

  @NonNull
  public final BjnTextView tvMediaGallery;

  @NonNull
  public final BjnTextView tvMediaResult;

  @NonNull
  public final BjnTextView tvNoMedia;

  /**
   * A convenience form with no parent and no attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static WriteBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WriteBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the
    // view. The addView below then attaches it, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.write_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Parameters follow the order of the fields. bind, the only caller shown, passes the views it
   * found and allows null only for the two guidelines.
   */
  public WriteBackBinding(@NonNull ConstraintLayout rootLayout, @NonNull BjnButton btnWriteBack,
      @NonNull FragmentContainerView chiefComplaintContainer, @Nullable Guideline guidelineEnd,
      @Nullable Guideline guidelineStart, @NonNull View healthView,
      @NonNull BjnImageView ivChiefComplaintCheckBox,
      @NonNull BjnImageView ivChiefComplaintErrorState,
      @NonNull BjnImageView ivImagesCheckBox, @NonNull View mediaView,
      @NonNull RecyclerView rvImages, @NonNull BjnTextView tvChiefComplaintResult,
      @NonNull BjnTextView tvChoose, @NonNull BjnTextView tvConcern,
      @NonNull BjnTextView tvMediaGallery, @NonNull BjnTextView tvMediaResult,
      @NonNull BjnTextView tvNoMedia) {
    this.rootLayout = rootLayout;
    this.btnWriteBack = btnWriteBack;
    this.chiefComplaintContainer = chiefComplaintContainer;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.healthView = healthView;
    this.ivChiefComplaintCheckBox = ivChiefComplaintCheckBox;
    this.ivChiefComplaintErrorState = ivChiefComplaintErrorState;
    this.ivImagesCheckBox = ivImagesCheckBox;
    this.mediaView = mediaView;
    this.rvImages = rvImages;
    this.tvChiefComplaintResult = tvChiefComplaintResult;
    this.tvChoose = tvChoose;
    this.tvConcern = tvConcern;
    this.tvMediaGallery = tvMediaGallery;
    this.tvMediaResult = tvMediaResult;
    this.tvNoMedia = tvNoMedia;
  }

  @NonNull
  public static WriteBackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null breaks out of the labeled block with
    // its id. For example, if both healthView and tvNoMedia are absent, only healthView is
    // reported.
    missingId: {
      BjnButton btnWriteBack = ViewBindings.findChildViewById(rootView, R.id.btnWriteBack);
      if (btnWriteBack == null) {
        id = R.id.btnWriteBack;
        break missingId;
      }

      FragmentContainerView chiefComplaintContainer = ViewBindings.findChildViewById(rootView, R.id.chiefComplaintContainer);
      if (chiefComplaintContainer == null) {
        id = R.id.chiefComplaintContainer;
        break missingId;
      }

      // There is no null check here, so a missing guideline does not stop binding and is passed on
      // as null.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.guidelineEnd);

      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, R.id.guidelineStart);

      View healthView = ViewBindings.findChildViewById(rootView, R.id.healthView);
      if (healthView == null) {
        id = R.id.healthView;
        break missingId;
      }

      BjnImageView ivChiefComplaintCheckBox = ViewBindings.findChildViewById(rootView, R.id.ivChiefComplaintCheckBox);
      if (ivChiefComplaintCheckBox == null) {
        id = R.id.ivChiefComplaintCheckBox;
        break missingId;
      }

      BjnImageView ivChiefComplaintErrorState = ViewBindings.findChildViewById(rootView, R.id.ivChiefComplaintErrorState);
      if (ivChiefComplaintErrorState == null) {
        id = R.id.ivChiefComplaintErrorState;
        break missingId;
      }

      BjnImageView ivImagesCheckBox = ViewBindings.findChildViewById(rootView, R.id.ivImagesCheckBox);
      if (ivImagesCheckBox == null) {
        id = R.id.ivImagesCheckBox;
        break missingId;
      }

      View mediaView = ViewBindings.findChildViewById(rootView, R.id.mediaView);
      if (mediaView == null) {
        id = R.id.mediaView;
        break missingId;
      }

      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, R.id.rvImages);
      if (rvImages == null) {
        id = R.id.rvImages;
        break missingId;
      }

      BjnTextView tvChiefComplaintResult = ViewBindings.findChildViewById(rootView, R.id.tvChiefComplaintResult);
      if (tvChiefComplaintResult == null) {
        id = R.id.tvChiefComplaintResult;
        break missingId;
      }

      BjnTextView tvChoose = ViewBindings.findChildViewById(rootView, R.id.tvChoose);
      if (tvChoose == null) {
        id = R.id.tvChoose;
        break missingId;
      }

      BjnTextView tvConcern = ViewBindings.findChildViewById(rootView, R.id.tvConcern);
      if (tvConcern == null) {
        id = R.id.tvConcern;
        break missingId;
      }

      BjnTextView tvMediaGallery = ViewBindings.findChildViewById(rootView, R.id.tvMediaGallery);
      if (tvMediaGallery == null) {
        id = R.id.tvMediaGallery;
        break missingId;
      }

      BjnTextView tvMediaResult = ViewBindings.findChildViewById(rootView, R.id.tvMediaResult);
      if (tvMediaResult == null) {
        id = R.id.tvMediaResult;
        break missingId;
      }

      BjnTextView tvNoMedia = ViewBindings.findChildViewById(rootView, R.id.tvNoMedia);
      if (tvNoMedia == null) {
        id = R.id.tvNoMedia;
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // before any binding is built.
      return new WriteBackBinding((ConstraintLayout) rootView, btnWriteBack,
          chiefComplaintContainer, guidelineEnd, guidelineStart, healthView,
          ivChiefComplaintCheckBox, ivChiefComplaintErrorState, ivImagesCheckBox, mediaView,
          rvImages, tvChiefComplaintResult, tvChoose, tvConcern, tvMediaGallery, tvMediaResult,
          tvNoMedia);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so the error
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
