/*
 * Binds the meeting_rejoin layout, a ConstraintLayout root with a progress bar and a text view, to
 * a holder with typed fields. inflate creates the root detached, adds it to parent only on
 * request, then calls bind. bind casts the root first, then looks up the two children, and throws
 * with the missing one's resource name if either is absent.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class MeetingRejoinBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Same instance as root; both come from the single root cast in bind.
   */
  @NonNull
  public final ConstraintLayout meetingReconnectRootLayout;

  @NonNull
  public final ProgressBar progressConnecting;

  @NonNull
  public final BjnTextView tvConnectingText;

  /**
   * Takes progressConnecting before rootView, unlike the field order, so callers building the
   * holder directly must pass arguments in this order.
   */
  public MeetingRejoinBinding(@NonNull ProgressBar progressConnecting,
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout meetingReconnectRootLayout,
      @NonNull BjnTextView tvConnectingText) {
    this.root = rootView;
    this.meetingReconnectRootLayout = meetingReconnectRootLayout;
    this.progressConnecting = progressConnecting;
    this.tvConnectingText = tvConnectingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MeetingRejoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingRejoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout params; with attachToParent true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.meeting_rejoin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingRejoinBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast comes before any lookup here, so a root of the wrong type throws
      // ClassCastException before missing children are checked.
      ConstraintLayout meetingReconnectRootLayout = (ConstraintLayout) rootView;

      // If both children are absent, the break occurs here and the message names
      // progressConnecting, not tvConnectingText.
      id = R.id.progressConnecting;
      ProgressBar progressConnecting = ViewBindings.findChildViewById(rootView, id);
      if (progressConnecting == null) {
        break missingId;
      }

      id = R.id.tvConnectingText;
      BjnTextView tvConnectingText = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectingText == null) {
        break missingId;
      }

      return new MeetingRejoinBinding(progressConnecting, (ConstraintLayout) rootView,
          meetingReconnectRootLayout, tvConnectingText);
    }
    // Reached only by a break, so id is the last id assigned, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
