/*
 * Gives typed access to the two text views of the provider_menu_selection layout, tvDelete and
 * tvWriteBack, under a ConstraintLayout root. inflate creates the layout and defers to bind, which
 * requires both ids, stops at the first one not found and reports it by resource name.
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

public final class ProviderMenuSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnTextView tvDelete;

  @NonNull
  public final BjnTextView tvWriteBack;

  /**
   * Stores references only. Both BjnTextView parameters have the same type, so passing them
   * swapped would compile unnoticed.
   */
  public ProviderMenuSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnTextView tvDelete, @NonNull BjnTextView tvWriteBack) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvWriteBack = tvWriteBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderMenuSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderMenuSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater itself. The parent only shapes the layout params,
    // and addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.provider_menu_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderMenuSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvDelete;
      BjnTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvWriteBack;
      BjnTextView tvWriteBack = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteBack == null) {
        break missingId;
      }

      return new ProviderMenuSelectionBinding((ConstraintLayout) rootView, tvDelete, tvWriteBack);
    }
    // If tvDelete is missing, id is still R.id.tvDelete and tvWriteBack is never searched. If only
    // tvWriteBack is missing, the message names R.id.tvWriteBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
