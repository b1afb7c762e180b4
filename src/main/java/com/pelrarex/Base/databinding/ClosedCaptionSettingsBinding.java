/*
 * Binds the closed_caption_settings layout, a ConstraintLayout root, also exposed as
 * tvClosedCaptionSettingRoot, around one BjnTextView named tvClosedCaptionSetting. inflate
 * produces the hierarchy and hands it to bind. bind finds the text view by id and fails with a
 * NullPointerException naming the id if it is absent.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ClosedCaptionSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView tvClosedCaptionSetting;

  @NonNull
  public final ConstraintLayout tvClosedCaptionSettingRoot;

  /**
   * Takes the root alias before the text view, the reverse of the field declaration order, so
   * callers must pass arguments in this constructor's order.
   */
  public ClosedCaptionSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tvClosedCaptionSettingRoot,
      @NonNull BjnTextView tvClosedCaptionSetting) {
    this.rootView = rootView;
    this.tvClosedCaptionSetting = tvClosedCaptionSetting;
    this.tvClosedCaptionSettingRoot = tvClosedCaptionSettingRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosedCaptionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosedCaptionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.closed_caption_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosedCaptionSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvClosedCaptionSetting;
      BjnTextView tvClosedCaptionSetting =
          (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClosedCaptionSetting == null) {
        break missingId;
      }

      // The alias is the root itself, cast after the child lookup, so a missing child is reported
      // before a wrong root type would be.
      ConstraintLayout tvClosedCaptionSettingRoot = (ConstraintLayout) rootView;

      return new ClosedCaptionSettingsBinding((ConstraintLayout) rootView,
          tvClosedCaptionSettingRoot, tvClosedCaptionSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
