/*
 * Binds the raise_hand_notification layout: inflate builds the tree and bind resolves the icon and
 * the title by id, throwing on the first one absent. The root ConstraintLayout is held twice, as
 * rootView and as containerRaiseHandNotification, so both fields point at one object.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class RaiseHandNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, not a separate child, so a change made through one field shows
   * through the other.
   */
  @NonNull
  public final ConstraintLayout containerRaiseHandNotification;

  @NonNull
  public final BjnImageView ivRaiseHandNotificationIcon;

  @NonNull
  public final BjnTextView tvRaiseHandNotificationTitle;

  public RaiseHandNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerRaiseHandNotification,
      @NonNull BjnImageView ivRaiseHandNotificationIcon,
      @NonNull BjnTextView tvRaiseHandNotificationTitle) {
    this.rootView = rootView;
    this.containerRaiseHandNotification = containerRaiseHandNotification;
    this.ivRaiseHandNotificationIcon = ivRaiseHandNotificationIcon;
    this.tvRaiseHandNotificationTitle = tvRaiseHandNotificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaiseHandNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RaiseHandNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater here; attaching happens through addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.raise_hand_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaiseHandNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the notification container.
      ConstraintLayout containerRaiseHandNotification = (ConstraintLayout) rootView;

      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself.
      id = R.id.ivRaiseHandNotificationIcon;
      BjnImageView ivRaiseHandNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRaiseHandNotificationIcon == null) {
        break missingId;
      }

      id = R.id.tvRaiseHandNotificationTitle;
      BjnTextView tvRaiseHandNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRaiseHandNotificationTitle == null) {
        break missingId;
      }

      return new RaiseHandNotificationBinding((ConstraintLayout) rootView,
          containerRaiseHandNotification, ivRaiseHandNotificationIcon, tvRaiseHandNotificationTitle);
    }
    // getResourceName turns the id left by the last lookup into a "<package>:id/<name>" string,
    // e.g. ending in tvRaiseHandNotificationTitle when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
