/*
 * Binds a chat row layout whose single ConstraintLayout root holds views for both a received and a
 * sent message. These are two Group views plus separate message, time and name text views. Both
 * inflate methods hand the root to bind, which requires all eight child views and throws a
 * NullPointerException naming the first one missing.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class ItemChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references at once, so changing
   * it affects a set of views rather than one.
   */
  @NonNull
  public final Group groupReceivedChat;

  @NonNull
  public final Group groupSentChat;

  @NonNull
  public final BjnTextView tvReceivedChatMessage;

  @NonNull
  public final BjnTextView tvReceivedChatTime;

  @NonNull
  public final BjnTextView tvSelfName;

  @NonNull
  public final BjnTextView tvSenderName;

  @NonNull
  public final BjnTextView tvSentChatMessage;

  @NonNull
  public final BjnTextView tvSentChatTime;

  /**
   * Stores the nine references as given with no checks; only bind guarantees they are non-null.
   */
  public ItemChatBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupReceivedChat,
      @NonNull Group groupSentChat, @NonNull BjnTextView tvReceivedChatMessage,
      @NonNull BjnTextView tvReceivedChatTime, @NonNull BjnTextView tvSelfName,
      @NonNull BjnTextView tvSenderName, @NonNull BjnTextView tvSentChatMessage,
      @NonNull BjnTextView tvSentChatTime) {
    this.rootView = rootView;
    this.groupReceivedChat = groupReceivedChat;
    this.groupSentChat = groupSentChat;
    this.tvReceivedChatMessage = tvReceivedChatMessage;
    this.tvReceivedChatTime = tvReceivedChatTime;
    this.tvSelfName = tvSelfName;
    this.tvSenderName = tvSenderName;
    this.tvSentChatMessage = tvSentChatMessage;
    this.tvSentChatTime = tvSentChatTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that this root is returned; a given parent only provides
    // layout parameters, and attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in 'id' so the first missing view can be reported below.
    int id;
    missingId: {
      // Lookups follow this order, so with several views missing the message names the earliest;
      // for example, if only tvSelfName and tvSentChatTime are absent, it names tvSelfName.
      id = R.id.groupReceivedChat;
      Group groupReceivedChat = ViewBindings.findChildViewById(rootView, id);
      if (groupReceivedChat == null) {
        break missingId;
      }

      id = R.id.groupSentChat;
      Group groupSentChat = ViewBindings.findChildViewById(rootView, id);
      if (groupSentChat == null) {
        break missingId;
      }

      id = R.id.tvReceivedChatMessage;
      BjnTextView tvReceivedChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedChatMessage == null) {
        break missingId;
      }

      id = R.id.tvReceivedChatTime;
      BjnTextView tvReceivedChatTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivedChatTime == null) {
        break missingId;
      }

      id = R.id.tvSelfName;
      BjnTextView tvSelfName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfName == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      BjnTextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tvSentChatMessage;
      BjnTextView tvSentChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSentChatMessage == null) {
        break missingId;
      }

      id = R.id.tvSentChatTime;
      BjnTextView tvSentChatTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSentChatTime == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws a ClassCastException for a
      // root that is not a ConstraintLayout.
      return new ItemChatBinding((ConstraintLayout) rootView, groupReceivedChat, groupSentChat,
          tvReceivedChatMessage, tvReceivedChatTime, tvSelfName, tvSenderName, tvSentChatMessage,
          tvSentChatTime);
    }
    // Reached only through a break, with id still holding the missing view's id; getResourceName
    // turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
