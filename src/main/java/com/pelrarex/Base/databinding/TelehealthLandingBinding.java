/*
 * Gives typed access to the views of the telehealth_landing layout through public final fields.
 * Callers either use inflate, which inflates the layout and then calls bind, or call bind on a
 * root they already have. bind checks each required child by id, stops at the first missing one,
 * and builds the binding in one positional constructor call. Three fields, tvGSMmsg,
 * verticalGuideline and verticalGuidelineLeft, are optional and may be null. landingScrollView is
 * never looked up by id; it is the layout root itself, so it and rootView refer to the same
 * object.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * No method changes a field after construction. The class only stores references and exposes the
 * root.
 */
public final class TelehealthLandingBinding implements ViewBinding {
  /**
   * The layout root, also stored as landingScrollView; getRoot returns this field.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final BjnButton btnCheckIn;

  @NonNull
  public final BjnButton btnSkipPatient;

  /**
   * Guidelines are invisible ConstraintLayout helpers that other views are positioned against.
   * Binding them lets code move them at runtime, for example with setGuidelinePercent.
   */
  @NonNull
  public final Guideline doctorVerticalGuideline;

  @NonNull
  public final Guideline doctorVerticalGuidelineEnd;

  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final BjnImageView ivBack;

  @NonNull
  public final BjnImageView ivClose;

  @NonNull
  public final BjnImageView ivLogo;

  @NonNull
  public final BjnImageView ivProviderImage;

  @NonNull
  public final BjnImageView ivVirtual;

  /**
   * Same object as rootView, obtained in bind by casting the root rather than by id.
   */
  @NonNull
  public final NestedScrollView landingScrollView;

  @NonNull
  public final ConstraintLayout layoutDoctor;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FragmentContainerView selfViewContainer;

  @NonNull
  public final View topView;

  @NonNull
  public final BjnTextView tvDesignation;

  @NonNull
  public final BjnTextView tvDoctorName;

  /**
   * Nullable because bind neither requires this view nor records its id. Code that uses it must
   * handle its absence in layout variants that omit it.
   */
  @Nullable
  public final BjnTextView tvGSMmsg;

  @NonNull
  public final BjnTextView tvTime;

  @NonNull
  public final BjnTextView tvWelcome;

  /**
   * Optional, like verticalGuidelineLeft. Its id is vertical_guideline, while verticalGuidelineEnd
   * and verticalGuidelineStart use camel-case ids, so these are distinct views with distinct
   * resource ids.
   */
  @Nullable
  public final Guideline verticalGuideline;

  @NonNull
  public final Guideline verticalGuidelineEnd;

  @Nullable
  public final Guideline verticalGuidelineLeft;

  @NonNull
  public final Guideline verticalGuidelineStart;

  @NonNull
  public final FragmentContainerView videoEffectsContainer;

  /**
   * A Space draws nothing and only takes up room in the layout.
   */
  @NonNull
  public final Space viewSpace;

  /**
   * Parameters are positional and follow the field order. bind passes the root twice, once as
   * rootView and once as landingScrollView, and nullable arguments are stored as given.
   */
  public TelehealthLandingBinding(@NonNull NestedScrollView rootView,
      @NonNull BjnButton btnCheckIn, @NonNull BjnButton btnSkipPatient,
      @NonNull Guideline doctorVerticalGuideline, @NonNull Guideline doctorVerticalGuidelineEnd,
      @NonNull Guideline horizontalGuideline, @NonNull BjnImageView ivBack,
      @NonNull BjnImageView ivClose, @NonNull BjnImageView ivLogo,
      @NonNull BjnImageView ivProviderImage, @NonNull BjnImageView ivVirtual,
      @NonNull NestedScrollView landingScrollView, @NonNull ConstraintLayout layoutDoctor,
      @NonNull ConstraintLayout parentLayout, @NonNull ProgressBar progressBar,
      @NonNull FragmentContainerView selfViewContainer, @NonNull View topView,
      @NonNull BjnTextView tvDesignation, @NonNull BjnTextView tvDoctorName,
      @Nullable BjnTextView tvGSMmsg, @NonNull BjnTextView tvTime, @NonNull BjnTextView tvWelcome,
      @Nullable Guideline verticalGuideline, @NonNull Guideline verticalGuidelineEnd,
      @Nullable Guideline verticalGuidelineLeft, @NonNull Guideline verticalGuidelineStart,
      @NonNull FragmentContainerView videoEffectsContainer, @NonNull Space viewSpace) {
    this.rootView = rootView;
    this.btnCheckIn = btnCheckIn;
    this.btnSkipPatient = btnSkipPatient;
    this.doctorVerticalGuideline = doctorVerticalGuideline;
    this.doctorVerticalGuidelineEnd = doctorVerticalGuidelineEnd;
    this.horizontalGuideline = horizontalGuideline;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.ivProviderImage = ivProviderImage;
    this.ivVirtual = ivVirtual;
    this.landingScrollView = landingScrollView;
    this.layoutDoctor = layoutDoctor;
    this.parentLayout = parentLayout;
    this.progressBar = progressBar;
    this.selfViewContainer = selfViewContainer;
    this.topView = topView;
    this.tvDesignation = tvDesignation;
    this.tvDoctorName = tvDoctorName;
    this.tvGSMmsg = tvGSMmsg;
    this.tvTime = tvTime;
    this.tvWelcome = tvWelcome;
    this.verticalGuideline = verticalGuideline;
    this.verticalGuidelineEnd = verticalGuidelineEnd;
    this.verticalGuidelineLeft = verticalGuidelineLeft;
    this.verticalGuidelineStart = verticalGuidelineStart;
    this.videoEffectsContainer = videoEffectsContainer;
    this.viewSpace = viewSpace;
  }

