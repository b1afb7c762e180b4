/*
 * Binds the three image views of the gallery_item layout to typed fields. inflate creates the
 * layout and passes its root to bind, which looks the views up in order and either builds the
 * binding or throws naming the first id it did not find.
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

public final class GalleryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivItem;

  @NonNull
  public final BjnImageView ivSelection;

  @NonNull
  public final BjnImageView ivShadow;

  public GalleryItemBinding(@NonNull ConstraintLayout rootView, @NonNull BjnImageView ivItem,
      @NonNull BjnImageView ivSelection, @NonNull BjnImageView ivShadow) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.ivSelection = ivSelection;
    this.ivShadow = ivShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching the root. The addView below does that instead,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block and skips the return, so id still names the missing
    // view. For example, a missing ivSelection stops the search before ivShadow is tried.
    missingId: {
      id = R.id.ivItem;
      BjnImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.ivSelection;
      BjnImageView ivSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      BjnImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new GalleryItemBinding((ConstraintLayout) rootView, ivItem, ivSelection, ivShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
