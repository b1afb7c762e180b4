/*
 * Binds the meeting_preference_setting_option layout, whose root is itself a BjnTextView, so bind
 * only validates and casts the root and exposes it as both fields.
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

public final class MeetingPreferenceSettingOptionBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final BjnTextView tvMeetingPrefSettingOption;

  public MeetingPreferenceSettingOptionBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView tvMeetingPrefSettingOption) {
    this.rootView = rootView;
    this.tvMeetingPrefSettingOption = tvMeetingPrefSettingOption;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingPreferenceSettingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingPreferenceSettingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added by hand after inflation, so parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.meeting_preference_setting_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingPreferenceSettingOptionBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast, since casting null succeeds, and would yield a
    // holder with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is any view other than a BjnTextView.
    BjnTextView tvMeetingPrefSettingOption = (BjnTextView) rootView;

    return new MeetingPreferenceSettingOptionBinding((BjnTextView) rootView,
        tvMeetingPrefSettingOption);
  }
}
