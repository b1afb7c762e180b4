/*
 * Provides typed fields for the dialog_requested_to_interact_live layout: four BjnTextView
 * children found by id and the ConstraintLayout root, held as both rootView and toolTipLayout.
 * Both inflate overloads end in bind. bind either builds the binding from all lookups or throws a
 * NullPointerException naming the first missing id, so any returned instance has every field set.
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

public final class DialogRequestedToInteractLiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView accept;

  @NonNull
  public final BjnTextView interactLive;

  @NonNull
  public final BjnTextView message;

  @NonNull
  public final BjnTextView title;

  @NonNull
  public final ConstraintLayout toolTipLayout;

  /**
   * Expects toolTipLayout to be the same view as rootView, as bind supplies it; nothing here
   * enforces that.
   */
  public DialogRequestedToInteractLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout toolTipLayout, @NonNull BjnTextView accept,
      @NonNull BjnTextView interactLive, @NonNull BjnTextView message, @NonNull BjnTextView title) {
    this.rootView = rootView;
    this.accept = accept;
    this.interactLive = interactLive;
    this.message = message;
    this.title = title;
    this.toolTipLayout = toolTipLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestedToInteractLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestedToInteractLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null because addView is called on it directly;
    // the one-argument overload avoids this by passing false.
    View root = inflater.inflate(R.layout.dialog_requested_to_interact_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestedToInteractLiveBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup must succeed before construction. The first null exits the block with id set to
    // that lookup's id, for example interact_live if only that view is missing.
    missingId: {
      id = R.id.accept;
      BjnTextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.interact_live;
      BjnTextView interactLive = ViewBindings.findChildViewById(rootView, id);
      if (interactLive == null) {
        break missingId;
      }

      id = R.id.message;
      BjnTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      BjnTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Unlike the lookups, this cast has no null check and runs only after all four children are
      // found. A root of the wrong type therefore throws ClassCastException rather than the
      // missing-id error.
      ConstraintLayout toolTipLayout = (ConstraintLayout) rootView;

      return new DialogRequestedToInteractLiveBinding((ConstraintLayout) rootView, toolTipLayout,
          accept, interactLive, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
