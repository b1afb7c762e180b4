/*
 * Holds typed references to the views of the uploadlog layout, so callers can reach the comment
 * field, the three groups, the progress bar and the text views without looking them up themselves.
 * Both inflate overloads inflate the layout and pass its root to bind. bind looks up each of the
 * seventeen required children by ID in a fixed order and builds the binding only when all are
 * found. A missing child stops the lookup at the first gap with an exception naming that resource,
 * so a layout edit that drops or renames an ID fails here and not later. The root is cast to
 * ConstraintLayout, so the layout's top element must be one.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputTextLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * A view binding for the layout uploadlog.xml.
 */
public final class UploadlogBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; it is the view passed to bind itself,
   * not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final BjnInputEditText comments;

  @NonNull
  public final BjnInputTextLayout commentsLayout;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to every view the group references,
   * so these three groups switch whole sets of views together.
   */
  @NonNull
  public final Group grpUpload;

  @NonNull
  public final Group grpUploaded;

  @NonNull
  public final Group grpUploading;

  @NonNull
  public final BjnImageView imgUploaded;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final BjnTextView subTitle;

  @NonNull
  public final BjnTextView title;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final BjnTextView tvCancel;

  @NonNull
  public final BjnTextView tvProgress;

  @NonNull
  public final BjnTextView tvUpload;

  @NonNull
  public final BjnTextView tvUploaded;

  /**
   * The bar itself; tvProgress is a separate text view, so updating one does not change the other.
   */
  @NonNull
  public final ProgressBar uploadProgress;

  /**
   * Stores the views as given, with no checks; only bind guarantees that each one was actually
   * found.
   */
  public UploadlogBinding(@NonNull ConstraintLayout root, @NonNull Guideline bottomGuideLine,
      @NonNull BjnInputEditText comments, @NonNull BjnInputTextLayout commentsLayout,
      @NonNull Group grpUpload, @NonNull Group grpUploaded, @NonNull Group grpUploading,
      @NonNull BjnImageView imgUploaded, @NonNull Guideline leftGuideLine,
      @NonNull Guideline rightGuideLine, @NonNull BjnTextView subTitle, @NonNull BjnTextView title,
      @NonNull Guideline topGuideLine, @NonNull BjnTextView tvCancel, @NonNull BjnTextView tvProgress,
      @NonNull BjnTextView tvUpload, @NonNull BjnTextView tvUploaded,
      @NonNull ProgressBar uploadProgress) {
    this.root = root;
    this.bottomGuideLine = bottomGuideLine;
    this.comments = comments;
    this.commentsLayout = commentsLayout;
    this.grpUpload = grpUpload;
    this.grpUploaded = grpUploaded;
    this.grpUploading = grpUploading;
    this.imgUploaded = imgUploaded;
    this.leftGuideLine = leftGuideLine;
    this.rightGuideLine = rightGuideLine;
    this.subTitle = subTitle;
    this.title = title;
    this.topGuideLine = topGuideLine;
    this.tvCancel = tvCancel;
    this.tvProgress = tvProgress;
    this.tvUpload = tvUpload;
    this.tvUploaded = tvUploaded;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UploadlogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are not turned into layout params
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout root that bind
    // needs and not the parent; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.uploadlog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadlogBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID just tried, and
    // the code after the block turns that ID into the error message.
    missingId: {
      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.comments;
      BjnInputEditText comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.commentsLayout;
      BjnInputTextLayout commentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = R.id.grpUpload;
      Group grpUpload = ViewBindings.findChildViewById(rootView, id);
      if (grpUpload == null) {
        break missingId;
      }

      id = R.id.grpUploaded;
      Group grpUploaded = ViewBindings.findChildViewById(rootView, id);
      if (grpUploaded == null) {
        break missingId;
      }

      id = R.id.grpUploading;
      Group grpUploading = ViewBindings.findChildViewById(rootView, id);
      if (grpUploading == null) {
        break missingId;
      }

      id = R.id.imgUploaded;
      BjnImageView imgUploaded = ViewBindings.findChildViewById(rootView, id);
      if (imgUploaded == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.subTitle;
      BjnTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      BjnTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      BjnTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      BjnTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      BjnTextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.tvUploaded;
      BjnTextView tvUploaded = ViewBindings.findChildViewById(rootView, id);
      if (tvUploaded == null) {
        break missingId;
      }

      id = R.id.uploadProgress;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; a root that is not a ConstraintLayout
      // fails this cast with ClassCastException.
      return new UploadlogBinding((ConstraintLayout) rootView, bottomGuideLine, comments,
          commentsLayout, grpUpload, grpUploaded, grpUploading, imgUploaded, leftGuideLine,
          rightGuideLine, subTitle, title, topGuideLine, tvCancel, tvProgress, tvUpload, tvUploaded,
          uploadProgress);
    }
    // getResourceName gives the full resource name, so a missing tvCancel, for example, is
    // reported by its own name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
