/*
 * Binds tool_tip_waiting_room, exposing a title, a description, an enable/disable option text and
 * the root layout. bind looks up the three text views by ID in order, then reuses the root as
 * wrLayout. If any lookup fails, it throws NullPointerException naming the missing ID. inflate
 * supplies a freshly inflated root to the same path.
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

public final class ToolTipWaitingRoomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView tvDescription;

  @NonNull
  public final BjnTextView tvTitle;

  @NonNull
  public final BjnTextView waitingRoomEnableDisableOption;

  /**
   * Same object as rootView, because bind assigns it from the root cast.
   */
  @NonNull
  public final ConstraintLayout wrLayout;

  public ToolTipWaitingRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnTextView tvDescription, @NonNull BjnTextView tvTitle,
      @NonNull BjnTextView waitingRoomEnableDisableOption, @NonNull ConstraintLayout wrLayout) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.waitingRoomEnableDisableOption = waitingRoomEnableDisableOption;
    this.wrLayout = wrLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolTipWaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolTipWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent.
    // Attachment happens below.
    View root = inflater.inflate(R.layout.tool_tip_waiting_room, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolTipWaitingRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource IDs here are tv_description and tv_title. A missing one is therefore reported
      // under those names, such as com.pelrarex.Base:id/tv_title, not under the field names.
      id = R.id.tv_description;
      BjnTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      BjnTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.waitingRoomEnableDisableOption;
      BjnTextView waitingRoomEnableDisableOption = ViewBindings.findChildViewById(rootView, id);
      if (waitingRoomEnableDisableOption == null) {
        break missingId;
      }

      // The cast comes after all lookups. A root of the wrong type with a missing child reports
      // the missing ID first. With all children present, it throws ClassCastException here.
      ConstraintLayout wrLayout = (ConstraintLayout) rootView;

      return new ToolTipWaitingRoomBinding((ConstraintLayout) rootView, tvDescription, tvTitle,
          waitingRoomEnableDisableOption, wrLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
