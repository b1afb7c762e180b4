/*
 * Binds the write_back_image_item layout, which has an item image plus error-state and
 * selected-state image views on a ConstraintLayout root. bind resolves the three children in turn
 * and throws on the first absent one, so a binding exists only when all three are found.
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

/**
 * Helper class to access properties for write_back_image_item.xml
 */
public final class WriteBackImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BjnImageView ivErrorState;

  @NonNull
  public final BjnImageView ivItem;

  @NonNull
  public final BjnImageView ivSelectedState;

  @NonNull
  public static WriteBackImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WriteBackImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so parent only lends layout params. addView below attaches it
    // and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.write_back_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public WriteBackImageItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull BjnImageView ivErrorState, @NonNull BjnImageView ivItem,
      @NonNull BjnImageView ivSelectedState) {
    this.rootLayout = rootLayout;
    this.ivErrorState = ivErrorState;
    this.ivItem = ivItem;
    this.ivSelectedState = ivSelectedState;
  }

  @NonNull
  public static WriteBackImageItemBinding bind(@NonNull View rootView) {

    int id;
    // The lookup order ivErrorState, ivItem, ivSelectedState decides which id is reported when
    // several are absent, since only the first miss reaches the exception.
    missingId: {
      BjnImageView ivErrorState = ViewBindings.findChildViewById(rootView, R.id.ivErrorState);
      if (ivErrorState == null) {
        id = R.id.ivErrorState;
        break missingId;
      }

      BjnImageView ivItem = ViewBindings.findChildViewById(rootView, R.id.ivItem);
      if (ivItem == null) {
        id = R.id.ivItem;
        break missingId;
      }

      BjnImageView ivSelectedState = ViewBindings.findChildViewById(rootView, R.id.ivSelectedState);
      if (ivSelectedState == null) {
        id = R.id.ivSelectedState;
        break missingId;
      }

      // Casting rootView fails with ClassCastException when the root is not a ConstraintLayout.
      return new WriteBackImageItemBinding((ConstraintLayout) rootView, ivErrorState, ivItem,
          ivSelectedState);
    }
    // The message uses the resource name from getResourceName, which gives the package, type and
    // entry of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
