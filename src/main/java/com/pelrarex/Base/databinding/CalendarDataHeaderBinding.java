/*
 * Wraps the calendar data header layout, whose whole content is one BjnTextView, so rootView and
 * meetingDateHeader refer to the same object and bind casts the given view instead of searching
 * for children.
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

public final class CalendarDataHeaderBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  @NonNull
  public final BjnTextView meetingDateHeader;

  public CalendarDataHeaderBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView meetingDateHeader) {
    this.rootView = rootView;
    this.meetingDateHeader = meetingDateHeader;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDataHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDataHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_data_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDataHeaderBinding bind(@NonNull View rootView) {
    // The NonNull annotation does not stop a null at run time, so this check fails at once with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here; a root that is not a BjnTextView throws ClassCastException at
    // this cast.
    BjnTextView meetingDateHeader = (BjnTextView) rootView;

    return new CalendarDataHeaderBinding((BjnTextView) rootView, meetingDateHeader);
  }
}
