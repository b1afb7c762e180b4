/*
 * Binds the view boards layout: a close icon, a title text view, a separator view, a left
 * guideline and a FrameLayout container, under a ConstraintLayout root. inflate builds
 * R.layout.view_boards and passes the result to bind; bind resolves the five children by ID in
 * field order and throws if any is absent, naming that ID. Every field of a returned instance is
 * therefore non-null and points into the same view tree.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ViewBoardsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivClose;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final View titleSeperator;

  @NonNull
  public final BjnTextView tvViewBoardTitle;

  /**
   * Declared as FrameLayout, so the view carrying this ID in the layout must be a FrameLayout or a
   * subclass of it for bind to succeed.
   */
  @NonNull
  public final FrameLayout viewBoardWebView;

  public ViewBoardsBinding(@NonNull ConstraintLayout rootView, @NonNull BjnImageView ivClose,
      @NonNull Guideline leftGuideLine, @NonNull View titleSeperator,
      @NonNull BjnTextView tvViewBoardTitle, @NonNull FrameLayout viewBoardWebView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.leftGuideLine = leftGuideLine;
    this.titleSeperator = titleSeperator;
    this.tvViewBoardTitle = tvViewBoardTitle;
    this.viewBoardWebView = viewBoardWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBoardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBoardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the manual addView below
    // does the attaching, and the method returns the layout root in both cases.
    View root = inflater.inflate(R.layout.view_boards, parent, false);
    // Calls addView on parent, so a true attachToParent with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBoardsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the ID of the failed lookup, which the code after the block turns
    // into the exception message.
    missingId: {
      id = R.id.ivClose;
      BjnImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.titleSeperator;
      View titleSeperator = ViewBindings.findChildViewById(rootView, id);
      if (titleSeperator == null) {
        break missingId;
      }

      id = R.id.tvViewBoardTitle;
      BjnTextView tvViewBoardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvViewBoardTitle == null) {
        break missingId;
      }

      id = R.id.viewBoardWebView;
      FrameLayout viewBoardWebView = ViewBindings.findChildViewById(rootView, id);
      if (viewBoardWebView == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another class throws ClassCastException even
      // after all five children were found.
      return new ViewBoardsBinding((ConstraintLayout) rootView, ivClose, leftGuideLine,
          titleSeperator, tvViewBoardTitle, viewBoardWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without titleSeperator gets past ivClose and leftGuideLine, then
    // breaks, and the message ends in id/titleSeperator.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
