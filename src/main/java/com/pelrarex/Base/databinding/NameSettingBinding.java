/*
 * Binds the name-setting layout: a ConstraintLayout root holding a name input, the input layout
 * that wraps it, and an icon. inflate creates the tree, and bind looks up the three children in
 * order. It returns a binding keeping all three, or throws with the resource name of the first one
 * missing.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputTextLayout;

public final class NameSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnInputEditText profileName;

  @NonNull
  public final BjnInputTextLayout profileNameLayout;

  /**
   * The layout id is profile_settings_icon while the field is profileSettingsIcon, so the two are
   * matched only by the R.id reference in bind. Renaming the id in the layout requires changing
   * that reference too.
   */
  @NonNull
  public final BjnImageView profileSettingsIcon;

  public NameSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnInputEditText profileName, @NonNull BjnInputTextLayout profileNameLayout,
      @NonNull BjnImageView profileSettingsIcon) {
    this.rootView = rootView;
    this.profileName = profileName;
    this.profileNameLayout = profileNameLayout;
    this.profileSettingsIcon = profileSettingsIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false applies the parent's layout params without attaching.
    // addView below attaches only when asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.name_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameSettingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // The labelled block lets each failed check break out while id still holds the lookup that
    // failed. The three checks run in field order, so the error names the first absent child.
    missingId: {
      id = R.id.profileName;
      BjnInputEditText profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileNameLayout;
      BjnInputTextLayout profileNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileNameLayout == null) {
        break missingId;
      }

      id = R.id.profile_settings_icon;
      BjnImageView profileSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsIcon == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A root of another type throws
      // ClassCastException here rather than reporting a missing view.
      return new NameSettingBinding((ConstraintLayout) rootView, profileName, profileNameLayout,
          profileSettingsIcon);
    }
    // getResourceName expands the int id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
