/*
 * Wraps the event_mode layout, whose only bound view is its ConstraintLayout root, exposed both as
 * root and as containerEventMedia. inflate builds and optionally attaches the layout, then bind
 * casts the root; no child lookups happen.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;

public final class EventModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout containerEventMedia;

  @NonNull
  public static EventModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  public EventModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerEventMedia) {
    this.root = rootView;
    this.containerEventMedia = containerEventMedia;
  }

  @NonNull
  public static EventModeBinding bind(@NonNull View rootView) {
    // Needed here because no child lookup touches rootView first; without it a null would pass
    // both casts and produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so both fields refer to one view, and a root of another
    // type throws ClassCastException.
    ConstraintLayout containerEventMedia = (ConstraintLayout) rootView;

    return new EventModeBinding((ConstraintLayout) rootView, containerEventMedia);
  }
}
