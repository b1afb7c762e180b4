/*
 * Wraps a layout whose root is a single BjnTextView, exposed both as rootView and as switchCamera.
 * bind does no child lookup: it rejects a null view and casts the root.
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

public final class SwitchCameraBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  /**
   * Same object as rootView, not a child view.
   */
  @NonNull
  public final BjnTextView switchCamera;

  public SwitchCameraBinding(@NonNull BjnTextView rootView, @NonNull BjnTextView switchCamera) {
    this.rootView = rootView;
    this.switchCamera = switchCamera;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params here. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.switch_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchCameraBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a BjnTextView. The same reference is
    // then passed to the constructor twice.
    BjnTextView switchCamera = (BjnTextView) rootView;

    return new SwitchCameraBinding((BjnTextView) rootView, switchCamera);
  }
}
