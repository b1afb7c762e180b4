/*
 * Wraps the inflated event_presenter_mode_action layout in typed view references. The inflate
 * overloads build the view tree and hand its root to bind. bind finds each required child and
 * either throws, naming the first one absent, or passes the views to the constructor. The root
 * must be a ConstraintLayout, and modeContainerView is that same root object.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class EventPresenterModeActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivLowDataMode;

  /**
   * Same object as rootView, because bind fills both from a single cast of the root view.
   */
  @NonNull
  public final ConstraintLayout modeContainerView;

  @NonNull
  public final BjnTextView tvMode;

  public EventPresenterModeActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout modeContainerView, @NonNull BjnImageView ivLowDataMode,
      @NonNull BjnTextView tvMode) {
    this.rootView = rootView;
    this.ivLowDataMode = ivLowDataMode;
    this.modeContainerView = modeContainerView;
    this.tvMode = tvMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventPresenterModeActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it receives the new root through
   * addView.
   */
  @NonNull
  public static EventPresenterModeActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind can then
    // search. The parent still supplies layout parameters, and attaching is done by hand just
    // after.
    View root = inflater.inflate(R.layout.event_presenter_mode_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventPresenterModeActionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // id always holds the resource currently being looked up, so a break leaves it naming the
    // missing view for the message below.
    missingId: {
      id = R.id.ivLowDataMode;
      BjnImageView ivLowDataMode = ViewBindings.findChildViewById(rootView, id);
      if (ivLowDataMode == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout. A missing
      // ivLowDataMode is reported before the cast runs.
      ConstraintLayout modeContainerView = (ConstraintLayout) rootView;

      id = R.id.tvMode;
      BjnTextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      return new EventPresenterModeActionBinding((ConstraintLayout) rootView, modeContainerView,
          ivLowDataMode, tvMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
