/*
 * Binds the private_chat layout, a FrameLayout root holding a RecyclerView of participants and a
 * text view, through the same inflate-then-bind path as the other bindings. bind checks the list
 * first and the text view second, and throws with the resource name of whichever is absent first.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class PrivateChatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPrivateChatParticipants;

  @NonNull
  public final BjnTextView tvNoParticipant;

  public PrivateChatBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvPrivateChatParticipants, @NonNull BjnTextView tvNoParticipant) {
    this.rootView = rootView;
    this.rvPrivateChatParticipants = rvPrivateChatParticipants;
    this.tvNoParticipant = tvNoParticipant;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately so bind gets the inflated root and not the parent;
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.private_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the constructor, and id still names the lookup that failed, for example
    // tvNoParticipant when the list was found but the text view was not.
    missingId: {
      id = R.id.rvPrivateChatParticipants;
      RecyclerView rvPrivateChatParticipants = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivateChatParticipants == null) {
        break missingId;
      }

      id = R.id.tvNoParticipant;
      BjnTextView tvNoParticipant = ViewBindings.findChildViewById(rootView, id);
      if (tvNoParticipant == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a wrong root class shows up as
      // ClassCastException only when both children exist.
      return new PrivateChatBinding((FrameLayout) rootView, rvPrivateChatParticipants,
          tvNoParticipant);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
