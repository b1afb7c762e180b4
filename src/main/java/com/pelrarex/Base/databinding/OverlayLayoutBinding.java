/*
 * Binds overlay_layout, whose root element is itself a BjnButton. No child lookup happens; the
 * root is cast and used for both fields, so rootView and screenShareFloatingButton always refer to
 * one button.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;

public final class OverlayLayoutBinding implements ViewBinding {
  @NonNull
  public final BjnButton rootView;

  @NonNull
  public final BjnButton screenShareFloatingButton;

  /**
   * Both parameters are expected to be the same button, as bind supplies them.
   */
  public OverlayLayoutBinding(@NonNull BjnButton rootView, @NonNull BjnButton screenShareFloatingButton) {
    this.rootView = rootView;
    this.screenShareFloatingButton = screenShareFloatingButton;
  }

  @Override
  @NonNull
  public BjnButton getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent gives matching layout params without attaching. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.overlay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // with null fields instead of failing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the layout's root element is not a BjnButton.
    BjnButton screenShareFloatingButton = (BjnButton) rootView;

    return new OverlayLayoutBinding((BjnButton) rootView, screenShareFloatingButton);
  }
}
