/*
 * Binds the meeting_polls_option layout, whose root is a single BjnTextView, so bind needs no
 * child lookups and exposes that one view under two names.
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

public final class MeetingPollsOptionBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  /**
   * Same instance as rootView; the layout has no children to find, so bind reuses the root here.
   */
  @NonNull
  public final BjnTextView tvMeetingPolls;

  public MeetingPollsOptionBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView tvMeetingPolls) {
    this.rootView = rootView;
    this.tvMeetingPolls = tvMeetingPolls;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingPollsOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingPollsOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the root is added to it by hand
    // after inflation.
    View root = inflater.inflate(R.layout.meeting_polls_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingPollsOptionBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast below, since casting null succeeds, and
    // would yield a holder with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a BjnTextView.
    BjnTextView tvMeetingPolls = (BjnTextView) rootView;

    return new MeetingPollsOptionBinding((BjnTextView) rootView, tvMeetingPolls);
  }
}
