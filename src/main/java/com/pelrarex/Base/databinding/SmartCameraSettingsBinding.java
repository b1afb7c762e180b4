/*
 * Holds typed references to the views of the smart_camera_settings layout, so callers do not
 * repeat id lookups. Callers get an instance from inflate, which builds the layout and then calls
 * bind, or from bind on a view tree they already have. bind fetches each required child by id in a
 * fixed order and throws as soon as one is absent, so a returned object always has every field
 * set. The root is also exposed as cameraControlContainer, so both names refer to one
 * ConstraintLayout.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class SmartCameraSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root view and stores it under this name too, instead
   * of searching for a child.
   */
  @NonNull
  public final ConstraintLayout cameraControlContainer;

  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of each view it
   * references, so those views are shown or hidden together.
   */
  @NonNull
  public final Group grpCameraControlInitialized;

  @NonNull
  public final BjnImageView ivCameraLayoutImageView;

  @NonNull
  public final BjnTextView tvCameraControlError;

  @NonNull
  public final BjnTextView tvCameraModeDesc;

  @NonNull
  public final BjnTextView tvChangeCameraLayout;

  @NonNull
  public final BjnTextView tvDefaultMode;

  @NonNull
  public final BjnTextView tvDeskMode;

  @NonNull
  public final BjnTextView tvHideShowCameraControl;

  @NonNull
  public final BjnTextView tvMeetingMode;

  /**
   * A positioning helper that other views can be constrained to; it is not drawn.
   */
  @NonNull
  public final Guideline verticalGuideline;

  public SmartCameraSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cameraControlContainer,
      @NonNull Group grpCameraControlInitialized, @NonNull BjnImageView ivCameraLayoutImageView,
      @NonNull BjnTextView tvCameraControlError, @NonNull BjnTextView tvCameraModeDesc,
      @NonNull BjnTextView tvChangeCameraLayout, @NonNull BjnTextView tvDefaultMode,
      @NonNull BjnTextView tvDeskMode, @NonNull BjnTextView tvHideShowCameraControl,
      @NonNull BjnTextView tvMeetingMode, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.cameraControlContainer = cameraControlContainer;
    this.grpCameraControlInitialized = grpCameraControlInitialized;
    this.ivCameraLayoutImageView = ivCameraLayoutImageView;
    this.tvCameraControlError = tvCameraControlError;
    this.tvCameraModeDesc = tvCameraModeDesc;
    this.tvChangeCameraLayout = tvChangeCameraLayout;
    this.tvDefaultMode = tvDefaultMode;
    this.tvDeskMode = tvDeskMode;
    this.tvHideShowCameraControl = tvHideShowCameraControl;
    this.tvMeetingMode = tvMeetingMode;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartCameraSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartCameraSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's own root instead of the parent, which is
    // what bind must receive. A parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.smart_camera_settings, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartCameraSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported.
    int id;
    // A null lookup breaks out of this labelled block and falls through to the throw below, and
    // only a full pass reaches the return. The first missing view in lookup order is the one
    // reported, and the later views are not checked.
    missingId: {
      // This cast throws ClassCastException before any child is searched if bind is given a view
      // that is not a ConstraintLayout.
      ConstraintLayout cameraControlContainer = (ConstraintLayout) rootView;

      // id is set before each lookup, so after a break it still names the view that was not found.
      id = R.id.grpCameraControlInitialized;
      Group grpCameraControlInitialized = ViewBindings.findChildViewById(rootView, id);
      if (grpCameraControlInitialized == null) {
        break missingId;
      }

      id = R.id.ivCameraLayoutImageView;
      BjnImageView ivCameraLayoutImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraLayoutImageView == null) {
        break missingId;
      }

      id = R.id.tvCameraControlError;
      BjnTextView tvCameraControlError = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraControlError == null) {
        break missingId;
      }

      id = R.id.tvCameraModeDesc;
      BjnTextView tvCameraModeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraModeDesc == null) {
        break missingId;
      }

      id = R.id.tvChangeCameraLayout;
      BjnTextView tvChangeCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeCameraLayout == null) {
        break missingId;
      }

      id = R.id.tvDefaultMode;
      BjnTextView tvDefaultMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultMode == null) {
        break missingId;
      }

      id = R.id.tvDeskMode;
      BjnTextView tvDeskMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDeskMode == null) {
        break missingId;
      }

      id = R.id.tvHideShowCameraControl;
      BjnTextView tvHideShowCameraControl = ViewBindings.findChildViewById(rootView, id);
      if (tvHideShowCameraControl == null) {
        break missingId;
      }

      id = R.id.tvMeetingMode;
      BjnTextView tvMeetingMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingMode == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new SmartCameraSettingsBinding((ConstraintLayout) rootView, cameraControlContainer,
          grpCameraControlInitialized, ivCameraLayoutImageView, tvCameraControlError,
          tvCameraModeDesc, tvChangeCameraLayout, tvDefaultMode, tvDeskMode,
          tvHideShowCameraControl, tvMeetingMode, verticalGuideline);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // tvDeskMode is reported by that name and not as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
