/*
 * Exposes the views of layout_resources: a ConstraintLayout root with a bottom view, two image
 * views and two text views. inflate builds the layout and hands it to bind. bind checks each child
 * by id and assembles the instance only once all five exist; otherwise it throws, naming the first
 * absent id. Instances are immutable holders and do no view logic of their own.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class LayoutResourcesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomViewArticle;

  @NonNull
  public final BjnImageView ivArrow;

  @NonNull
  public final BjnImageView ivMedia;

  @NonNull
  public final BjnTextView tvMedia;

  @NonNull
  public final BjnTextView tvMediaCount;

  public LayoutResourcesBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomViewArticle, @NonNull BjnImageView ivArrow,
      @NonNull BjnImageView ivMedia, @NonNull BjnTextView tvMedia,
      @NonNull BjnTextView tvMediaCount) {
    this.rootView = rootView;
    this.bottomViewArticle = bottomViewArticle;
    this.ivArrow = ivArrow;
    this.ivMedia = ivMedia;
    this.tvMedia = tvMedia;
    this.tvMediaCount = tvMediaCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned rather than parent because attachment is forced to false here;
    // the manual addView then attaches it only when the caller asks for it.
    View root = inflater.inflate(R.layout.layout_resources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResourcesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and that order decides which id is reported when several views
      // are missing.
      id = R.id.bottomViewArticle;
      View bottomViewArticle = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewArticle == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      BjnImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivMedia;
      BjnImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      // These ids use underscores, so the field names tvMedia and tvMediaCount do not match their
      // ids. Renaming these ids in the layout means updating the R.id references here, not the
      // field names.
      id = R.id.tv_media;
      BjnTextView tvMedia = ViewBindings.findChildViewById(rootView, id);
      if (tvMedia == null) {
        break missingId;
      }

      id = R.id.tv_media_count;
      BjnTextView tvMediaCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaCount == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout.
      return new LayoutResourcesBinding((ConstraintLayout) rootView, bottomViewArticle, ivArrow,
          ivMedia, tvMedia, tvMediaCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
