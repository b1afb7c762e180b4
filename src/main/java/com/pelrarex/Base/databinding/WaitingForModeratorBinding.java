/*
 * Binds the waiting-for-moderator layout: a share button, a text view and a centre guideline
 * inside a ConstraintLayout root. inflate builds R.layout.waiting_for_moderator and hands the view
 * to bind, which looks up the three children by ID and throws on the first missing one. The root
 * is exposed both as rootView and as moderatorAbsentRootLayout, which refer to the same object.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnButton;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class WaitingForModeratorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnButton btnShareMeeting;

  @NonNull
  public final Guideline centerGuideLine;

  /**
   * Same object as rootView; bind sets it from the root by a cast, not from an ID search.
   */
  @NonNull
  public final ConstraintLayout moderatorAbsentRootLayout;

  @NonNull
  public final BjnTextView tvWaitingForModerator;

  public WaitingForModeratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnButton btnShareMeeting, @NonNull Guideline centerGuideLine,
      @NonNull ConstraintLayout moderatorAbsentRootLayout,
      @NonNull BjnTextView tvWaitingForModerator) {
    this.rootView = rootView;
    this.btnShareMeeting = btnShareMeeting;
    this.centerGuideLine = centerGuideLine;
    this.moderatorAbsentRootLayout = moderatorAbsentRootLayout;
    this.tvWaitingForModerator = tvWaitingForModerator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingForModeratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingForModeratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that only layout params come from parent; attaching, if requested,
    // happens in the next step.
    View root = inflater.inflate(R.layout.waiting_for_moderator, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingForModeratorBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still naming that view, skipping the
    // return and reaching the throw.
    missingId: {
      id = R.id.btnShareMeeting;
      BjnButton btnShareMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMeeting == null) {
        break missingId;
      }

      id = R.id.centerGuideLine;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      // Placed between the lookups because it needs no search and cannot break out; the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout moderatorAbsentRootLayout = (ConstraintLayout) rootView;

      id = R.id.tvWaitingForModerator;
      BjnTextView tvWaitingForModerator = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingForModerator == null) {
        break missingId;
      }

      return new WaitingForModeratorBinding((ConstraintLayout) rootView, btnShareMeeting,
          centerGuideLine, moderatorAbsentRootLayout, tvWaitingForModerator);
    }
    // Resolves the failed ID to its resource name; for example, a layout without
    // tvWaitingForModerator passes the first two lookups and produces a message ending in
    // id/tvWaitingForModerator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
