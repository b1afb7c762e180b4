/*
 * Holds typed references to the splash_screen layout: its ConstraintLayout root and one
 * FragmentContainerView found by id. inflate builds the layout without attaching it inside
 * LayoutInflater and hands the root to bind. bind throws with the id's name if the container is
 * missing.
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

public final class SplashScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView ftuxContainer;

  public SplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView ftuxContainer) {
    this.rootView = rootView;
    this.ftuxContainer = ftuxContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root instead of the parent. Attaching, when
    // requested, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported.
    int id;
    // Here id is assigned just before the break, so it always holds the missing view's id when the
    // throw reads it.
    missingId: {
      FragmentContainerView ftuxContainer = ViewBindings.findChildViewById(rootView, R.id.ftuxContainer);
      if (ftuxContainer == null) {
        id = R.id.ftuxContainer;
        break missingId;
      }
      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SplashScreenBinding((ConstraintLayout) rootView, ftuxContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
