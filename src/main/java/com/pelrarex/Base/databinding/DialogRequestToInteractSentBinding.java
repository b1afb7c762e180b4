/*
 * Wraps the dialog_request_to_interact_sent layout, exposing four BjnTextView children and its
 * ConstraintLayout root, held as both rootView and toolTipLayout. The inflate overloads create the
 * tree and defer to bind, which must find every child by id before the constructor runs. Otherwise
 * bind throws a NullPointerException carrying the missing id's resource name.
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

public final class DialogRequestToInteractSentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView cancel;

  @NonNull
  public final BjnTextView message;

  @NonNull
  public final BjnTextView title;

  @NonNull
  public final ConstraintLayout toolTipLayout;

  @NonNull
  public final BjnTextView withdraw;

  /**
   * The parameter order puts toolTipLayout before the text views. Each field is assigned by name,
   * so the order of the field declarations does not matter.
   */
  public DialogRequestToInteractSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout toolTipLayout, @NonNull BjnTextView cancel,
      @NonNull BjnTextView message, @NonNull BjnTextView title, @NonNull BjnTextView withdraw) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.message = message;
    this.title = title;
    this.toolTipLayout = toolTipLayout;
    this.withdraw = withdraw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestToInteractSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestToInteractSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater build layout parameters for the root from that
    // container while still returning the root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_request_to_interact_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestToInteractSentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go cancel, message, title, withdraw. If message and withdraw are both absent, id
    // holds message's id when the break happens, so only message is reported.
    missingId: {
      id = R.id.cancel;
      BjnTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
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

      // No id lookup is made: this is the root container itself, and it is cast again for rootView
      // below.
      ConstraintLayout toolTipLayout = (ConstraintLayout) rootView;

      id = R.id.withdraw;
      BjnTextView withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      return new DialogRequestToInteractSentBinding((ConstraintLayout) rootView, toolTipLayout,
          cancel, message, title, withdraw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
