/*
 * Binds the child_video layout to final typed fields. The layout is a ConstraintLayout root with a
 * bottom view, two images and two text views. inflate inflates it, attaches it only on request and
 * passes the root to bind. bind looks the five children up by id and throws at the first one
 * missing, naming it. The root is stored twice, as childVideoRootView and as itemRoot.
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

public final class ChildVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout childVideoRootView;

  @NonNull
  public final View bottomViewArticle;

  /**
   * Same object as childVideoRootView, since bind fills it with the root rather than a looked-up
   * child.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final BjnImageView ivMedia;

  /**
   * Required like the other children; a layout lacking this id makes bind throw.
   */
  @NonNull
  public final BjnImageView ivPlayIcon;

  @NonNull
  public final BjnTextView tvMediaDuration;

  @NonNull
  public final BjnTextView tvMediaItem;

  public ChildVideoBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomViewArticle,
      @NonNull ConstraintLayout itemRoot, @NonNull BjnImageView ivMedia,
      @NonNull BjnImageView ivPlayIcon, @NonNull BjnTextView tvMediaDuration,
      @NonNull BjnTextView tvMediaItem) {
    this.childVideoRootView = rootView;
    this.bottomViewArticle = bottomViewArticle;
    this.itemRoot = itemRoot;
    this.ivMedia = ivMedia;
    this.ivPlayIcon = ivPlayIcon;
    this.tvMediaDuration = tvMediaDuration;
    this.tvMediaItem = tvMediaItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return childVideoRootView;
  }

  @NonNull
  public static ChildVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root; parent only provides layout
    // params here.
    View root = inflater.inflate(R.layout.child_video, parent, false);
    // parent must be non-null when attaching, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and each sets id first, so a break leaves id as the first id not
    // found, e.g. R.id.ivPlayIcon when the bottom view and media image exist but the play icon
    // does not.
    missingId: {
      id = R.id.bottomViewArticle;
      View bottomViewArticle = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewArticle == null) {
        break missingId;
      }

      // The root cast never fails to find a view, but throws ClassCastException if the root is not
      // a ConstraintLayout.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.ivMedia;
      BjnImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.ivPlayIcon;
      BjnImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      // Uses the underscore id tv_media_duration; the field name is independent of it.
      id = R.id.tv_media_duration;
      BjnTextView tvMediaDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaDuration == null) {
        break missingId;
      }

      id = R.id.tv_media_item;
      BjnTextView tvMediaItem = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaItem == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; ivMedia and ivPlayIcon share a type, as do
      // the two text views, so the argument order must match the constructor's parameters.
      return new ChildVideoBinding((ConstraintLayout) rootView, bottomViewArticle, itemRoot, ivMedia,
          ivPlayIcon, tvMediaDuration, tvMediaItem);
    }
    // Only reached through a break; getResourceName gives the readable name of the failing id for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
