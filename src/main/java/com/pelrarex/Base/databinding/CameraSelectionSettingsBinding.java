/*
 * Binds a layout whose root is itself a single BjnTextView. Because there are no children to look
 * up, bind only checks for null and casts. The root is exposed both as rootView and as
 * tvCameraSelection.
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

/**
 * View binding for res/layout/camera_selection_settings.xml
 */
public final class CameraSelectionSettingsBinding implements ViewBinding {
  /**
   * rootView and tvCameraSelection are the same BjnTextView when built by bind.
   */
  @NonNull
  public final BjnTextView rootView;

  @NonNull
  public final BjnTextView tvCameraSelection;

  @NonNull
  public static CameraSelectionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSelectionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_selection_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  public CameraSelectionSettingsBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView tvCameraSelection) {
    this.rootView = rootView;
    this.tvCameraSelection = tvCameraSelection;
  }

  @NonNull
  public static CameraSelectionSettingsBinding bind(@NonNull View rootView) {
    // With no child lookup to fail first, a null root is caught here and throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a BjnTextView throws ClassCastException at this cast.
    BjnTextView tvCameraSelection = (BjnTextView) rootView;

    return new CameraSelectionSettingsBinding((BjnTextView) rootView, tvCameraSelection);
  }
}
