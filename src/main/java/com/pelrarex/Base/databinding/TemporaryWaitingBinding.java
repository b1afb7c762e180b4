/*
 * Binds the temporary_waiting layout, which nests two included layouts beside two text views. bind
 * finds each child by ID in order. For an included layout, it wraps the found view in that
 * layout's own binding by calling that type's bind. Callers then reach nested views through
 * layoutAction and layoutConnecting. A missing child stops the search and raises an error naming
 * its ID, and inflate feeds a freshly inflated root into the same path.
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

public final class TemporaryWaitingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MeetingActionBinding layoutAction;

  @NonNull
  public final ConnectingBinding layoutConnecting;

  @NonNull
  public final BjnTextView tvSurgeRetryCount;

  @NonNull
  public final BjnTextView tvSurgeTitle;

  public TemporaryWaitingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MeetingActionBinding layoutAction, @NonNull ConnectingBinding layoutConnecting,
      @NonNull BjnTextView tvSurgeRetryCount, @NonNull BjnTextView tvSurgeTitle) {
    this.rootView = rootView;
    this.layoutAction = layoutAction;
    this.layoutConnecting = layoutConnecting;
    this.tvSurgeRetryCount = tvSurgeRetryCount;
    this.tvSurgeTitle = tvSurgeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemporaryWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemporaryWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that suit the
    // parent. Attachment is done by hand below.
    View root = inflater.inflate(R.layout.temporary_waiting, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemporaryWaitingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutAction;
      // The included layout is found as a plain View, because its own binding class resolves the
      // views inside it.
      View layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found, before later outer views are
      // checked. This holds even if one of those later views turns out to be missing.
      MeetingActionBinding binding_layoutAction = MeetingActionBinding.bind(layoutAction);

      id = R.id.layoutConnecting;
      View layoutConnecting = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnecting == null) {
        break missingId;
      }
      ConnectingBinding binding_layoutConnecting = ConnectingBinding.bind(layoutConnecting);

      id = R.id.tvSurgeRetryCount;
      BjnTextView tvSurgeRetryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSurgeRetryCount == null) {
        break missingId;
      }

      id = R.id.tvSurgeTitle;
      BjnTextView tvSurgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSurgeTitle == null) {
        break missingId;
      }

      return new TemporaryWaitingBinding((ConstraintLayout) rootView, binding_layoutAction,
          binding_layoutConnecting, tvSurgeRetryCount, tvSurgeTitle);
    }
    // The failing ID is converted to its resource name. For example, a missing tvSurgeTitle yields
    // com.pelrarex.Base:id/tvSurgeTitle in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
