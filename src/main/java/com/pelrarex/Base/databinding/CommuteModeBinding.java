/*
 * Binds the commute_mode layout: a ConstraintLayout root holding a BjnImageView and a BjnTextView.
 * inflate builds the view tree and hands its root to bind. bind casts the root, then looks up each
 * child by ID inside a labeled block, and constructs the binding only when every lookup succeeds.
 * On the first absent child it leaves the block and throws a NullPointerException that names that
 * child's resource.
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

public final class CommuteModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout commuteModeRootLayout;

  @NonNull
  public final BjnImageView ivCommuteModeMuteIcon;

  @NonNull
  public final BjnTextView tvCommuteModeText;

  public CommuteModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout commuteModeRootLayout,
      @NonNull BjnImageView ivCommuteModeMuteIcon, @NonNull BjnTextView tvCommuteModeText) {
    this.rootView = rootView;
    this.commuteModeRootLayout = commuteModeRootLayout;
    this.ivCommuteModeMuteIcon = ivCommuteModeMuteIcon;
    this.tvCommuteModeText = tvCommuteModeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommuteModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommuteModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.commute_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommuteModeBinding bind(@NonNull View rootView) {
    ConstraintLayout commuteModeRootLayout = (ConstraintLayout) rootView;

    int id;
    // id is set before each lookup, so after a break it still holds the ID that was not found. For
    // example, if ivCommuteModeMuteIcon is present but tvCommuteModeText is not, the exception
    // names tvCommuteModeText.
    missingId: {
      id = R.id.ivCommuteModeMuteIcon;
      BjnImageView ivCommuteModeMuteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCommuteModeMuteIcon == null) {
        break missingId;
      }

      id = R.id.tvCommuteModeText;
      BjnTextView tvCommuteModeText = ViewBindings.findChildViewById(rootView, id);
      if (tvCommuteModeText == null) {
        break missingId;
      }

      return new CommuteModeBinding((ConstraintLayout) rootView, commuteModeRootLayout,
          ivCommuteModeMuteIcon, tvCommuteModeText);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
