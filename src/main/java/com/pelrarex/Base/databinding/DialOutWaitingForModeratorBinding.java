/*
 * Holds the views of the dial_out_waiting_for_moderator layout as final fields: a BjnButton, a
 * BjnTextView and three Guideline views. Both inflate overloads build the view tree and pass it to
 * bind. bind resolves each required child by id, then either constructs the binding or throws
 * naming the first id it could not find. The root ConstraintLayout is stored twice, as rootView
 * and as parentContainer, and getRoot returns that same object.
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

public final class DialOutWaitingForModeratorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnButton btnCancelCallRequest;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final ConstraintLayout parentContainer;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final BjnTextView tvWaitingForModerator;

  /**
   * Stores the views as given without checking them; bind calls this only after every lookup has
   * returned non-null.
   */
  public DialOutWaitingForModeratorBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnButton btnCancelCallRequest, @NonNull Guideline centerGuideLine,
      @NonNull Guideline leftGuideLine, @NonNull ConstraintLayout parentContainer,
      @NonNull Guideline rightGuideLine, @NonNull BjnTextView tvWaitingForModerator) {
    this.rootView = rootView;
    this.btnCancelCallRequest = btnCancelCallRequest;
    this.centerGuideLine = centerGuideLine;
    this.leftGuideLine = leftGuideLine;
    this.parentContainer = parentContainer;
    this.rightGuideLine = rightGuideLine;
    this.tvWaitingForModerator = tvWaitingForModerator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialOutWaitingForModeratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialOutWaitingForModeratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and
    // attaching happens separately below. If attachToParent is true while parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dial_out_waiting_for_moderator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialOutWaitingForModeratorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a null result breaks out with id naming the missing
    // view. When several views are absent, this fixed order decides which id is reported.
    missingId: {
      id = R.id.btnCancelCallRequest;
      BjnButton btnCancelCallRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCallRequest == null) {
        break missingId;
      }

      id = R.id.centerGuideLine;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.leftGuideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      // The root itself needs no lookup. If it is not a ConstraintLayout, this cast throws
      // ClassCastException, which can happen only after the three lookups above succeed.
      ConstraintLayout parentContainer = (ConstraintLayout) rootView;

      id = R.id.rightGuideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.tvWaitingForModerator;
      BjnTextView tvWaitingForModerator = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingForModerator == null) {
        break missingId;
      }

      return new DialOutWaitingForModeratorBinding((ConstraintLayout) rootView, btnCancelCallRequest,
          centerGuideLine, leftGuideLine, parentContainer, rightGuideLine, tvWaitingForModerator);
    }
    // getResourceName turns the numeric id into a package:type/entry name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
