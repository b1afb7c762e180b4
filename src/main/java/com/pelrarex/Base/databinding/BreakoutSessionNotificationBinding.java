/*
 * Binds the breakout_session_notification layout, whose whole tree is a single BjnTextView. bind
 * does no child lookups. The root itself fills both fields, so rootView and
 * breakoutSessionNotification are the same object.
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

public final class BreakoutSessionNotificationBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  @NonNull
  public final BjnTextView breakoutSessionNotification;

  public BreakoutSessionNotificationBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView breakoutSessionNotification) {
    this.rootView = rootView;
    this.breakoutSessionNotification = breakoutSessionNotification;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BreakoutSessionNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreakoutSessionNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.breakout_session_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreakoutSessionNotificationBinding bind(@NonNull View rootView) {
    // Explicit check for callers that ignore @NonNull. It fails with the parameter name instead of
    // failing later on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself; a root of any other type throws ClassCastException here.
    BjnTextView breakoutSessionNotification = (BjnTextView) rootView;

    return new BreakoutSessionNotificationBinding((BjnTextView) rootView,
        breakoutSessionNotification);
  }
}
