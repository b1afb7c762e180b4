/*
 * Holds typed references to the sticky_notification layout: a ConstraintLayout root and three text
 * views found by id. inflate builds the layout without attaching it inside LayoutInflater, adds it
 * to the parent afterwards when requested, and passes the root to bind. bind looks up the children
 * in a fixed order and throws on the first missing one, so every field of a returned instance is
 * set.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class StickyNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView cancelAction;

  @NonNull
  public final BjnTextView tvMessage;

  @NonNull
  public final BjnTextView tvMessageDetail;

  public StickyNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnTextView cancelAction, @NonNull BjnTextView tvMessage,
      @NonNull BjnTextView tvMessageDetail) {
    this.rootView = rootView;
    this.cancelAction = cancelAction;
    this.tvMessage = tvMessage;
    this.tvMessageDetail = tvMessageDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as this layout's root, which bind needs. When attachToParent is
    // true, the parent must be non-null.
    View root = inflater.inflate(R.layout.sticky_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported.
    int id;
    // A null lookup stores that view's id and breaks to the throw. cancelAction is checked first,
    // so if it is absent the other two are never searched.
    missingId: {
      BjnTextView cancelAction = ViewBindings.findChildViewById(rootView, R.id.cancelAction);
      if (cancelAction == null) {
        id = R.id.cancelAction;
        break missingId;
      }

      BjnTextView tvMessage = ViewBindings.findChildViewById(rootView, R.id.tvMessage);
      if (tvMessage == null) {
        id = R.id.tvMessage;
        break missingId;
      }

      BjnTextView tvMessageDetail = ViewBindings.findChildViewById(rootView, R.id.tvMessageDetail);
      if (tvMessageDetail == null) {
        id = R.id.tvMessageDetail;
        break missingId;
      }

      return new StickyNotificationBinding((ConstraintLayout) rootView, cancelAction, tvMessage,
          tvMessageDetail);
    }
    // Converts the id to its resource name so the exception message shows a name instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
