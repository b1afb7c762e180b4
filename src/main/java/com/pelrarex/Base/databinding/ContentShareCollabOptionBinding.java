/*
 * Binds content_share_collab_option, a ConstraintLayout root holding a BjnTextView and a
 * BjnImageView. Both inflate overloads end in bind. bind looks up the text view, casts the root
 * (stored as both rootView and contentShareCollabBoardRoot), then looks up the image view, all
 * inside a labeled block. A missing child ends the block and is reported by resource name in a
 * NullPointerException.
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

public final class ContentShareCollabOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView btvCollabOption;

  @NonNull
  public final ConstraintLayout contentShareCollabBoardRoot;

  @NonNull
  public final BjnImageView imageViewCollabOption;

  /**
   * The constructor takes the image view before the text view, while bind looks up the text view
   * first and the fields declare it first.
   */
  public ContentShareCollabOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentShareCollabBoardRoot,
      @NonNull BjnImageView imageViewCollabOption, @NonNull BjnTextView btvCollabOption) {
    this.rootView = rootView;
    this.btvCollabOption = btvCollabOption;
    this.contentShareCollabBoardRoot = contentShareCollabBoardRoot;
    this.imageViewCollabOption = imageViewCollabOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentShareCollabOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentShareCollabOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. The view is added below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.content_share_collab_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentShareCollabOptionBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup so that a break leaves it on the missing view. For
    // example, a layout lacking imageViewCollabOption exits with id equal to
    // R.id.imageViewCollabOption.
    missingId: {
      id = R.id.btvCollabOption;
      BjnTextView btvCollabOption = ViewBindings.findChildViewById(rootView, id);
      if (btvCollabOption == null) {
        break missingId;
      }

      // The cast falls between the two lookups, so a wrong root type throws ClassCastException
      // only after btvCollabOption has been found.
      ConstraintLayout contentShareCollabBoardRoot = (ConstraintLayout) rootView;

      id = R.id.imageViewCollabOption;
      BjnImageView imageViewCollabOption = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCollabOption == null) {
        break missingId;
      }

      return new ContentShareCollabOptionBinding((ConstraintLayout) rootView,
          contentShareCollabBoardRoot, imageViewCollabOption, btvCollabOption);
    }
    // getResourceName turns the failing numeric ID into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
