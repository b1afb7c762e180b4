/*
 * Binds the closed_caption_language_list layout. Its ConstraintLayout root, also exposed as
 * childContainer, holds four Guidelines, a close BjnImageView, a RecyclerView, a title
 * BjnTextView, and two plain Views, scroll_indicator and titleSeperator. inflate creates the
 * hierarchy and passes the root to bind, which looks up the nine children by id in field order. If
 * any is absent, bind fails with a NullPointerException naming the first absent id. The returned
 * binding gives callers typed, final references to all of them.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ClosedCaptionLanguageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final ConstraintLayout childContainer;

  @NonNull
  public final BjnImageView ivClose;

  /**
   * Binding only finds this list view; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView languageListRcv;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final Guideline rightGuideLine;

  /**
   * Typed as plain View because no narrower cast is made on lookup; its id resource is
   * scroll_indicator, unlike the field name.
   */
  @NonNull
  public final View scrollIndicator;

  @NonNull
  public final View titleSeperator;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final BjnTextView tvSelectLanguageTitle;

  /**
   * Parameter order must match the call in bind; the constructor stores the references as given
   * without checking them.
   */
  public ClosedCaptionLanguageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideLine, @NonNull ConstraintLayout childContainer,
      @NonNull BjnImageView ivClose, @NonNull RecyclerView languageListRcv,
      @NonNull Guideline leftGuideLine, @NonNull Guideline rightGuideLine,
      @NonNull View scrollIndicator, @NonNull View titleSeperator, @NonNull Guideline topGuideLine,
      @NonNull BjnTextView tvSelectLanguageTitle) {
    this.rootView = rootView;
    this.bottomGuideLine = bottomGuideLine;
    this.childContainer = childContainer;
    this.ivClose = ivClose;
    this.languageListRcv = languageListRcv;
    this.leftGuideLine = leftGuideLine;
    this.rightGuideLine = rightGuideLine;
    this.scrollIndicator = scrollIndicator;
    this.titleSeperator = titleSeperator;
    this.topGuideLine = topGuideLine;
    this.tvSelectLanguageTitle = tvSelectLanguageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosedCaptionLanguageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosedCaptionLanguageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.closed_caption_language_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosedCaptionLanguageListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order shown, and that order decides which id the exception names when
      // several are missing. For example, with ivClose and topGuideLine both absent, ivClose is
      // reported.
      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      // childContainer is the root itself rather than a looked-up child, so it needs no null check
      // and is the same object as rootView.
      ConstraintLayout childContainer = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      BjnImageView ivClose = (BjnImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.languageListRcv;
      RecyclerView languageListRcv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (languageListRcv == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.scroll_indicator;
      // No cast here, so any view type carrying this id is accepted.
      View scrollIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scrollIndicator == null) {
        break missingId;
      }

      id = R.id.titleSeperator;
      View titleSeperator = ViewBindings.findChildViewById(rootView, id);
      if (titleSeperator == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tvSelectLanguageTitle;
      BjnTextView tvSelectLanguageTitle =
          (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLanguageTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both fields hold the same object.
      return new ClosedCaptionLanguageListBinding((ConstraintLayout) rootView, bottomGuideLine,
          childContainer, ivClose, languageListRcv, leftGuideLine, rightGuideLine, scrollIndicator,
          titleSeperator, topGuideLine, tvSelectLanguageTitle);
    }
    // Reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
