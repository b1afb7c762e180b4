/*
 * Binds a layout whose root is itself the only referenced view, a BjnTextView, exposed both as the
 * root and under its own field. bind does no child lookups, so it cannot fail because of a missing
 * id.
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

public final class LowDataModeOptionBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  /**
   * Same object as rootView. Both come from one cast of the view passed to bind.
   */
  @NonNull
  public final BjnTextView btvLowDataModeOptions;

  public LowDataModeOptionBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView btvLowDataModeOptions) {
    this.rootView = rootView;
    this.btvLowDataModeOptions = btvLowDataModeOptions;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LowDataModeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LowDataModeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here. When attachToParent is true, addView attaches it, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.low_data_mode_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a null root before the cast, and ClassCastException if the
   * root is not a BjnTextView.
   */
  @NonNull
  public static LowDataModeOptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BjnTextView btvLowDataModeOptions = (BjnTextView) rootView;

    return new LowDataModeOptionBinding((BjnTextView) rootView, btvLowDataModeOptions);
  }
}
