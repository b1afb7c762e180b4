/*
 * Holds final, typed references to the views of the check_in layout, so callers reach them without
 * repeated lookups. The one-argument inflate delegates to the three-argument inflate. That method
 * inflates the layout, attaches it to the parent only on request and hands the root to bind. bind
 * looks up each required child by id in a fixed order and stops at the first one it cannot find,
 * throwing with that id's resource name. Otherwise bind passes every view to the constructor,
 * which only stores them. The NestedScrollView root is exposed both through getRoot and through
 * the checkInRootLayout field.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * Every field is final and set once in the constructor; a binding obtained through bind has every
 * field non-null, because bind throws before construction if any view is absent.
 */
public final class CheckInBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the same object as checkInRootLayout.
   */
  @NonNull
  public final NestedScrollView checkInRootView;

  @NonNull
  public final BjnButton btnNext;

  /**
   * Same NestedScrollView instance as checkInRootView, because bind casts rootView itself instead
   * of searching for a child, so a change made through one field shows through the other.
   */
  @NonNull
  public final NestedScrollView checkInRootLayout;

  @NonNull
  public final BjnInputEditText etConcerns;

  @NonNull
  public final BjnImageView ivProviderImage;

  @NonNull
  public final ConstraintLayout layoutDoctor;

  @NonNull
  public final FragmentContainerView mediaContainerCheckIn;

  @NonNull
  public final View toolBarSpace;

  @NonNull
  public final View topView;

  @NonNull
  public final BjnTextView tvConcern;

  @NonNull
  public final BjnTextView tvDesignation;

  @NonNull
  public final BjnTextView tvDoctorName;

  @NonNull
  public final BjnTextView tvMeetingTitle;

  @NonNull
  public final BjnTextView tvProvider;

  @NonNull
  public final BjnTextView tvTime;

  @NonNull
  public final BjnTextView tvTitle;

  @NonNull
  public final Guideline verticalGuidelineEnd;

  @NonNull
  public final Guideline verticalGuidelineStart;

  @NonNull
  public final Space viewSpace;

  /**
   * Stores its arguments without checking them, so the non-null guarantee holds only for instances
   * built by bind.
   */
  public CheckInBinding(@NonNull NestedScrollView rootView, @NonNull BjnButton btnNext,
      @NonNull NestedScrollView checkInRootLayout, @NonNull BjnInputEditText etConcerns,
      @NonNull BjnImageView ivProviderImage, @NonNull ConstraintLayout layoutDoctor,
      @NonNull FragmentContainerView mediaContainerCheckIn, @NonNull View toolBarSpace,
      @NonNull View topView, @NonNull BjnTextView tvConcern, @NonNull BjnTextView tvDesignation,
      @NonNull BjnTextView tvDoctorName, @NonNull BjnTextView tvMeetingTitle,
      @NonNull BjnTextView tvProvider, @NonNull BjnTextView tvTime, @NonNull BjnTextView tvTitle,
      @NonNull Guideline verticalGuidelineEnd, @NonNull Guideline verticalGuidelineStart,
      @NonNull Space viewSpace) {
    this.checkInRootView = rootView;
    this.btnNext = btnNext;
    this.checkInRootLayout = checkInRootLayout;
    this.etConcerns = etConcerns;
    this.ivProviderImage = ivProviderImage;
    this.layoutDoctor = layoutDoctor;
    this.mediaContainerCheckIn = mediaContainerCheckIn;
    this.toolBarSpace = toolBarSpace;
    this.topView = topView;
    this.tvConcern = tvConcern;
    this.tvDesignation = tvDesignation;
    this.tvDoctorName = tvDoctorName;
    this.tvMeetingTitle = tvMeetingTitle;
    this.tvProvider = tvProvider;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.verticalGuidelineEnd = verticalGuidelineEnd;
    this.verticalGuidelineStart = verticalGuidelineStart;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the inflated layout's own root, never the parent passed to inflate.
    return checkInRootView;
  }

  @NonNull
  public static CheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // while still returning the layout's own root rather than parent; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.check_in, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws if the inflated layout lacks any of the required ids, so removing or renaming one of
    // them in check_in fails here at inflation time.
    return bind(root);
  }

  @NonNull
  public static CheckInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so a break leaves id naming the first view
    // not found; lookups follow field order, e.g. if btnNext is found but etConcerns is not, id
    // ends as R.id.etConcerns and the remaining views are never searched.
    missingId: {
      id = R.id.btnNext;
      // Searches the views under rootView for this id and yields null when none matches; the null
      // check below routes that case to the exception after the block.
      BjnButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Uses the root itself, so this view can never be missing; the cast throws
      // ClassCastException if bind is given a root that is not a NestedScrollView.
      NestedScrollView checkInRootLayout = (NestedScrollView) rootView;

      id = R.id.etConcerns;
      BjnInputEditText etConcerns = ViewBindings.findChildViewById(rootView, id);
      if (etConcerns == null) {
        break missingId;
      }

      id = R.id.ivProviderImage;
      BjnImageView ivProviderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProviderImage == null) {
        break missingId;
      }

      id = R.id.layout_doctor;
      ConstraintLayout layoutDoctor = ViewBindings.findChildViewById(rootView, id);
      if (layoutDoctor == null) {
        break missingId;
      }

      id = R.id.mediaContainerCheckIn;
      FragmentContainerView mediaContainerCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainerCheckIn == null) {
        break missingId;
      }

      id = R.id.toolBarSpace;
      View toolBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (toolBarSpace == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvConcern;
      BjnTextView tvConcern = ViewBindings.findChildViewById(rootView, id);
      if (tvConcern == null) {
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

      id = R.id.tvMeetingTitle;
      BjnTextView tvMeetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTitle == null) {
        break missingId;
      }

      id = R.id.tvProvider;
      BjnTextView tvProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvProvider == null) {
        break missingId;
      }

      id = R.id.tvTime;
      BjnTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BjnTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.verticalGuidelineEnd;
      Guideline verticalGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.verticalGuidelineStart;
      Guideline verticalGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidelineStart == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      Space viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeeded; the arguments must follow the constructor's
      // parameter order, and since many share the BjnTextView type, a swap would still compile but
      // bind the wrong views.
      return new CheckInBinding((NestedScrollView) rootView, btnNext, checkInRootLayout,
          etConcerns, ivProviderImage, layoutDoctor, mediaContainerCheckIn, toolBarSpace, topView,
          tvConcern, tvDesignation, tvDoctorName, tvMeetingTitle, tvProvider, tvTime, tvTitle,
          verticalGuidelineEnd, verticalGuidelineStart, viewSpace);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name of
    // the form package:id/entry, for example one ending in id/etConcerns.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
