/*
 * Holds references to the views of the meeting-transfer layout: a progress group, a progress bar,
 * a background view and a text view. inflate inflates the layout and passes its root to bind. bind
 * checks each required child in a fixed order and throws a NullPointerException naming the first
 * one missing. The root ConstraintLayout is kept both as rootView and as
 * transferMeetingRootLayout.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class TransferMeetingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group grpTransferProgress;

  @NonNull
  public final ProgressBar progressMeetingTransferConnecting;

  @NonNull
  public final View transferMeetingBackground;

  @NonNull
  public final ConstraintLayout transferMeetingRootLayout;

  @NonNull
  public final BjnTextView tvMeetingTransferText;

  /**
   * Assigns the references as given; only bind verifies that each view was found.
   */
  public TransferMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group grpTransferProgress, @NonNull ProgressBar progressMeetingTransferConnecting,
      @NonNull View transferMeetingBackground,
      @NonNull ConstraintLayout transferMeetingRootLayout,
      @NonNull BjnTextView tvMeetingTransferText) {
    this.rootView = rootView;
    this.grpTransferProgress = grpTransferProgress;
    this.progressMeetingTransferConnecting = progressMeetingTransferConnecting;
    this.transferMeetingBackground = transferMeetingBackground;
    this.transferMeetingRootLayout = transferMeetingRootLayout;
    this.tvMeetingTransferText = tvMeetingTransferText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a parent, if any, only supplies layout params; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.transfer_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferMeetingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the child that was missing.
    int id;
    missingId: {
      id = R.id.grpTransferProgress;
      Group grpTransferProgress = ViewBindings.findChildViewById(rootView, id);
      if (grpTransferProgress == null) {
        break missingId;
      }

      id = R.id.progressMeetingTransferConnecting;
      ProgressBar progressMeetingTransferConnecting = ViewBindings.findChildViewById(rootView, id);
      if (progressMeetingTransferConnecting == null) {
        break missingId;
      }

      id = R.id.transferMeetingBackground;
      // Looked up as a plain View, so a view of any type with this id is accepted.
      View transferMeetingBackground = ViewBindings.findChildViewById(rootView, id);
      if (transferMeetingBackground == null) {
        break missingId;
      }

      // The root is this view itself, so it is cast rather than searched for; a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout transferMeetingRootLayout = (ConstraintLayout) rootView;

      id = R.id.tvMeetingTransferText;
      BjnTextView tvMeetingTransferText = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTransferText == null) {
        break missingId;
      }

      return new TransferMeetingBinding((ConstraintLayout) rootView, grpTransferProgress,
          progressMeetingTransferConnecting, transferMeetingBackground, transferMeetingRootLayout,
          tvMeetingTransferText);
    }
    // Reached only through a break, with id still holding the failed lookup's id, which is
    // resolved to a package:id/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
