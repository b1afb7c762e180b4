/*
 * Maps the provider_image layout to typed fields. inflate builds the layout from its resource and
 * passes the root to bind. bind looks up eleven children by id, stops at the first absent one, and
 * otherwise calls the constructor. rootView and rootLayout hold the same ConstraintLayout object.
 * The groups, illustration, no-media views and the image RecyclerView all live in one tree, and
 * this class sets no visibility or content on any of them.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ProviderImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View addImageView;

  /**
   * Group is a ConstraintLayout helper. Setting its visibility applies to the views it references
   * in the layout, so one call on groupImages or groupNoMedia switches a whole set of views.
   */
  @NonNull
  public final Group groupImages;

  @NonNull
  public final Group groupNoMedia;

  @NonNull
  public final BjnImageView ivIllustration;

  /**
   * Same object as rootView. bind fills it from a cast of the root rather than from a lookup,
   * because findChildViewById searches only below the root and never matches the root's own id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final BjnTextView tvAdd;

  @NonNull
  public final BjnTextView tvMediaGallery;

  @NonNull
  public final BjnTextView tvNoMedia;

  @NonNull
  public final BjnTextView tvTapToAddImage;

  @NonNull
  public final BjnTextView tvTapToAddImageDesc;

  @NonNull
  public final View viewNoMedia;

  /**
   * Every argument is stored without checks. Several share a type: five BjnTextView, two Group,
   * two View and two ConstraintLayout. Swapped arguments of the same type compile and silently
   * bind the wrong views, so bind's argument list must follow this order.
   */
  public ProviderImageBinding(@NonNull ConstraintLayout rootView, @NonNull View addImageView,
      @NonNull Group groupImages, @NonNull Group groupNoMedia,
      @NonNull BjnImageView ivIllustration, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView rvImages, @NonNull BjnTextView tvAdd,
      @NonNull BjnTextView tvMediaGallery, @NonNull BjnTextView tvNoMedia,
      @NonNull BjnTextView tvTapToAddImage, @NonNull BjnTextView tvTapToAddImageDesc,
      @NonNull View viewNoMedia) {
    this.rootView = rootView;
    this.addImageView = addImageView;
    this.groupImages = groupImages;
    this.groupNoMedia = groupNoMedia;
    this.ivIllustration = ivIllustration;
    this.rootLayout = rootLayout;
    this.rvImages = rvImages;
    this.tvAdd = tvAdd;
    this.tvMediaGallery = tvMediaGallery;
    this.tvNoMedia = tvNoMedia;
    this.tvTapToAddImage = tvTapToAddImage;
    this.tvTapToAddImageDesc = tvTapToAddImageDesc;
    this.viewNoMedia = viewNoMedia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent. The
    // addView step then runs only on request, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.provider_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addImageView;
      View addImageView = ViewBindings.findChildViewById(rootView, id);
      if (addImageView == null) {
        break missingId;
      }

      id = R.id.groupImages;
      Group groupImages = ViewBindings.findChildViewById(rootView, id);
      if (groupImages == null) {
        break missingId;
      }

      id = R.id.groupNoMedia;
      Group groupNoMedia = ViewBindings.findChildViewById(rootView, id);
      if (groupNoMedia == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      BjnImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      // The cast sits mid-sequence. A root of another type throws ClassCastException before
      // rvImages and the later ids are checked, and that exception bypasses the missing-id message
      // below.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      BjnTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvMediaGallery;
      BjnTextView tvMediaGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaGallery == null) {
        break missingId;
      }

      id = R.id.tvNoMedia;
      BjnTextView tvNoMedia = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMedia == null) {
        break missingId;
      }

      id = R.id.tvTapToAddImage;
      BjnTextView tvTapToAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToAddImage == null) {
        break missingId;
      }

      id = R.id.tvTapToAddImageDesc;
      BjnTextView tvTapToAddImageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToAddImageDesc == null) {
        break missingId;
      }

      id = R.id.viewNoMedia;
      View viewNoMedia = ViewBindings.findChildViewById(rootView, id);
      if (viewNoMedia == null) {
        break missingId;
      }

      return new ProviderImageBinding((ConstraintLayout) rootView, addImageView, groupImages,
          groupNoMedia, ivIllustration, rootLayout, rvImages, tvAdd, tvMediaGallery, tvNoMedia,
          tvTapToAddImage, tvTapToAddImageDesc, viewNoMedia);
    }
    // id holds the last lookup assigned. For example, if addImageView through rvImages were found
    // but tvAdd was not, id is R.id.tvAdd. getResourceName turns it into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
