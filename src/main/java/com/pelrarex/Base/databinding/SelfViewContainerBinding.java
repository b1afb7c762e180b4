/*
 * Holds typed references to the views of the self_view_container layout, which has a
 * ConstraintLayout root and two FragmentContainerView children. Either inflate overload creates
 * the layout and passes its root to bind. bind looks up each required child by id and throws a
 * NullPointerException naming the first one that is absent. The result only stores the references
 * and exposes the root through getRoot.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;

public final class SelfViewContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView containerBlurView;

  @NonNull
  public final FragmentContainerView containerLocalVideo;

  /**
   * Filled by casting rootView in bind rather than by a lookup, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout containerRoot;

  public SelfViewContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerBlurView,
      @NonNull FragmentContainerView containerLocalVideo,
      @NonNull ConstraintLayout containerRoot) {
    this.rootView = rootView;
    this.containerBlurView = containerBlurView;
    this.containerLocalVideo = containerLocalVideo;
    this.containerRoot = containerRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfViewContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfViewContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. attachToRoot stays
    // false and the add happens below only on request, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.self_view_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfViewContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.containerBlurView;
      FragmentContainerView containerBlurView = ViewBindings.findChildViewById(rootView, id);
      if (containerBlurView == null) {
        break missingId;
      }

      id = R.id.containerLocalVideo;
      FragmentContainerView containerLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (containerLocalVideo == null) {
        break missingId;
      }

      ConstraintLayout containerRoot = (ConstraintLayout) rootView;

      return new SelfViewContainerBinding((ConstraintLayout) rootView, containerBlurView,
          containerLocalVideo, containerRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
