/*
 * Wraps the presence_status_fragment layout, whose root is itself a BjnTextView, so there are no
 * children to look up. inflate creates the view, attaches it on request, and bind casts that one
 * view into both fields.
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

public final class PresenceStatusFragmentBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  /**
   * Same object as rootView; both come from casting the one view passed to bind.
   */
  @NonNull
  public final BjnTextView presenceStatus;

  public PresenceStatusFragmentBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView presenceStatus) {
    this.rootView = rootView;
    this.presenceStatus = presenceStatus;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PresenceStatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresenceStatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.presence_status_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresenceStatusFragmentBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a BjnTextView.
    BjnTextView presenceStatus = (BjnTextView) rootView;

    return new PresenceStatusFragmentBinding((BjnTextView) rootView, presenceStatus);
  }
}
