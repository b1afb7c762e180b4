/*
 * Binds the commute_mode_option layout, whose only view is a BjnTextView. bind checks for null,
 * casts, and uses that one view as both rootView and btvCommuteModeOptions.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class CommuteModeOptionBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  @NonNull
  public final BjnTextView btvCommuteModeOptions;

  public CommuteModeOptionBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView btvCommuteModeOptions) {
    this.rootView = rootView;
    this.btvCommuteModeOptions = btvCommuteModeOptions;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommuteModeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommuteModeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added only if attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.commute_mode_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommuteModeOptionBinding bind(@NonNull View rootView) {
    // Gives an explicit NullPointerException naming rootView, because casting null on the next
    // line would succeed without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BjnTextView btvCommuteModeOptions = (BjnTextView) rootView;

    return new CommuteModeOptionBinding((BjnTextView) rootView, btvCommuteModeOptions);
  }
}
