/*
 * Holds typed references to the meeting_mode_action layout: an image view and a text view inside a
 * ConstraintLayout root that is also exposed as modeContainerView. inflate builds the tree, and
 * bind finds both children by ID, throwing at the first absent one.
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

public final class MeetingModeActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivLowDataMode;

  @NonNull
  public final ConstraintLayout modeContainerView;

  @NonNull
  public final BjnTextView tvMode;

  /**
   * Parameter order differs from field order: the root alias comes second, before ivLowDataMode,
   * so positional calls must follow this signature, as bind does.
   */
  public MeetingModeActionBinding(@NonNull ConstraintLayout rootView,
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
  public static MeetingModeActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingModeActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.meeting_mode_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingModeActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivLowDataMode;
      BjnImageView ivLowDataMode = (BjnImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLowDataMode == null) {
        break missingId;
      }

      // The root is cast between the two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException after ivLowDataMode is found and before tvMode is checked.
      ConstraintLayout modeContainerView = (ConstraintLayout) rootView;

      id = R.id.tvMode;
      BjnTextView tvMode = (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      return new MeetingModeActionBinding((ConstraintLayout) rootView, modeContainerView,
          ivLowDataMode, tvMode);
    }
    // id holds whichever of ivLowDataMode or tvMode was not found, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
