/*
 * Binds the audio_device_list_item layout: a ConstraintLayout row holding a selection image, a
 * device-name text and two Guidelines, which are exposed as fields too. inflate builds the row
 * from R.layout.audio_device_list_item and attaches it only if asked. bind collects the four
 * children by id before building the binding.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class AudioDeviceListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final BjnImageView ivSelectedAudioDevice;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final BjnTextView tvAudioDeviceName;

  public AudioDeviceListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideLine, @NonNull BjnImageView ivSelectedAudioDevice,
      @NonNull Guideline startGuideLine, @NonNull BjnTextView tvAudioDeviceName) {
    this.rootView = rootView;
    this.endGuideLine = endGuideLine;
    this.ivSelectedAudioDevice = ivSelectedAudioDevice;
    this.startGuideLine = startGuideLine;
    this.tvAudioDeviceName = tvAudioDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the caller places the returned view itself.
   */
  @NonNull
  public static AudioDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioDeviceListItemBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of the first one not found.
    int id;
    // The Guidelines are required just like the visible views, so a layout without startGuideLine
    // or endGuideLine fails here too. The first null in the order endGuideLine,
    // ivSelectedAudioDevice, startGuideLine, tvAudio_device_name is the one reported.
    missingId: {
      id = R.id.endGuideLine;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.ivSelectedAudioDevice;
      BjnImageView ivSelectedAudioDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedAudioDevice == null) {
        break missingId;
      }

      id = R.id.startGuideLine;
      Guideline startGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      // The field name is camelCase while the resource id keeps its underscores, so a missing view
      // is reported under tvAudio_device_name.
      id = R.id.tvAudio_device_name;
      BjnTextView tvAudioDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioDeviceName == null) {
        break missingId;
      }

      return new AudioDeviceListItemBinding((ConstraintLayout) rootView, endGuideLine,
          ivSelectedAudioDevice, startGuideLine, tvAudioDeviceName);
    }
    // getResourceName maps the int id to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
