/*
 * Binds the in_app_widget_container layout: a ConstraintLayout root holding a close image, a
 * FragmentContainerView and a video status text view. inflate reads the layout unattached,
 * optionally adds it to parent, and calls bind. bind looks up three children by ID in a fixed
 * order and reuses the root as floatingMeetingViewLayoutRoot. The binding is returned only when
 * all three children are found; otherwise a NullPointerException names the first missing ID.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class InAppWidgetContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView close;

  /**
   * Filled from the root itself rather than by ID lookup, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout floatingMeetingViewLayoutRoot;

  @NonNull
  public final FragmentContainerView floatingViewMeetingView;

  @NonNull
  public final BjnTextView videoStatus;

  public InAppWidgetContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView close, @NonNull ConstraintLayout floatingMeetingViewLayoutRoot,
      @NonNull FragmentContainerView floatingViewMeetingView, @NonNull BjnTextView videoStatus) {
    this.rootView = rootView;
    this.close = close;
    this.floatingMeetingViewLayoutRoot = floatingMeetingViewLayoutRoot;
    this.floatingViewMeetingView = floatingViewMeetingView;
    this.videoStatus = videoStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppWidgetContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppWidgetContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching is done next and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.in_app_widget_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppWidgetContainerBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks out with id holding the ID just tried, so the message names the first missing
    // child. If close is missing, the report is close even when videoStatus is also absent.
    missingId: {
      id = R.id.close;
      BjnImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Cast after close is found; a root of another type throws ClassCastException here instead
      // of the missing-ID exception.
      ConstraintLayout floatingMeetingViewLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.floatingViewMeetingView;
      FragmentContainerView floatingViewMeetingView = ViewBindings.findChildViewById(rootView, id);
      if (floatingViewMeetingView == null) {
        break missingId;
      }

      id = R.id.videoStatus;
      BjnTextView videoStatus = ViewBindings.findChildViewById(rootView, id);
      if (videoStatus == null) {
        break missingId;
      }

      return new InAppWidgetContainerBinding((ConstraintLayout) rootView, close,
          floatingMeetingViewLayoutRoot, floatingViewMeetingView, videoStatus);
    }
    // getResourceName turns the int ID into its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
