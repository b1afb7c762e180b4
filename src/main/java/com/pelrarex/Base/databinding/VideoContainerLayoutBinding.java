/*
 * Binds the video_container_layout layout: a fragment container, a RecyclerView for page
 * indicators and two image views at the left and right of the gallery. inflate creates the tree
 * and passes its root to bind. bind looks up the four children in a fixed order and raises an
 * exception naming the first missing ID. The class only returns references to these views and
 * connects no behaviour between them.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;

/**
 * A view binding for the layout video_container_layout.xml.
 */
public final class VideoContainerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * FragmentContainerView host; a fragment transaction targets it by this view's ID.
   */
  @NonNull
  public final FragmentContainerView containerVideoFragment;

  @NonNull
  public final BjnImageView leftGalleryScroll;

  /**
   * A RecyclerView shows no items until an adapter and a layout manager are assigned to it, and
   * nothing here sets either.
   */
  @NonNull
  public final RecyclerView recyclerPageIndicator;

  @NonNull
  public final BjnImageView rightGalleryScroll;

  public VideoContainerLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull FragmentContainerView containerVideoFragment,
      @NonNull BjnImageView leftGalleryScroll, @NonNull RecyclerView recyclerPageIndicator,
      @NonNull BjnImageView rightGalleryScroll) {
    this.root = root;
    this.containerVideoFragment = containerVideoFragment;
    this.leftGalleryScroll = leftGalleryScroll;
    this.recyclerPageIndicator = recyclerPageIndicator;
    this.rightGalleryScroll = rightGalleryScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root; a parent, if given, only
    // supplies layout params until addView runs.
    View root = inflater.inflate(R.layout.video_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoContainerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: if several IDs are absent, the message names the first one
    // in this order, so containerVideoFragment is reported before the scroll images.
    missingId: {
      id = R.id.containerVideoFragment;
      FragmentContainerView containerVideoFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerVideoFragment == null) {
        break missingId;
      }

      id = R.id.leftGalleryScroll;
      BjnImageView leftGalleryScroll = ViewBindings.findChildViewById(rootView, id);
      if (leftGalleryScroll == null) {
        break missingId;
      }

      id = R.id.recyclerPageIndicator;
      RecyclerView recyclerPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPageIndicator == null) {
        break missingId;
      }

      id = R.id.rightGalleryScroll;
      BjnImageView rightGalleryScroll = ViewBindings.findChildViewById(rootView, id);
      if (rightGalleryScroll == null) {
        break missingId;
      }

      // Reached only when all four children were found; the cast requires a ConstraintLayout root.
      return new VideoContainerLayoutBinding((ConstraintLayout) rootView, containerVideoFragment,
          leftGalleryScroll, recyclerPageIndicator, rightGalleryScroll);
    }
    // If leftGalleryScroll is absent, id still holds its value here, so the message ends with that
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
