/*
 * Binds the waiting room layout: title and subtitle text views, a leave text view, a hang-up icon,
 * a group and three guidelines, all under a ConstraintLayout root. inflate builds
 * R.layout.waiting_room and passes it to bind. bind looks up eight children by ID in field order,
 * stopping at the first absent one to throw a NullPointerException that names it. The root is also
 * stored as parentLayout, so that field and rootView are the same object.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class WaitingRoomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView btnHangup;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references as a unit; which
   * views those are is set in the layout, not here.
   */
  @NonNull
  public final Group grpHangUp;

  @NonNull
  public final BjnTextView leave;

  @NonNull
  public final Guideline leftGuideLine;

  /**
   * Same object as rootView; bind assigns it by casting the root, so it is never the subject of a
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final Guideline topControlGuide;

  @NonNull
  public final BjnTextView waitingRoomSubTitle;

  @NonNull
  public final BjnTextView waitingRoomTitle;

  /**
   * Parameters follow field order, and the constructor stores them without any checks; bind
   * verifies them first.
   */
  public WaitingRoomBinding(@NonNull ConstraintLayout rootView, @NonNull BjnImageView btnHangup,
      @NonNull Group grpHangUp, @NonNull BjnTextView leave, @NonNull Guideline leftGuideLine,
      @NonNull ConstraintLayout parentLayout, @NonNull Guideline rightGuideLine,
      @NonNull Guideline topControlGuide, @NonNull BjnTextView waitingRoomSubTitle,
      @NonNull BjnTextView waitingRoomTitle) {
    this.rootView = rootView;
    this.btnHangup = btnHangup;
    this.grpHangUp = grpHangUp;
    this.leave = leave;
    this.leftGuideLine = leftGuideLine;
    this.parentLayout = parentLayout;
    this.rightGuideLine = rightGuideLine;
    this.topControlGuide = topControlGuide;
    this.waitingRoomSubTitle = waitingRoomSubTitle;
    this.waitingRoomTitle = waitingRoomTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that parent only supplies layout params; attaching is
    // done manually below when requested.
    View root = inflater.inflate(R.layout.waiting_room, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingRoomBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so on a break it holds the first missing view's ID,
    // for example R.id.leave when btnHangup and grpHangUp were found but leave was not.
    missingId: {
      id = R.id.btnHangup;
      BjnImageView btnHangup = ViewBindings.findChildViewById(rootView, id);
      if (btnHangup == null) {
        break missingId;
      }

      id = R.id.grpHangUp;
      Group grpHangUp = ViewBindings.findChildViewById(rootView, id);
      if (grpHangUp == null) {
        break missingId;
      }

      id = R.id.leave;
      BjnTextView leave = ViewBindings.findChildViewById(rootView, id);
      if (leave == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      // Needs no search, so it sits between lookups without adding a failure point; a root of
      // another class throws ClassCastException here.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.topControlGuide;
      Guideline topControlGuide = ViewBindings.findChildViewById(rootView, id);
      if (topControlGuide == null) {
        break missingId;
      }

      id = R.id.waitingRoomSubTitle;
      BjnTextView waitingRoomSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (waitingRoomSubTitle == null) {
        break missingId;
      }

      id = R.id.waitingRoomTitle;
      BjnTextView waitingRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (waitingRoomTitle == null) {
        break missingId;
      }

      return new WaitingRoomBinding((ConstraintLayout) rootView, btnHangup, grpHangUp, leave,
          leftGuideLine, parentLayout, rightGuideLine, topControlGuide, waitingRoomSubTitle,
          waitingRoomTitle);
    }
    // getResourceName turns the numeric ID into a readable name for the message, such as one
    // ending in id/topControlGuide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
