/*
 * Binds the meeting_recording_option layout, a single BjnTextView root, to a holder that names
 * that view both rootView and tvRecordingToggle; bind does no child lookups.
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

public final class MeetingRecordingOptionBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  /**
   * Refers to the root itself, so changes made through either field act on the same view.
   */
  @NonNull
  public final BjnTextView tvRecordingToggle;

  public MeetingRecordingOptionBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView tvRecordingToggle) {
    this.rootView = rootView;
    this.tvRecordingToggle = tvRecordingToggle;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingRecordingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingRecordingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attachment happens below only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.meeting_recording_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingRecordingOptionBinding bind(@NonNull View rootView) {
    // Rejects null up front, because the cast that follows would let null through without an
    // error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type makes this cast throw ClassCastException.
    BjnTextView tvRecordingToggle = (BjnTextView) rootView;

    return new MeetingRecordingOptionBinding((BjnTextView) rootView, tvRecordingToggle);
  }
}
