/*
 * Binds the image_slider layout: a ConstraintLayout root with a ViewPager2 image pager, a
 * RecyclerView carousel, a close image, a floating button, five text views and three plain views.
 * inflate reads R.layout.image_slider without attaching it, optionally adds it to parent, and
 * passes the root to bind. bind checks twelve child IDs in a fixed order and fills rootLayout from
 * the root itself without any lookup. The binding is built only when all twelve are found; the
 * first missing one is named in a NullPointerException.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ImageSliderBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it is the same object as rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View bottomView;

  @NonNull
  public final View carousalView;

  @NonNull
  public final BjnImageView ivClose;

  /**
   * Not looked up by ID: bind assigns the root itself here, so rootLayout == rootView always
   * holds.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvCarouselImages;

  @NonNull
  public final BjnButton screenShareFloatingButton;

  @NonNull
  public final BjnTextView tvDelete;

  @NonNull
  public final BjnTextView tvDownload;

  @NonNull
  public final BjnTextView tvPost;

  @NonNull
  public final BjnTextView tvRename;

  @NonNull
  public final BjnTextView tvTitle;

  @NonNull
  public final ViewPager2 viewPagerImageSlider;

  public ImageSliderBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull View bottomView, @NonNull View carousalView, @NonNull BjnImageView ivClose,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView rvCarouselImages,
      @NonNull BjnButton screenShareFloatingButton, @NonNull BjnTextView tvDelete,
      @NonNull BjnTextView tvDownload, @NonNull BjnTextView tvPost, @NonNull BjnTextView tvRename,
      @NonNull BjnTextView tvTitle, @NonNull ViewPager2 viewPagerImageSlider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomView = bottomView;
    this.carousalView = carousalView;
    this.ivClose = ivClose;
    this.rootLayout = rootLayout;
    this.rvCarouselImages = rvCarouselImages;
    this.screenShareFloatingButton = screenShareFloatingButton;
    this.tvDelete = tvDelete;
    this.tvDownload = tvDownload;
    this.tvPost = tvPost;
    this.tvRename = tvRename;
    this.tvTitle = tvTitle;
    this.viewPagerImageSlider = viewPagerImageSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not parent, and bind is
    // handed the right view.
    View root = inflater.inflate(R.layout.image_slider, parent, false);
    if (attachToParent) {
      // Manual attach; a null parent with attachToParent true throws from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSliderBinding bind(@NonNull View rootView) {
    int id;
    // Each miss leaves this block with id still holding the failed ID, so the exception names the
    // first absent view in lookup order. For example, if both tvPost and viewPagerImageSlider are
    // missing, tvPost is reported.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.carousalView;
      View carousalView = ViewBindings.findChildViewById(rootView, id);
      if (carousalView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      BjnImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast happens after the first four lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here only if bottomDivider, bottomView, carousalView
      // and ivClose were all found. A missing ivClose is reported before a wrong root type is
      // noticed.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rvCarouselImages;
      RecyclerView rvCarouselImages = ViewBindings.findChildViewById(rootView, id);
      if (rvCarouselImages == null) {
        break missingId;
      }

      id = R.id.screenShareFloatingButton;
      BjnButton screenShareFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (screenShareFloatingButton == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      BjnTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      BjnTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvPost;
      BjnTextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }

      id = R.id.tvRename;
      BjnTextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BjnTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPagerImageSlider;
      ViewPager2 viewPagerImageSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerImageSlider == null) {
        break missingId;
      }

      return new ImageSliderBinding((ConstraintLayout) rootView, bottomDivider, bottomView,
          carousalView, ivClose, rootLayout, rvCarouselImages, screenShareFloatingButton, tvDelete,
          tvDownload, tvPost, tvRename, tvTitle, viewPagerImageSlider);
    }
    // getResourceName gives the "package:type/entry" form of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
