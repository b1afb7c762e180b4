/*
 * Binds the notifications_banner layout, a ConstraintLayout root that holds two
 * FragmentContainerView hosts and three BjnTextView labels. inflate creates the tree and always
 * delegates to bind. bind resolves the five children in a fixed order and builds the holder. The
 * first absent ID aborts with a NullPointerException that names it.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class NotificationsBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only the container view is referenced here; this class places no fragment into it.
   */
  @NonNull
  public final FragmentContainerView clickableNotificationContainer;

  @NonNull
  public final BjnTextView generalForegroundNotification;

  @NonNull
  public final BjnTextView participantsJoinStatus;

  @NonNull
  public final BjnTextView raiseHand;

  @NonNull
  public final FragmentContainerView stickyNotificationContainer;

  public NotificationsBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView clickableNotificationContainer,
      @NonNull BjnTextView generalForegroundNotification,
      @NonNull BjnTextView participantsJoinStatus, @NonNull BjnTextView raiseHand,
      @NonNull FragmentContainerView stickyNotificationContainer) {
    this.rootView = rootView;
    this.clickableNotificationContainer = clickableNotificationContainer;
    this.generalForegroundNotification = generalForegroundNotification;
    this.participantsJoinStatus = participantsJoinStatus;
    this.raiseHand = raiseHand;
    this.stickyNotificationContainer = stickyNotificationContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. When attachToParent is true, addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.notifications_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsBannerBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so it names the missing view when the block below is left
    // early.
    int id;
    // A break from any null check jumps past the return to the error path. Lookups happen in the
    // order written, so the earliest missing ID is the one reported.
    missingId: {
      id = R.id.clickableNotificationContainer;
      FragmentContainerView clickableNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (clickableNotificationContainer == null) {
        break missingId;
      }

      // This ID and participants_join_status below are snake_case in the layout but map to
      // camelCase fields.
      id = R.id.general_foreground_notification;
      BjnTextView generalForegroundNotification = ViewBindings.findChildViewById(rootView, id);
      if (generalForegroundNotification == null) {
        break missingId;
      }

      id = R.id.participants_join_status;
      BjnTextView participantsJoinStatus = ViewBindings.findChildViewById(rootView, id);
      if (participantsJoinStatus == null) {
        break missingId;
      }

      id = R.id.raiseHand;
      BjnTextView raiseHand = ViewBindings.findChildViewById(rootView, id);
      if (raiseHand == null) {
        break missingId;
      }

      id = R.id.stickyNotificationContainer;
      FragmentContainerView stickyNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyNotificationContainer == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose root is not a ConstraintLayout fails with
      // ClassCastException even when all five children exist.
      return new NotificationsBannerBinding((ConstraintLayout) rootView,
          clickableNotificationContainer, generalForegroundNotification, participantsJoinStatus,
          raiseHand, stickyNotificationContainer);
    }
    // For example, if the first three views are found and raiseHand is not, id holds
    // R.id.raiseHand and the message ends in ":id/raiseHand".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
