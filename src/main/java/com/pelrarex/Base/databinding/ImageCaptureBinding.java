/*
 * Binds the image_capture layout, a ConstraintLayout root holding close, shutter and preview
 * images, blur and preview groups, a progress bar, a fragment container and five text views.
 * inflate reads the layout without attaching it, optionally adds it to the parent, and hands the
 * root to bind. bind looks up all fourteen children by ID in a fixed order and returns a binding
 * only when every one is found. Otherwise it throws a NullPointerException naming the first ID it
 * could not find, so each field of a returned binding is non-null.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ImageCaptureBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, through which visibility can be set for the views it references in
   * one place; previewGroup below is the same kind of helper.
   */
  @NonNull
  public final Group blurGroup;

  @NonNull
  public final View blurView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final BjnImageView ivClose;

  @NonNull
  public final BjnImageView ivPreview;

  @NonNull
  public final BjnImageView ivShutter;

  @NonNull
  public final FragmentContainerView previewCaptureContainer;

  @NonNull
  public final Group previewGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BjnTextView tvNoVideo;

  @NonNull
  public final BjnTextView tvRename;

  @NonNull
  public final BjnTextView tvRetake;

  @NonNull
  public final BjnTextView tvTitle;

  @NonNull
  public final BjnTextView tvUsePhoto;

  public ImageCaptureBinding(@NonNull ConstraintLayout rootView, @NonNull Group blurGroup,
      @NonNull View blurView, @NonNull View bottomView, @NonNull BjnImageView ivClose,
      @NonNull BjnImageView ivPreview, @NonNull BjnImageView ivShutter,
      @NonNull FragmentContainerView previewCaptureContainer, @NonNull Group previewGroup,
      @NonNull ProgressBar progressBar, @NonNull BjnTextView tvNoVideo,
      @NonNull BjnTextView tvRename, @NonNull BjnTextView tvRetake, @NonNull BjnTextView tvTitle,
      @NonNull BjnTextView tvUsePhoto) {
    this.rootView = rootView;
    this.blurGroup = blurGroup;
    this.blurView = blurView;
    this.bottomView = bottomView;
    this.ivClose = ivClose;
    this.ivPreview = ivPreview;
    this.ivShutter = ivShutter;
    this.previewCaptureContainer = previewCaptureContainer;
    this.previewGroup = previewGroup;
    this.progressBar = progressBar;
    this.tvNoVideo = tvNoVideo;
    this.tvRename = tvRename;
    this.tvRetake = tvRetake;
    this.tvTitle = tvTitle;
    this.tvUsePhoto = tvUsePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_* attributes get no parent layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind needs;
    // passing parent still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.image_capture, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCaptureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order, and each miss breaks out with id holding the ID just tried.
    // For example, if tvRetake is absent, the block is left right after that lookup with id equal
    // to R.id.tvRetake. The views already found are discarded and the message names tvRetake, even
    // if tvTitle or tvUsePhoto are missing too.
    missingId: {
      id = R.id.blurGroup;
      Group blurGroup = ViewBindings.findChildViewById(rootView, id);
      if (blurGroup == null) {
        break missingId;
      }

      id = R.id.blurView;
      View blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      BjnImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      BjnImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivShutter;
      BjnImageView ivShutter = ViewBindings.findChildViewById(rootView, id);
      if (ivShutter == null) {
        break missingId;
      }

      id = R.id.previewCaptureContainer;
      FragmentContainerView previewCaptureContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewCaptureContainer == null) {
        break missingId;
      }

      id = R.id.previewGroup;
      Group previewGroup = ViewBindings.findChildViewById(rootView, id);
      if (previewGroup == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvNoVideo;
      BjnTextView tvNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVideo == null) {
        break missingId;
      }

      id = R.id.tvRename;
      BjnTextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tvRetake;
      BjnTextView tvRetake = ViewBindings.findChildViewById(rootView, id);
      if (tvRetake == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BjnTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsePhoto;
      BjnTextView tvUsePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvUsePhoto == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all fourteen lookups succeed. A root of
      // another type therefore throws ClassCastException only when no child is missing.
      return new ImageCaptureBinding((ConstraintLayout) rootView, blurGroup, blurView, bottomView,
          ivClose, ivPreview, ivShutter, previewCaptureContainer, previewGroup, progressBar,
          tvNoVideo, tvRename, tvRetake, tvTitle, tvUsePhoto);
    }
    // Reached only through a break. getResourceName maps the int ID to its "package:type/entry"
    // name using the root view's resources, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
