/*
 * Binds the client_banner_container layout, a ConstraintLayout root holding five
 * FragmentContainerView slots. inflate creates the hierarchy and passes its root to bind. bind
 * finds each slot by id in a fixed order and returns a binding holding all of them. Every slot is
 * required, and the first one not found aborts binding with a NullPointerException naming its id.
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

/**
 * Holds direct references to the views so callers skip repeated findViewById. The fields are final
 * and set once in the constructor.
 */
public final class ClientBannerContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView audioVideoBannerContainerView;

  @NonNull
  public final FragmentContainerView endpointAddContainerView;

  @NonNull
  public final FragmentContainerView endpointLeftContainerView;

  @NonNull
  public final FragmentContainerView layoutChangeContainerView;

  @NonNull
  public final FragmentContainerView waitingRoomContainerView;

  public ClientBannerContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView audioVideoBannerContainerView,
      @NonNull FragmentContainerView endpointAddContainerView,
      @NonNull FragmentContainerView endpointLeftContainerView,
      @NonNull FragmentContainerView layoutChangeContainerView,
      @NonNull FragmentContainerView waitingRoomContainerView) {
    this.rootView = rootView;
    this.audioVideoBannerContainerView = audioVideoBannerContainerView;
    this.endpointAddContainerView = endpointAddContainerView;
    this.endpointLeftContainerView = endpointLeftContainerView;
    this.layoutChangeContainerView = layoutChangeContainerView;
    this.waitingRoomContainerView = waitingRoomContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientBannerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientBannerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root's layout params be resolved against parent,
    // while the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.client_banner_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientBannerContainerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a break leaves the labeled block, it is the id
    // that returned null.
    int id;
    missingId: {
      // Slots are checked in the order listed. If, say, endpointLeftContainerView and
      // waitingRoomContainerView are both absent, the exception names endpointLeftContainerView
      // because it is checked first.
      id = R.id.audioVideoBannerContainerView;
      FragmentContainerView audioVideoBannerContainerView =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (audioVideoBannerContainerView == null) {
        break missingId;
      }

      id = R.id.endpointAddContainerView;
      FragmentContainerView endpointAddContainerView =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (endpointAddContainerView == null) {
        break missingId;
      }

      id = R.id.endpointLeftContainerView;
      FragmentContainerView endpointLeftContainerView =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (endpointLeftContainerView == null) {
        break missingId;
      }

      id = R.id.layoutChangeContainerView;
      FragmentContainerView layoutChangeContainerView =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (layoutChangeContainerView == null) {
        break missingId;
      }

      id = R.id.waitingRoomContainerView;
      FragmentContainerView waitingRoomContainerView =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (waitingRoomContainerView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout; any other type raises
      // ClassCastException here rather than the missing-id error.
      return new ClientBannerContainerBinding((ConstraintLayout) rootView,
          audioVideoBannerContainerView, endpointAddContainerView, endpointLeftContainerView,
          layoutChangeContainerView, waitingRoomContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