  /**
   * Narrows the ViewBinding return type so callers get the NestedScrollView without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TelehealthLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: nothing is attached, and the root's layout_ attributes have no
    // container to produce LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelehealthLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent even when not attaching lets the inflater create LayoutParams that suit
    // parent. A true attachToParent with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.telehealth_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelehealthLandingBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below. The block ends in a
    // return, so a successful bind never reaches the throw.
    missingId: {
      // id is assigned before each required lookup, so after a break it names the view that
      // failed. For example, if btnSkipPatient is missing, id was last set to R.id.btnSkipPatient,
      // and the message names it even though btnCheckIn passed.
      id = R.id.btnCheckIn;
      BjnButton btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.btnSkipPatient;
      BjnButton btnSkipPatient = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipPatient == null) {
        break missingId;
      }

      id = R.id.doctorVerticalGuideline;
      Guideline doctorVerticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (doctorVerticalGuideline == null) {
        break missingId;
      }

      id = R.id.doctorVerticalGuidelineEnd;
      Guideline doctorVerticalGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (doctorVerticalGuidelineEnd == null) {
        break missingId;
      }

      // The field is horizontalGuideline but the id is horizontal_guideline. The layout must
      // declare the id, not the field name; layout_doctor and top_view follow the same pattern.
      id = R.id.horizontal_guideline;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.ivBack;
      BjnImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      BjnImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      BjnImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivProviderImage;
      BjnImageView ivProviderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProviderImage == null) {
        break missingId;
      }

      id = R.id.ivVirtual;
      BjnImageView ivVirtual = ViewBindings.findChildViewById(rootView, id);
      if (ivVirtual == null) {
        break missingId;
      }

      // findChildViewById searches the root's children, not the root itself, so the scroll view
      // that is the root is taken by cast. A root of another type throws ClassCastException here,
      // before the remaining checks run.
      NestedScrollView landingScrollView = (NestedScrollView) rootView;

      id = R.id.layout_doctor;
      ConstraintLayout layoutDoctor = ViewBindings.findChildViewById(rootView, id);
      if (layoutDoctor == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selfViewContainer;
      FragmentContainerView selfViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (selfViewContainer == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvDesignation;
      BjnTextView tvDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignation == null) {
        break missingId;
      }

      id = R.id.tvDoctorName;
      BjnTextView tvDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorName == null) {
        break missingId;
      }

      // An optional lookup with no null check and no id assignment. A missing view leaves the
      // field null and does not affect which id a later failure reports.
      BjnTextView tvGSMmsg = ViewBindings.findChildViewById(rootView, R.id.tvGSMmsg);

      id = R.id.tvTime;
      BjnTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      BjnTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Looked up like tvGSMmsg: absence is allowed and leaves the field null.
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, R.id.vertical_guideline);

      id = R.id.verticalGuidelineEnd;
      Guideline verticalGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineEnd == null) {
        break missingId;
      }

      // The second optional guideline. Its result is stored as is, with no check.
      Guideline verticalGuidelineLeft = ViewBindings.findChildViewById(rootView,
          R.id.vertical_guideline_left);

      id = R.id.verticalGuidelineStart;
      Guideline verticalGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineStart == null) {
        break missingId;
      }

      id = R.id.videoEffectsContainer;
      FragmentContainerView videoEffectsContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoEffectsContainer == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      Space viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The root appears twice because landingScrollView aliases it, and all three optional views
      // may be null at this point.
      return new TelehealthLandingBinding((NestedScrollView) rootView, btnCheckIn, btnSkipPatient,
          doctorVerticalGuideline, doctorVerticalGuidelineEnd, horizontalGuideline, ivBack, ivClose,
          ivLogo, ivProviderImage, ivVirtual, landingScrollView, layoutDoctor, parentLayout,
          progressBar, selfViewContainer, topView, tvDesignation, tvDoctorName, tvGSMmsg, tvTime,
          tvWelcome, verticalGuideline, verticalGuidelineEnd, verticalGuidelineLeft,
          verticalGuidelineStart, videoEffectsContainer, viewSpace);
    }
    // getResourceName turns the saved integer into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with a message here means a layout that lacks a required view is caught at bind
    // time, not at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
