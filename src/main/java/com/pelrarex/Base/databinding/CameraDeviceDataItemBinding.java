/*
 * Holds typed references to one row of the camera device list. The row has a display name, a type
 * label, a selection icon and the ConstraintLayout root. inflate builds the view and hands it to
 * bind, and bind resolves each child by id. If any child is absent, bind fails with an exception
 * naming that child, so a bound row never has a null field. The root is exposed twice, as rootView
 * and as cameraDeviceRow.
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

/**
 * View binding for res/layout/camera_device_data_item.xml
 */
public final class CameraDeviceDataItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView cameraDeviceDisplayName;

  /**
   * cameraDeviceRow is the same object as rootView, taken from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout cameraDeviceRow;

  @NonNull
  public final BjnTextView cameraDeviceType;

  @NonNull
  public final BjnImageView ivSelectedCameraDevice;

  @NonNull
  public static CameraDeviceDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDeviceDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately with addView, so the returned binding always wraps the row
    // root. Passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.camera_device_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public CameraDeviceDataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cameraDeviceRow, @NonNull BjnImageView ivSelectedCameraDevice,
      @NonNull BjnTextView cameraDeviceDisplayName, @NonNull BjnTextView cameraDeviceType) {
    this.rootView = rootView;
    this.cameraDeviceDisplayName = cameraDeviceDisplayName;
    this.cameraDeviceRow = cameraDeviceRow;
    this.cameraDeviceType = cameraDeviceType;
    this.ivSelectedCameraDevice = ivSelectedCameraDevice;
  }

  @NonNull
  public static CameraDeviceDataItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first missing one decides the message. For example, if
    // cameraDeviceType and ivSelectedCameraDevice are both absent, the exception names
    // cameraDeviceType.
    missingId: {
      id = R.id.cameraDeviceDisplayName;
      BjnTextView cameraDeviceDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (cameraDeviceDisplayName == null) {
        break missingId;
      }

      // This cast runs after the display name lookup succeeds. A wrong root type therefore gives
      // ClassCastException only when that child exists.
      ConstraintLayout cameraDeviceRow = (ConstraintLayout) rootView;

      id = R.id.cameraDeviceType;
      BjnTextView cameraDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (cameraDeviceType == null) {
        break missingId;
      }

      id = R.id.ivSelectedCameraDevice;
      BjnImageView ivSelectedCameraDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedCameraDevice == null) {
        break missingId;
      }

      return new CameraDeviceDataItemBinding((ConstraintLayout) rootView, cameraDeviceRow,
          ivSelectedCameraDevice, cameraDeviceDisplayName, cameraDeviceType);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
