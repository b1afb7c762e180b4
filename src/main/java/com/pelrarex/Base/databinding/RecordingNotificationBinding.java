/*
 * Binds the recording_notification layout, whose root is itself a BjnTextView; no child lookup
 * happens, so rootView and tvRecordingNotificationTitle are the same object.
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

public final class RecordingNotificationBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  @NonNull
  public final BjnTextView tvRecordingNotificationTitle;

  public RecordingNotificationBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView tvRecordingNotificationTitle) {
    this.rootView = rootView;
    this.tvRecordingNotificationTitle = tvRecordingNotificationTitle;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordingNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recording_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never searches for children: it checks for null, then casts the root, so the only failures are
   * a NullPointerException with message "rootView" and a ClassCastException when the root is not a
   * BjnTextView.
   */
  @NonNull
  public static RecordingNotificationBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null argument still reaches this check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BjnTextView tvRecordingNotificationTitle = (BjnTextView) rootView;

    return new RecordingNotificationBinding((BjnTextView) rootView, tvRecordingNotificationTitle);
  }
}
