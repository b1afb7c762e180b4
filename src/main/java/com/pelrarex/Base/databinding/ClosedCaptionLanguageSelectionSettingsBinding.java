/*
 * Binds the closed_caption_language_selection_settings layout. Its ConstraintLayout root doubles
 * as clClosedCaptionLanguageSetting and contains two BjnTextViews, tvClosedCaptionActiveLanguage
 * and tvClosedCaptionLanguageSelection. inflate builds the views and passes the root to bind,
 * which resolves both children by id before constructing the binding. A missing child aborts bind
 * with a NullPointerException that carries the child's resource name.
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

/**
 * Four final fields but only three distinct views, since rootView and
 * clClosedCaptionLanguageSetting refer to the same ConstraintLayout.
 */
public final class ClosedCaptionLanguageSelectionSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clClosedCaptionLanguageSetting;

  @NonNull
  public final BjnTextView tvClosedCaptionActiveLanguage;

  @NonNull
  public final BjnTextView tvClosedCaptionLanguageSelection;

  public ClosedCaptionLanguageSelectionSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clClosedCaptionLanguageSetting,
      @NonNull BjnTextView tvClosedCaptionActiveLanguage,
      @NonNull BjnTextView tvClosedCaptionLanguageSelection) {
    this.rootView = rootView;
    this.clClosedCaptionLanguageSetting = clClosedCaptionLanguageSetting;
    this.tvClosedCaptionActiveLanguage = tvClosedCaptionActiveLanguage;
    this.tvClosedCaptionLanguageSelection = tvClosedCaptionLanguageSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosedCaptionLanguageSelectionSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosedCaptionLanguageSelectionSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached only when asked, so one inflate call serves both
    // the detached and the attached cases.
    View root = inflater.inflate(R.layout.closed_caption_language_selection_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosedCaptionLanguageSelectionSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken straight from the root by cast, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout clClosedCaptionLanguageSetting = (ConstraintLayout) rootView;

      id = R.id.tvClosedCaptionActiveLanguage;
      BjnTextView tvClosedCaptionActiveLanguage =
          (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClosedCaptionActiveLanguage == null) {
        break missingId;
      }

      // Checked after tvClosedCaptionActiveLanguage; when both are missing, only the first is
      // reported.
      id = R.id.tvClosedCaptionLanguageSelection;
      BjnTextView tvClosedCaptionLanguageSelection =
          (BjnTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClosedCaptionLanguageSelection == null) {
        break missingId;
      }

      return new ClosedCaptionLanguageSelectionSettingsBinding((ConstraintLayout) rootView,
          clClosedCaptionLanguageSetting, tvClosedCaptionActiveLanguage,
          tvClosedCaptionLanguageSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
