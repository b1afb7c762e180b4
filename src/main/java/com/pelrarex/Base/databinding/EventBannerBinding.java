/*
 * Binds the event banner layout, a ConstraintLayout root with a close image and a notification
 * text, to typed fields. inflate builds the tree and bind checks that both children exist before
 * constructing the binding. A missing child ends binding with an exception naming its ID.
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

public final class EventBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The root itself, stored a second time under this name; bind fills it by a cast, not a lookup.
   */
  @NonNull
  public final ConstraintLayout eventNotificationBar;

  @NonNull
  public final BjnImageView imgNotificationClose;

  @NonNull
  public final BjnTextView tvNotification;

  public EventBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout eventNotificationBar, @NonNull BjnImageView imgNotificationClose,
      @NonNull BjnTextView tvNotification) {
    this.rootView = rootView;
    this.eventNotificationBar = eventNotificationBar;
    this.imgNotificationClose = imgNotificationClose;
    this.tvNotification = tvNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root; true would hand the parent to bind. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.event_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here the cast comes before any lookup, so a root of another type fails with
      // ClassCastException even when both children are present.
      ConstraintLayout eventNotificationBar = (ConstraintLayout) rootView;

      id = R.id.imgNotificationClose;
      BjnImageView imgNotificationClose = ViewBindings.findChildViewById(rootView, id);
      if (imgNotificationClose == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      BjnTextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      return new EventBannerBinding((ConstraintLayout) rootView, eventNotificationBar,
          imgNotificationClose, tvNotification);
    }
    // id still holds the lookup that returned null, for example R.id.tvNotification when only the
    // close image was found, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
