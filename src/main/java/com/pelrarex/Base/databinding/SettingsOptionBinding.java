/*
 * Wraps the settings_option layout, whose whole tree is a single BjnImageView, so inflate and bind
 * yield a binding in which rootView and imgSettings point to that one view.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;

public final class SettingsOptionBinding implements ViewBinding {
  @NonNull
  public final BjnImageView rootView;

  @NonNull
  public final BjnImageView imgSettings;

  public SettingsOptionBinding(@NonNull BjnImageView rootView, @NonNull BjnImageView imgSettings) {
    this.rootView = rootView;
    this.imgSettings = imgSettings;
  }

  @Override
  @NonNull
  public BjnImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsOptionBinding bind(@NonNull View rootView) {
    // An explicit check, since no id lookup follows that would otherwise fail on a null root; the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the image, so it is cast rather than searched for; a root of another
    // class throws ClassCastException.
    BjnImageView imgSettings = (BjnImageView) rootView;

    return new SettingsOptionBinding((BjnImageView) rootView, imgSettings);
  }
}
