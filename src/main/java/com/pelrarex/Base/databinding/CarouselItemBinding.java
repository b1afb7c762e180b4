/*
 * Holds typed references to one carousel item. The item has an image, a progress bar, a selection
 * marker view and the ConstraintLayout root. inflate creates the item view and hands it to bind.
 * bind resolves the three children by id, casts the root, and throws with the missing id's name if
 * a child is absent. The root is exposed both as rootView and as rootLayout.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;

/**
 * View binding for res/layout/carousel_item.xml
 */
public final class CarouselItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivItem;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * rootLayout is the same object as rootView when built by bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Typed as plain View, so any view class carrying the selectedView id is accepted.
   */
  @NonNull
  public final View selectedView;

  @NonNull
  public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView after inflation. Passing attachToParent as true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public CarouselItemBinding(@NonNull ConstraintLayout rootView, @NonNull BjnImageView ivItem,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout rootLayout,
      @NonNull View selectedView) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.selectedView = selectedView;
  }

  @NonNull
  public static CarouselItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: ivItem, then progressBar, then selectedView. The first one missing
    // ends the block with id set to it.
    missingId: {
      id = R.id.ivItem;
      BjnImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast comes after two lookups. If ivItem is missing under a non-ConstraintLayout root,
      // the result is a NullPointerException naming ivItem, not a ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.selectedView;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      return new CarouselItemBinding((ConstraintLayout) rootView, ivItem, progressBar, rootLayout,
          selectedView);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
