/*
 * Gives typed access to the dialog_request_to_interact layout: four BjnTextView children and the
 * ConstraintLayout root, which serves as both rootView and dialogRequestLayout. A caller inflates
 * through either inflate overload, or calls bind on a view that is already inflated. bind resolves
 * the children by id and throws a NullPointerException naming the first one missing.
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

public final class DialogRequestToInteractBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView cancel;

  @NonNull
  public final ConstraintLayout dialogRequestLayout;

  @NonNull
  public final BjnTextView message;

  @NonNull
  public final BjnTextView sendRequest;

  @NonNull
  public final BjnTextView title;

  public DialogRequestToInteractBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogRequestLayout, @NonNull BjnTextView cancel,
      @NonNull BjnTextView message, @NonNull BjnTextView sendRequest, @NonNull BjnTextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dialogRequestLayout = dialogRequestLayout;
    this.message = message;
    this.sendRequest = sendRequest;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestToInteractBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestToInteractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_request_to_interact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestToInteractBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      BjnTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // Taken from the root before the remaining lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException once cancel has been found, ahead of any missing-id
      // error for later views.
      ConstraintLayout dialogRequestLayout = (ConstraintLayout) rootView;

      id = R.id.message;
      BjnTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The field sendRequest comes from the id send_request; a layout without this id makes bind
      // throw with that id's name.
      id = R.id.send_request;
      BjnTextView sendRequest = ViewBindings.findChildViewById(rootView, id);
      if (sendRequest == null) {
        break missingId;
      }

      id = R.id.title;
      BjnTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogRequestToInteractBinding((ConstraintLayout) rootView, dialogRequestLayout,
          cancel, message, sendRequest, title);
    }
    // Reached only through a break, so id identifies the lookup that returned null;
    // getResourceName expands it to a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
