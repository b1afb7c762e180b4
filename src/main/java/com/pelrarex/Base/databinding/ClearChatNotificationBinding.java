/*
 * Wraps the clear_chat_notification layout, whose root is itself a BjnTextView, so the binding
 * exposes one view under two fields. Callers either inflate the layout, optionally attaching it to
 * a parent, or pass an already-inflated view to bind. Both paths end in bind, which casts the root
 * and builds the binding.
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

public final class ClearChatNotificationBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  @NonNull
  public final BjnTextView clearChatNotification;

  public ClearChatNotificationBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView clearChatNotification) {
    this.rootView = rootView;
    this.clearChatNotification = clearChatNotification;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearChatNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearChatNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, so the returned root is the
    // layout's own view. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.clear_chat_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearChatNotificationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BjnTextView clearChatNotification = (BjnTextView) rootView;

    return new ClearChatNotificationBinding((BjnTextView) rootView, clearChatNotification);
  }
}
