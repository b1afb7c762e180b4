/*
 * Holds typed references to the tele_health_media layout: a RecyclerView, an illustration image,
 * four text views, a Group and a plain View under a ConstraintLayout root. inflate builds the
 * layout without attaching it inside LayoutInflater, attaches it afterwards when requested, and
 * calls bind; bind can also be used on an existing tree. bind checks eight child ids in a fixed
 * order and throws on the first missing one, so a returned instance has every field set. The root
 * is exposed twice, as rootView and mediaRootLayout.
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

public final class TeleHealthMediaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to each view it references, so those
   * views appear or disappear together.
   */
  @NonNull
  public final Group addImageGroup;

  @NonNull
  public final View addImageView;

  @NonNull
  public final BjnImageView ivIllustration;

  /**
   * Same object as rootView, taken by casting the root and not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout mediaRootLayout;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final BjnTextView tvAdd;

  @NonNull
  public final BjnTextView tvTapToAddImage;

  @NonNull
  public final BjnTextView tvTapToAddImageDesc;

  @NonNull
  public final BjnTextView tvTitle;

  public TeleHealthMediaBinding(@NonNull ConstraintLayout rootView, @NonNull Group addImageGroup,
      @NonNull View addImageView, @NonNull BjnImageView ivIllustration,
      @NonNull ConstraintLayout mediaRootLayout, @NonNull RecyclerView rvImages,
      @NonNull BjnTextView tvAdd, @NonNull BjnTextView tvTapToAddImage,
      @NonNull BjnTextView tvTapToAddImageDesc, @NonNull BjnTextView tvTitle) {
    this.rootView = rootView;
    this.addImageGroup = addImageGroup;
    this.addImageView = addImageView;
    this.ivIllustration = ivIllustration;
    this.mediaRootLayout = mediaRootLayout;
    this.rvImages = rvImages;
    this.tvAdd = tvAdd;
    this.tvTapToAddImage = tvTapToAddImage;
    this.tvTapToAddImageDesc = tvTapToAddImageDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeleHealthMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeleHealthMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root for bind. The parent only supplies
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tele_health_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeleHealthMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported.
    int id;
    // The first null lookup records its id and breaks out to the throw. The views after it in this
    // order are not searched.
    missingId: {
      Group addImageGroup = ViewBindings.findChildViewById(rootView, R.id.addImageGroup);
      if (addImageGroup == null) {
        id = R.id.addImageGroup;
        break missingId;
      }

      View addImageView = ViewBindings.findChildViewById(rootView, R.id.addImageView);
      if (addImageView == null) {
        id = R.id.addImageView;
        break missingId;
      }

      BjnImageView ivIllustration = ViewBindings.findChildViewById(rootView, R.id.ivIllustration);
      if (ivIllustration == null) {
        id = R.id.ivIllustration;
        break missingId;
      }

      // This cast cannot produce null, so no check follows. It throws ClassCastException if the
      // root is not a ConstraintLayout, after three lookups have already passed.
      ConstraintLayout mediaRootLayout = (ConstraintLayout) rootView;

      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, R.id.rvImages);
      if (rvImages == null) {
        id = R.id.rvImages;
        break missingId;
      }

      BjnTextView tvAdd = ViewBindings.findChildViewById(rootView, R.id.tvAdd);
      if (tvAdd == null) {
        id = R.id.tvAdd;
        break missingId;
      }

      BjnTextView tvTapToAddImage = ViewBindings.findChildViewById(rootView, R.id.tvTapToAddImage);
      if (tvTapToAddImage == null) {
        id = R.id.tvTapToAddImage;
        break missingId;
      }

      BjnTextView tvTapToAddImageDesc = ViewBindings.findChildViewById(rootView, R.id.tvTapToAddImageDesc);
      if (tvTapToAddImageDesc == null) {
        id = R.id.tvTapToAddImageDesc;
        break missingId;
      }

      BjnTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      return new TeleHealthMediaBinding((ConstraintLayout) rootView, addImageGroup, addImageView,
          ivIllustration, mediaRootLayout, rvImages, tvAdd, tvTapToAddImage, tvTapToAddImageDesc,
          tvTitle);
    }
    // The id becomes its full resource name so the exception names the missing view instead of
    // showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
