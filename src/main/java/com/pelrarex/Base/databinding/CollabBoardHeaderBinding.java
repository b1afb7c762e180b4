/*
 * Gives typed access to the collab_board_header layout: a ConstraintLayout root with a banner, an
 * end button and a title as text views, two guidelines and a progress bar. bind follows a
 * labeled-block pattern: each lookup sets id first, a null result breaks out of the block, and the
 * code after it turns id into a NullPointerException naming the view. The binding is only built
 * when every child is found, so all fields are non-null.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class CollabBoardHeaderBinding implements ViewBinding {
  @NonNull
  public final BjnTextView collabBoardBannerView;

  @NonNull
  public final BjnTextView collabBoardEndButton;

  /**
   * Same object as rootView; bind casts the root into it instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout collabBoardTitleRootView;

  @NonNull
  public final BjnTextView collabBoardTitleView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar collabBoardProgress;

  public CollabBoardHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnTextView collabBoardBannerView, @NonNull BjnTextView collabBoardEndButton,
      @NonNull ConstraintLayout collabBoardTitleRootView, @NonNull BjnTextView collabBoardTitleView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight, @NonNull ProgressBar collabBoardProgress) {
    this.rootView = rootView;
    this.collabBoardBannerView = collabBoardBannerView;
    this.collabBoardEndButton = collabBoardEndButton;
    this.collabBoardTitleRootView = collabBoardTitleRootView;
    this.collabBoardTitleView = collabBoardTitleView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.collabBoardProgress = collabBoardProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollabBoardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollabBoardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens through addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.collab_board_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollabBoardHeaderBinding bind(@NonNull View rootView) {
    // Assigned before each lookup and kept in scope after the block, so it names the failing view
    // once a break leaves the block.
    int id;
    missingId: {
      id = R.id.collabBoardBannerView;
      BjnTextView collabBoardBannerView = ViewBindings.findChildViewById(rootView, id);
      if (collabBoardBannerView == null) {
        break missingId;
      }

      id = R.id.collabBoardEndButton;
      BjnTextView collabBoardEndButton = ViewBindings.findChildViewById(rootView, id);
      if (collabBoardEndButton == null) {
        break missingId;
      }

      // The cast sits after the two text-view lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException only when the banner and end button are both present; otherwise
      // the missing-view error comes first.
      ConstraintLayout collabBoardTitleRootView = (ConstraintLayout) rootView;

      id = R.id.collabBoardTitleView;
      BjnTextView collabBoardTitleView = ViewBindings.findChildViewById(rootView, id);
      if (collabBoardTitleView == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.collabBoardProgress;
      ProgressBar collabBoardProgress = ViewBindings.findChildViewById(rootView, id);
      if (collabBoardProgress == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which puts the root first and the
      // progress bar last; both ConstraintLayout arguments are the same root object.
      return new CollabBoardHeaderBinding((ConstraintLayout) rootView, collabBoardBannerView,
          collabBoardEndButton, collabBoardTitleRootView, collabBoardTitleView, guidelineLeft,
          guidelineRight, collabBoardProgress);
    }
    // For example, a layout without guidelineRight stops at that lookup, and the message names
    // guidelineRight's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
