/*
 * Binds the album_selection layout, giving typed access to its rvAlbum list and its topView view.
 * inflate creates the tree, and bind requires both children before building the binding.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;

public final class AlbumSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvAlbum;

  /**
   * Held as a plain View, so bind accepts any view type found under the topView ID.
   */
  @NonNull
  public final View topView;

  public AlbumSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvAlbum,
      @NonNull View topView) {
    this.rootView = rootView;
    this.rvAlbum = rvAlbum;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The root is attached only when attachToParent is true,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.album_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumSelectionBinding bind(@NonNull View rootView) {
    int id;
    // rvAlbum is looked up first, then topView. If both are absent, only rvAlbum is reported,
    // because the break happens before id is moved to topView.
    missingId: {
      id = R.id.rvAlbum;
      RecyclerView rvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbum == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      return new AlbumSelectionBinding((ConstraintLayout) rootView, rvAlbum, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
