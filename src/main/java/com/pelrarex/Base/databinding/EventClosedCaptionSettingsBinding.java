/*
 * Binds a layout whose root is a single text view: bind does no id search and uses that root for
 * both rootView and tvEventClosedCaptionSetting, so the two fields refer to one object.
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

public final class EventClosedCaptionSettingsBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  @NonNull
  public final BjnTextView tvEventClosedCaptionSetting;

  public EventClosedCaptionSettingsBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView tvEventClosedCaptionSetting) {
    this.rootView = rootView;
    this.tvEventClosedCaptionSetting = tvEventClosedCaptionSetting;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EventClosedCaptionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventClosedCaptionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_closed_caption_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventClosedCaptionSettingsBinding bind(@NonNull View rootView) {
    // Checks for null despite the @NonNull annotation, so a null root fails here, with the
    // parameter name as the message, rather than yielding a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not the project's text view type.
    BjnTextView tvEventClosedCaptionSetting = (BjnTextView) rootView;

    return new EventClosedCaptionSettingsBinding((BjnTextView) rootView,
        tvEventClosedCaptionSetting);
  }
}
