/*
 * Turns the entertainment layout into an object with one typed field per named view. Either
 * inflate method builds the view tree from the layout resource and passes its root to bind. bind
 * looks up each named child by resource ID, in a fixed order, and hands them with the root to the
 * constructor. Every lookup is required: the first missing ID ends binding with an exception that
 * names it, so the layout and this class must agree on IDs and view types. All fields are final
 * and set once, so a binding always refers to the views found when bind ran.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * Implementing ViewBinding lets shared code reach the root through getRoot without knowing this
 * concrete class.
 */
public final class EntertainmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind requires it to be a NestedScrollView, and it is the same object
   * as entertainmentRootLayout.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final BjnButton btnCopyLink;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call shows or hides several views together.
   */
  @NonNull
  public final Group draftGroup;

  /**
   * Filled by casting the root, not by a lookup, so it always equals rootView.
   */
  @NonNull
  public final NestedScrollView entertainmentRootLayout;

  @NonNull
  public final Group groupMedia;

  @NonNull
  public final BjnTextView ivEdit;

  @NonNull
  public final BjnTextView ivEditMedia;

  @NonNull
  public final BjnImageView ivProviderImage;

  @NonNull
  public final ConstraintLayout layoutDoctor;

  @NonNull
  public final RecyclerView rvArticles;

  @NonNull
  public final RecyclerView rvDraftImages;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final RecyclerView rvVideos;

  @NonNull
  public final View toolBarSpace;

  @NonNull
  public final View topView;

  @NonNull
  public final BjnTextView tvConcernLabel;

  @NonNull
  public final BjnTextView tvConcerns;

  @NonNull
  public final BjnTextView tvDesignation;

  @NonNull
  public final BjnTextView tvDoctorName;

  @NonNull
  public final BjnTextView tvDraftImages;

  @NonNull
  public final BjnTextView tvGood;

  @NonNull
  public final BjnTextView tvMediaGallery;

  @NonNull
  public final BjnTextView tvMeetingTitle;

  @NonNull
  public final BjnTextView tvProvider;

  @NonNull
  public final BjnTextView tvTime;

  @NonNull
  public final BjnTextView tvTitle;

  /**
   * Guidelines draw nothing and only position the views constrained to them, so moving one shifts
   * those views.
   */
  @NonNull
  public final Guideline verticalGuidelineEnd;

  @NonNull
  public final Guideline verticalGuidelineStart;

  @NonNull
  public final Space viewSpace;

  public EntertainmentBinding(@NonNull NestedScrollView rootView, @NonNull Space bottomSpace,
      @NonNull BjnButton btnCopyLink, @NonNull Group draftGroup,
      @NonNull NestedScrollView entertainmentRootLayout, @NonNull Group groupMedia,
      @NonNull BjnTextView ivEdit, @NonNull BjnTextView ivEditMedia,
      @NonNull BjnImageView ivProviderImage, @NonNull ConstraintLayout layoutDoctor,
      @NonNull RecyclerView rvArticles, @NonNull RecyclerView rvDraftImages,
      @NonNull RecyclerView rvMedia, @NonNull RecyclerView rvVideos, @NonNull View toolBarSpace,
      @NonNull View topView, @NonNull BjnTextView tvConcernLabel,
      @NonNull BjnTextView tvConcerns, @NonNull BjnTextView tvDesignation,
      @NonNull BjnTextView tvDoctorName, @NonNull BjnTextView tvDraftImages,
      @NonNull BjnTextView tvGood, @NonNull BjnTextView tvMediaGallery,
      @NonNull BjnTextView tvMeetingTitle, @NonNull BjnTextView tvProvider,
      @NonNull BjnTextView tvTime, @NonNull BjnTextView tvTitle,
      @NonNull Guideline verticalGuidelineEnd, @NonNull Guideline verticalGuidelineStart,
      @NonNull Space viewSpace) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.btnCopyLink = btnCopyLink;
    this.draftGroup = draftGroup;
    this.entertainmentRootLayout = entertainmentRootLayout;
    this.groupMedia = groupMedia;
    this.ivEdit = ivEdit;
    this.ivEditMedia = ivEditMedia;
    this.ivProviderImage = ivProviderImage;
    this.layoutDoctor = layoutDoctor;
    this.rvArticles = rvArticles;
    this.rvDraftImages = rvDraftImages;
    this.rvMedia = rvMedia;
    this.rvVideos = rvVideos;
    this.toolBarSpace = toolBarSpace;
    this.topView = topView;
    this.tvConcernLabel = tvConcernLabel;
    this.tvConcerns = tvConcerns;
    this.tvDesignation = tvDesignation;
    this.tvDoctorName = tvDoctorName;
    this.tvDraftImages = tvDraftImages;
    this.tvGood = tvGood;
    this.tvMediaGallery = tvMediaGallery;
    this.tvMeetingTitle = tvMeetingTitle;
    this.tvProvider = tvProvider;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.verticalGuidelineEnd = verticalGuidelineEnd;
    this.verticalGuidelineStart = verticalGuidelineStart;
    this.viewSpace = viewSpace;
  }

  /**
   * Narrows the View return type of ViewBinding to NestedScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes do not become layout params here; the caller
   * must add the root to a container itself.
   */
  @NonNull
  public static EntertainmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntertainmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params of the parent's type
    // while returning the new root. With true, inflate would return the parent, and bind would
    // then cast the wrong view.
    View root = inflater.inflate(R.layout.entertainment, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntertainmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it still names the view that was not
    // found, which the message below reports.
    int id;
    // Each null result breaks out of this labeled block, skipping the return and falling through
    // to the throw. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.bottomSpace;
      // findChildViewById searches the views under rootView and returns null when none has this
      // ID. The result is cast to Space on assignment, so a view with this ID but another type
      // fails with ClassCastException instead.
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btnCopyLink;
      BjnButton btnCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLink == null) {
        break missingId;
      }

      id = R.id.draftGroup;
      Group draftGroup = ViewBindings.findChildViewById(rootView, id);
      if (draftGroup == null) {
        break missingId;
      }

      // The cast comes after three lookups. If one of those three views is missing, the missing-ID
      // exception is thrown first. If all three are present and the root is another type, this
      // line throws ClassCastException.
      NestedScrollView entertainmentRootLayout = (NestedScrollView) rootView;

      id = R.id.groupMedia;
      Group groupMedia = ViewBindings.findChildViewById(rootView, id);
      if (groupMedia == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      BjnTextView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivEditMedia;
      BjnTextView ivEditMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivEditMedia == null) {
        break missingId;
      }

      id = R.id.ivProviderImage;
      BjnImageView ivProviderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProviderImage == null) {
        break missingId;
      }

      // The lookup uses the resource ID layout_doctor; the field name layoutDoctor plays no part
      // in finding the view.
      id = R.id.layout_doctor;
      ConstraintLayout layoutDoctor = ViewBindings.findChildViewById(rootView, id);
      if (layoutDoctor == null) {
        break missingId;
      }

      id = R.id.rvArticles;
      RecyclerView rvArticles = ViewBindings.findChildViewById(rootView, id);
      if (rvArticles == null) {
        break missingId;
      }

      id = R.id.rvDraftImages;
      RecyclerView rvDraftImages = ViewBindings.findChildViewById(rootView, id);
      if (rvDraftImages == null) {
        break missingId;
      }

      id = R.id.rvMedia;
      RecyclerView rvMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvMedia == null) {
        break missingId;
      }

      id = R.id.rvVideos;
      RecyclerView rvVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvVideos == null) {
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

      id = R.id.tvConcernLabel;
      BjnTextView tvConcernLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConcernLabel == null) {
        break missingId;
      }

      id = R.id.tvConcerns;
      BjnTextView tvConcerns = ViewBindings.findChildViewById(rootView, id);
      if (tvConcerns == null) {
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

      id = R.id.tvDraftImages;
      BjnTextView tvDraftImages = ViewBindings.findChildViewById(rootView, id);
      if (tvDraftImages == null) {
        break missingId;
      }

      id = R.id.tvGood;
      BjnTextView tvGood = ViewBindings.findChildViewById(rootView, id);
      if (tvGood == null) {
        break missingId;
      }

      id = R.id.tvMediaGallery;
      BjnTextView tvMediaGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaGallery == null) {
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

      // The root is cast again for the rootView parameter, so rootView and entertainmentRootLayout
      // hold the same object.
      return new EntertainmentBinding((NestedScrollView) rootView, bottomSpace, btnCopyLink,
          draftGroup, entertainmentRootLayout, groupMedia, ivEdit, ivEditMedia, ivProviderImage,
          layoutDoctor, rvArticles, rvDraftImages, rvMedia, rvVideos, toolBarSpace, topView,
          tvConcernLabel, tvConcerns, tvDesignation, tvDoctorName, tvDraftImages, tvGood,
          tvMediaGallery, tvMeetingTitle, tvProvider, tvTime, tvTitle, verticalGuidelineEnd,
          verticalGuidelineStart, viewSpace);
    }
    // Example: bottomSpace and btnCopyLink are found but draftGroup is not, so id is still
    // R.id.draftGroup, and getResourceName turns it into its full package:type/entry name.
    // getResourceName throws Resources.NotFoundException for an ID it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull result of bind true on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
