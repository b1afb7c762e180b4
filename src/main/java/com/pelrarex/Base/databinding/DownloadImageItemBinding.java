/*
 * Binds the download_image_item layout, a ConstraintLayout root holding two BjnImageViews,
 * ivDownload and ivItem. inflate produces the root and hands it to bind. bind finds both children
 * by id and returns the binding, or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;

public final class DownloadImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivDownload;

  @NonNull
  public final BjnImageView ivItem;

  public DownloadImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView ivDownload, @NonNull BjnImageView ivItem) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.ivItem = ivItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the parent only shapes layout params. The
    // root is added by addView when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.download_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadImageItemBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivDownload;
      BjnImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivItem;
      BjnImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      // Both images were found; the cast requires the inflated root to be a ConstraintLayout.
      return new DownloadImageItemBinding((ConstraintLayout) rootView, ivDownload, ivItem);
    }
    // getResourceName turns the saved id into its package:id/name form; for example, it ends in
    // ivItem when only ivDownload was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
