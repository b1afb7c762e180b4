/*
 * Holds typed references to the image and text of the audio_settings layout under a
 * ConstraintLayout root. inflate builds the tree and forwards its root to bind. bind looks up both
 * children by id and returns the binding, or throws a NullPointerException naming the first one
 * that is missing.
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

public final class AudioSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivAudioSetting;

  @NonNull
  public final BjnTextView tvAudioSetting;

  public AudioSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView ivAudioSetting, @NonNull BjnTextView tvAudioSetting) {
    this.rootView = rootView;
    this.ivAudioSetting = ivAudioSetting;
    this.tvAudioSetting = tvAudioSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, addView adds the new view as the last child of parent; parent
   * must not be null in that case.
   */
  @NonNull
  public static AudioSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSettingsBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id of the first one not found.
    int id;
    // ivAudioSetting is checked first, so if both views are absent the message names only
    // ivAudioSetting.
    missingId: {
      id = R.id.ivAudioSetting;
      BjnImageView ivAudioSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioSetting == null) {
        break missingId;
      }

      id = R.id.tvAudioSetting;
      BjnTextView tvAudioSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioSetting == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new AudioSettingsBinding((ConstraintLayout) rootView, ivAudioSetting, tvAudioSetting);
    }
    // getResourceName yields a package:type/name string; for example, the message ends in
    // id/tvAudioSetting when only the text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
