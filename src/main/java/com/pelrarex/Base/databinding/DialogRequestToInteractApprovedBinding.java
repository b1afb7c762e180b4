/*
 * Binds the dialog_request_to_interact_approved layout to four BjnTextView fields plus its
 * ConstraintLayout root, which is exposed both as rootView and as toolTipLayout. Every inflation
 * goes through the three-argument inflate, which always passes the result to bind. bind fails with
 * a NullPointerException naming the first absent child id.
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

public final class DialogRequestToInteractApprovedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView accept;

  @NonNull
  public final BjnTextView message;

  @NonNull
  public final BjnTextView title;

  @NonNull
  public final ConstraintLayout toolTipLayout;

  @NonNull
  public final BjnTextView withdraw;

  /**
   * toolTipLayout comes second in the parameter list but is declared after title among the fields,
   * so positional callers must follow this signature and not the field order.
   */
  public DialogRequestToInteractApprovedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout toolTipLayout, @NonNull BjnTextView accept,
      @NonNull BjnTextView message, @NonNull BjnTextView title, @NonNull BjnTextView withdraw) {
    this.rootView = rootView;
    this.accept = accept;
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
  public static DialogRequestToInteractApprovedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestToInteractApprovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps bind's input as the
    // inflated root itself. Inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_request_to_interact_approved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestToInteractApprovedBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order accept, message, title, withdraw. The labeled block lets any null
    // lookup skip construction and fall through to the error path with id still set.
    missingId: {
      id = R.id.accept;
      BjnTextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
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

      // Aliases the root rather than looking up a child, so it is the same object that getRoot
      // returns.
      ConstraintLayout toolTipLayout = (ConstraintLayout) rootView;

      id = R.id.withdraw;
      BjnTextView withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      return new DialogRequestToInteractApprovedBinding((ConstraintLayout) rootView, toolTipLayout,
          accept, message, title, withdraw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
