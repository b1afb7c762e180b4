/*
 * Binds the album_item layout: a ConstraintLayout root holding one required BjnTextView,
 * albumTitle. inflate builds the view tree, and bind checks for that child before constructing the
 * binding.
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

public final class AlbumItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView albumTitle;

  public AlbumItemBinding(@NonNull ConstraintLayout rootView, @NonNull BjnTextView albumTitle) {
    this.rootView = rootView;
    this.albumTitle = albumTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. Attaching happens afterwards and only if
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the error path is reached only when albumTitle is missing, and its
    // resource name is then put into the NullPointerException message.
    missingId: {
      id = R.id.albumTitle;
      BjnTextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      // Casts the given root to ConstraintLayout, so any other root type throws
      // ClassCastException.
      return new AlbumItemBinding((ConstraintLayout) rootView, albumTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
