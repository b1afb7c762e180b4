/*
 * Binds the waiting room controls layout, an icon and a text view inside a ConstraintLayout root.
 * inflate builds R.layout.waiting_room_controls and passes it to bind, which looks up both
 * children by ID and throws a NullPointerException naming the first one missing. The root is
 * exposed both as rootView and as wrHeader, the same object.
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

public final class WaitingRoomControlsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivWrIcon;

  @NonNull
  public final BjnTextView tvWrIcon;

  @NonNull
  public final ConstraintLayout wrHeader;

  /**
   * Unlike the field order, wrHeader comes second in the parameter list, before ivWrIcon and
   * tvWrIcon, so callers passing views positionally must follow this order.
   */
  public WaitingRoomControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout wrHeader, @NonNull BjnImageView ivWrIcon,
      @NonNull BjnTextView tvWrIcon) {
    this.rootView = rootView;
    this.ivWrIcon = ivWrIcon;
    this.tvWrIcon = tvWrIcon;
    this.wrHeader = wrHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingRoomControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingRoomControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; attaching, if requested, is
    // done by the next step.
    View root = inflater.inflate(R.layout.waiting_room_controls, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingRoomControlsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the failed lookup's ID; for example, if ivWrIcon is found but
    // tvWrIcon is not, the message names tvWrIcon.
    missingId: {
      id = R.id.ivWrIcon;
      BjnImageView ivWrIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWrIcon == null) {
        break missingId;
      }

      id = R.id.tvWrIcon;
      BjnTextView tvWrIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvWrIcon == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a search; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout wrHeader = (ConstraintLayout) rootView;

      return new WaitingRoomControlsBinding((ConstraintLayout) rootView, wrHeader, ivWrIcon,
          tvWrIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
