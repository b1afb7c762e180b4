/*
 * Binds the low-data view layout, a ConstraintLayout root holding two fragment containers, and
 * exposes them as typed fields. inflate creates the layout and hands its root to bind. bind
 * requires both containers and reports the first missing one by resource name. The root is exposed
 * twice, as rootView and as lowDataRootLayout.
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

public final class LowDataModeViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Host views for fragments. bind fails if either container is absent from the layout.
   */
  @NonNull
  public final FragmentContainerView containerActiveSpeaker;

  @NonNull
  public final FragmentContainerView containerPresentation;

  /**
   * Same object as rootView, filled from a cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout lowDataRootLayout;

  public LowDataModeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerActiveSpeaker,
      @NonNull FragmentContainerView containerPresentation,
      @NonNull ConstraintLayout lowDataRootLayout) {
    this.rootView = rootView;
    this.containerActiveSpeaker = containerActiveSpeaker;
    this.containerPresentation = containerPresentation;
    this.lowDataRootLayout = lowDataRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LowDataModeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LowDataModeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but does not attach. Attaching happens only
    // through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.low_data_mode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LowDataModeViewBinding bind(@NonNull View rootView) {
    int id;
    // The block exits on the first null lookup, with id still set to that lookup's id.
    missingId: {
      id = R.id.containerActiveSpeaker;
      FragmentContainerView containerActiveSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (containerActiveSpeaker == null) {
        break missingId;
      }

      id = R.id.containerPresentation;
      FragmentContainerView containerPresentation = ViewBindings.findChildViewById(rootView, id);
      if (containerPresentation == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing container is reported before a root of the
      // wrong type would be.
      ConstraintLayout lowDataRootLayout = (ConstraintLayout) rootView;

      return new LowDataModeViewBinding((ConstraintLayout) rootView, containerActiveSpeaker,
          containerPresentation, lowDataRootLayout);
    }
    // Example: if containerPresentation is absent, id holds R.id.containerPresentation and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
