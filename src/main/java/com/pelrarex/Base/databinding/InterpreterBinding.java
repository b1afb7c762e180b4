/*
 * Holds typed references to the views of the interpreter layout so callers can reach them without
 * their own id lookups. A caller either inflates the layout through one of the inflate methods or
 * passes an existing root to bind, and both paths end in bind. bind looks each view up beneath the
 * root and hands them all to the constructor. Every view is required except the four guidelines,
 * and the first required view found missing stops binding with a NullPointerException naming its
 * resource. The returned object only holds references and keeps no other state.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class InterpreterBinding implements ViewBinding {
  /**
   * The view that getRoot returns; every other field is a view that bind found beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references at once; bind
   * requires it like the other non-guideline views.
   */
  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final View bottomView;

  @NonNull
  public final BjnButton btnRequest;

  @NonNull
  public final FragmentContainerView dialogContainer;

  /**
   * The four guideline fields are the only nullable ones: bind keeps whatever their lookups
   * return, so they are null when the inflated layout lacks those ids, and callers must check them
   * before use.
   */
  @Nullable
  public final Guideline guidelineBottom;

  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  @Nullable
  public final Guideline guidelineTop;

  @NonNull
  public final ViewFlipper interpreterScreenFlipper;

  @NonNull
  public final BjnImageView ivBack;

  @NonNull
  public final View labelBottomView;

  @NonNull
  public final FragmentContainerView languageContainer;

  @NonNull
  public final View parentView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View tabletParentView;

  @NonNull
  public final View toolbarBottomView;

  @NonNull
  public final View toolbarView;

  @NonNull
  public final BjnTextView tvLabel;

  @NonNull
  public final BjnTextView tvMeetingTitle;

  @NonNull
  public final FragmentContainerView vendorContainer;

  /**
   * Stores each reference as given with no checks, since nullness annotations are not enforced at
   * run time; only the bind path guarantees the required fields are non-null.
   */
  public InterpreterBinding(@NonNull ConstraintLayout rootView, @NonNull Group bottomGroup,
      @NonNull View bottomView, @NonNull BjnButton btnRequest,
      @NonNull FragmentContainerView dialogContainer, @Nullable Guideline guidelineBottom,
      @Nullable Guideline guidelineEnd, @Nullable Guideline guidelineStart,
      @Nullable Guideline guidelineTop, @NonNull ViewFlipper interpreterScreenFlipper,
      @NonNull BjnImageView ivBack, @NonNull View labelBottomView,
      @NonNull FragmentContainerView languageContainer, @NonNull View parentView,
      @NonNull ProgressBar progressBar, @NonNull View tabletParentView,
      @NonNull View toolbarBottomView, @NonNull View toolbarView, @NonNull BjnTextView tvLabel,
      @NonNull BjnTextView tvMeetingTitle, @NonNull FragmentContainerView vendorContainer) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.bottomView = bottomView;
    this.btnRequest = btnRequest;
    this.dialogContainer = dialogContainer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.interpreterScreenFlipper = interpreterScreenFlipper;
    this.ivBack = ivBack;
    this.labelBottomView = labelBottomView;
    this.languageContainer = languageContainer;
    this.parentView = parentView;
    this.progressBar = progressBar;
    this.tabletParentView = tabletParentView;
    this.toolbarBottomView = toolbarBottomView;
    this.toolbarView = toolbarView;
    this.tvLabel = tvLabel;
    this.tvMeetingTitle = tvMeetingTitle;
    this.vendorContainer = vendorContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no parent to build layout parameters from,
   * and the view is left detached.
   */
  @NonNull
  public static InterpreterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterpreterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so that inflate returns the new root rather than parent; parent
    // still supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.interpreter, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view beneath rootView in a fixed order and builds the binding, or throws on the
   * first required view that is missing.
   */
  @NonNull
  public static InterpreterBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in 'id' so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.bottomGroup;
      Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btnRequest;
      BjnButton btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      FragmentContainerView dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      // Guideline lookups set id but have no null check, so a missing guideline is bound as null.
      // The next assignment overwrites id before any break, so the error message never names a
      // guideline. For example, if guidelineTop is absent, id moves on to interpreterScreenFlipper
      // and binding continues.
      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);

      id = R.id.interpreterScreenFlipper;
      ViewFlipper interpreterScreenFlipper = ViewBindings.findChildViewById(rootView, id);
      if (interpreterScreenFlipper == null) {
        break missingId;
      }

      id = R.id.ivBack;
      BjnImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.labelBottomView;
      View labelBottomView = ViewBindings.findChildViewById(rootView, id);
      if (labelBottomView == null) {
        break missingId;
      }

      id = R.id.language_container;
      FragmentContainerView languageContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageContainer == null) {
        break missingId;
      }

      id = R.id.parentView;
      View parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabletParentView;
      View tabletParentView = ViewBindings.findChildViewById(rootView, id);
      if (tabletParentView == null) {
        break missingId;
      }

      id = R.id.toolbarBottomView;
      View toolbarBottomView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      BjnTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvMeetingTitle;
      BjnTextView tvMeetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTitle == null) {
        break missingId;
      }

      id = R.id.vendor_container;
      FragmentContainerView vendorContainer = ViewBindings.findChildViewById(rootView, id);
      if (vendorContainer == null) {
        break missingId;
      }

      // Reached only after every required lookup succeeded; a root that is not a ConstraintLayout
      // fails this cast with a ClassCastException.
      return new InterpreterBinding((ConstraintLayout) rootView, bottomGroup, bottomView,
          btnRequest, dialogContainer, guidelineBottom, guidelineEnd, guidelineStart, guidelineTop,
          interpreterScreenFlipper, ivBack, labelBottomView, languageContainer, parentView,
          progressBar, tabletParentView, toolbarBottomView, toolbarView, tvLabel, tvMeetingTitle,
          vendorContainer);
    }
    // Reached only through a break, with id holding the first missing required view;
    // getResourceName expands it into the full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
