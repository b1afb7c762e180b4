/*
 * Binds the audio_devices_list layout: a RecyclerView between two Guidelines under a
 * ConstraintLayout root. The inflate overloads produce the tree and call bind, which finds the
 * three children by id and passes them, with the root, to the constructor. The binding only holds
 * references; it sets up neither the list's adapter nor its layout manager.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;

public final class AudioDevicesListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView audioDeviceList;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final Guideline topGuideLine;

  public AudioDevicesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView audioDeviceList, @NonNull Guideline bottomGuideLine,
      @NonNull Guideline topGuideLine) {
    this.rootView = rootView;
    this.audioDeviceList = audioDeviceList;
    this.bottomGuideLine = bottomGuideLine;
    this.topGuideLine = topGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioDevicesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioDevicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with false so that layout params come from it without attaching. The
    // addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.audio_devices_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioDevicesListBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of the first one not found.
    int id;
    // Each miss breaks out with id on that view, so if audio_device_list is absent, the Guidelines
    // are never looked up.
    missingId: {
      id = R.id.audio_device_list;
      RecyclerView audioDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (audioDeviceList == null) {
        break missingId;
      }

      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException for any other root type.
      return new AudioDevicesListBinding((ConstraintLayout) rootView, audioDeviceList,
          bottomGuideLine, topGuideLine);
    }
    // The message carries the first missing id in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
