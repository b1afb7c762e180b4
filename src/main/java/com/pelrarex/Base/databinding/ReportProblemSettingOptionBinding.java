/*
 * Wraps the report_problem_setting_option layout. Its root view is itself a single BjnTextView, so
 * the class holds one view under two fields. Callers either inflate the layout through one of the
 * inflate overloads, which end in bind, or pass an existing view straight to bind.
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

public final class ReportProblemSettingOptionBinding implements ViewBinding {
  @NonNull
  public final BjnTextView root;

  @NonNull
  public final BjnTextView tvReportProblemSettingsOption;

  public ReportProblemSettingOptionBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView tvReportProblemSettingsOption) {
    this.root = rootView;
    this.tvReportProblemSettingsOption = tvReportProblemSettingsOption;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return root;
  }

  @NonNull
  public static ReportProblemSettingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportProblemSettingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout parameters and
    // attaching is done by hand below; with attachToParent true, a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.report_problem_setting_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportProblemSettingOptionBinding bind(@NonNull View rootView) {
    // Fails early with the message "rootView" instead of failing later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a BjnTextView.
    BjnTextView tvReportProblemSettingsOption = (BjnTextView) rootView;

    return new ReportProblemSettingOptionBinding((BjnTextView) rootView,
        tvReportProblemSettingsOption);
  }
}
