/*
 * Holds typed references to the camera selection dialog. It covers the device RecyclerView, an HD
 * switch with its header and subtitle, a ConstraintLayout Group, and the root layout. inflate
 * creates the view and passes it to bind. bind resolves five children in a fixed order and casts
 * the root. A missing child stops binding with a NullPointerException naming that child's id, so
 * every field of a bound instance is set. The root appears as both rootView and cameraDialogView.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnSwitch;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * View binding for res/layout/camera_devices_selection.xml
 */
public final class CameraDevicesSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cameraDevices;

  /**
   * cameraDialogView and rootView refer to the same ConstraintLayout when built by bind.
   */
  @NonNull
  public final ConstraintLayout cameraDialogView;

  @NonNull
  public final BjnSwitch hdEnable;

  /**
   * Group is a ConstraintLayout helper that applies visibility to the views it references. Its own
   * lookup works like any other child.
   */
  @NonNull
  public final Group hdGroup;

  @NonNull
  public final BjnTextView hdHeader;

  @NonNull
  public final BjnTextView hdSubtitle;

  @NonNull
  public static CameraDevicesSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDevicesSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent by hand after inflation, so bind always sees the dialog
    // root. Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_devices_selection, parent, false);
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

  public CameraDevicesSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cameraDevices, @NonNull ConstraintLayout cameraDialogView,
      @NonNull BjnSwitch hdEnable, @NonNull Group hdGroup, @NonNull BjnTextView hdHeader,
      @NonNull BjnTextView hdSubtitle) {
    this.rootView = rootView;
    this.cameraDevices = cameraDevices;
    this.cameraDialogView = cameraDialogView;
    this.hdEnable = hdEnable;
    this.hdGroup = hdGroup;
    this.hdHeader = hdHeader;
    this.hdSubtitle = hdSubtitle;
  }

  @NonNull
  public static CameraDevicesSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id pointing at the first
    // missing child. For example, if hdGroup is absent, the message names hdGroup and the later
    // header and subtitle lookups are skipped.
    missingId: {
      id = R.id.cameraDevices;
      RecyclerView cameraDevices = ViewBindings.findChildViewById(rootView, id);
      if (cameraDevices == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the root is not a ConstraintLayout. It runs
      // only after cameraDevices has been found.
      ConstraintLayout cameraDialogView = (ConstraintLayout) rootView;

      id = R.id.hdEnable;
      BjnSwitch hdEnable = ViewBindings.findChildViewById(rootView, id);
      if (hdEnable == null) {
        break missingId;
      }

      id = R.id.hdGroup;
      Group hdGroup = ViewBindings.findChildViewById(rootView, id);
      if (hdGroup == null) {
        break missingId;
      }

      id = R.id.hdHeader;
      BjnTextView hdHeader = ViewBindings.findChildViewById(rootView, id);
      if (hdHeader == null) {
        break missingId;
      }

      id = R.id.hdSubtitle;
      BjnTextView hdSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (hdSubtitle == null) {
        break missingId;
      }

      return new CameraDevicesSelectionBinding((ConstraintLayout) rootView, cameraDevices,
          cameraDialogView, hdEnable, hdGroup, hdHeader, hdSubtitle);
    }
    // Reached only through a break, when id holds the missing child's id. Its resource name
    // becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
