/*
 * Wraps the collab_board_single_tap layout in a ViewBinding; that layout's top-level view is a
 * single BjnImageView. Both inflate overloads pass the new view to bind. bind casts the view and
 * stores it twice, once as the root and once as collabBoardFullScreenViewTap.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;

public final class CollabBoardSingleTapBinding implements ViewBinding {
  @NonNull
  public final BjnImageView rootView;

  /**
   * Refers to the same object as rootView, because the layout has only the one view.
   */
  @NonNull
  public final BjnImageView collabBoardFullScreenViewTap;

  public CollabBoardSingleTapBinding(@NonNull BjnImageView rootView,
      @NonNull BjnImageView collabBoardFullScreenViewTap) {
    this.rootView = rootView;
    this.collabBoardFullScreenViewTap = collabBoardFullScreenViewTap;
  }

  @Override
  @NonNull
  public BjnImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CollabBoardSingleTapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollabBoardSingleTapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply the layout params without adding
    // the view. attachToParent then decides whether it is added, and it must be false when parent
    // is null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.collab_board_single_tap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollabBoardSingleTapBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a BjnImageView.
    BjnImageView collabBoardFullScreenViewTap = (BjnImageView) rootView;

    return new CollabBoardSingleTapBinding((BjnImageView) rootView, collabBoardFullScreenViewTap);
  }
}
