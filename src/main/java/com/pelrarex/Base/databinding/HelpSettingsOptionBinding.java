/*
 * Wraps the help_settings_option layout, whose root is itself a BjnTextView, in a binding object.
 * Both inflate overloads end in bind, which casts that root and stores it twice, so rootView and
 * tvHelpSettingsOption always refer to the same view.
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

public final class HelpSettingsOptionBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  @NonNull
  public final BjnTextView tvHelpSettingsOption;

  public HelpSettingsOptionBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView tvHelpSettingsOption) {
    this.rootView = rootView;
    this.tvHelpSettingsOption = tvHelpSettingsOption;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpSettingsOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpSettingsOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new view rather than parent, so bind
    // receives the layout's own root; attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.help_settings_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpSettingsOptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a BjnTextView fails here with ClassCastException.
    BjnTextView tvHelpSettingsOption = (BjnTextView) rootView;

    return new HelpSettingsOptionBinding((BjnTextView) rootView, tvHelpSettingsOption);
  }
}
