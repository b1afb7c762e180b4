/*
 * Holds typed references to the five BjnTextView children of the item_private_chat_participants
 * layout, whose root is a ConstraintLayout. Both inflate overloads inflate the layout and hand its
 * root to bind. bind looks up each child by id in a fixed order and builds the holder only if all
 * five are found; otherwise it throws, naming the first absent id. The holder keeps no other
 * state, so each instance is tied to the one view tree it was built from.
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

public final class ItemPrivateChatParticipantsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView tvChatMessage;

  @NonNull
  public final BjnTextView tvChatParticipantName;

  @NonNull
  public final BjnTextView tvChatTime;

  @NonNull
  public final BjnTextView tvChatUnreadCount;
  
  @NonNull
  public final BjnTextView tvParticipantNameInitial;

  public ItemPrivateChatParticipantsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnTextView tvChatMessage, @NonNull BjnTextView tvChatParticipantName,
      @NonNull BjnTextView tvChatTime, @NonNull BjnTextView tvChatUnreadCount,
      @NonNull BjnTextView tvParticipantNameInitial) {
    this.rootView = rootView;
    this.tvChatMessage = tvChatMessage;
    this.tvChatParticipantName = tvChatParticipantName;
    this.tvChatTime = tvChatTime;
    this.tvChatUnreadCount = tvChatUnreadCount;
    this.tvParticipantNameInitial = tvParticipantNameInitial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrivateChatParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivateChatParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so parent only supplies layout parameters.
    // Attaching is then done by hand with addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_private_chat_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivateChatParticipantsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, while id
    // still holds the resource id that was not found.
    missingId: {
      id = R.id.tvChatMessage;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view carries the id.
      BjnTextView tvChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMessage == null) {
        break missingId;
      }

      id = R.id.tvChatParticipantName;
      BjnTextView tvChatParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatParticipantName == null) {
        break missingId;
      }

      id = R.id.tvChatTime;
      BjnTextView tvChatTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTime == null) {
        break missingId;
      }

      id = R.id.tvChatUnreadCount;
      BjnTextView tvChatUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChatUnreadCount == null) {
        break missingId;
      }

      id = R.id.tvParticipantNameInitial;
      BjnTextView tvParticipantNameInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantNameInitial == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemPrivateChatParticipantsBinding((ConstraintLayout) rootView, tvChatMessage,
          tvChatParticipantName, tvChatTime, tvChatUnreadCount, tvParticipantNameInitial);
    }
    // getResourceName gives the full package:type/entry name, so a missing tvChatTime is reported
    // by its readable id name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
