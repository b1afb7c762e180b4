/*
 * Holds direct references to the video layout's ConstraintLayout root and its
 * FragmentContainerView child, videoContainerLayout. inflate inflates the layout and hands its
 * root to bind, which resolves the child and constructs the instance, or throws if the child is
 * absent.
 */
package com.rensatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatia.R;

public final class BjnVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView videoContainerLayout;

  public BjnVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView videoContainerLayout) {
    this.rootView = rootView;
    this.videoContainerLayout = videoContainerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjnVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjnVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root that bind expects;
    // attaching is done separately when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.bjn_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjnVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoContainerLayout;
      FragmentContainerView videoContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoContainerLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException here
      // rather than the missing-view exception.
      return new BjnVideoBinding((ConstraintLayout) rootView, videoContainerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
