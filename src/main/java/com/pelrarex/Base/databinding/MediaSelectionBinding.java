/*
 * Binds a media selection layout with a title, a divider, and camera and gallery labels under a
 * ConstraintLayout root. inflate creates the layout and passes its root to bind. bind looks up the
 * four children in order and builds the binding only if all of them are found. Otherwise it throws
 * NullPointerException naming the first missing id. Unlike several other bindings here, the root
 * is exposed only through rootView.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class MediaSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView title;

  /**
   * Typed as plain View, so any view class placed under this id satisfies the lookup.
   */
  @NonNull
  public final View titleDivider;

  @NonNull
  public final BjnTextView tvCameraLabel;

  @NonNull
  public final BjnTextView tvGalleryLabel;

  /**
   * Arguments must arrive in this order. Three of them share the BjnTextView type, so swapping
   * them would compile and bind the wrong labels.
   */
  public MediaSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull BjnTextView title,
      @NonNull View titleDivider, @NonNull BjnTextView tvCameraLabel,
      @NonNull BjnTextView tvGalleryLabel) {
    this.rootView = rootView;
    this.title = title;
    this.titleDivider = titleDivider;
    this.tvCameraLabel = tvCameraLabel;
    this.tvGalleryLabel = tvGalleryLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. With attachToParent true, the view is added through addView, and a
    // null parent fails there.
    View root = inflater.inflate(R.layout.media_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaSelectionBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error path can report the resource that was not found.
    int id;
    missingId: {
      id = R.id.title;
      BjnTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tvCameraLabel;
      BjnTextView tvCameraLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraLabel == null) {
        break missingId;
      }

      id = R.id.tvGalleryLabel;
      BjnTextView tvGalleryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGalleryLabel == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a missing child is reported before a
      // root of the wrong class.
      return new MediaSelectionBinding((ConstraintLayout) rootView, title, titleDivider,
          tvCameraLabel, tvGalleryLabel);
    }
    // Example: if only tvGalleryLabel is missing, the first three lookups pass, id is
    // R.id.tvGalleryLabel at the break, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
