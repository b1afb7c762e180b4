/*
 * Inflates or wraps the waiting-room options layout and holds its ConstraintLayout root and the
 * tvWrOptions text view as final fields. Both inflate overloads pass their result to bind, which
 * does the single lookup, so a layout without tvWrOptions fails when the binding is created rather
 * than at first use.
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

/**
 * Helper class to access the properties for the waiting_room_options.xml
 */
public final class WaitingRoomOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final BjnTextView tvWrOptions;

  @NonNull
  public static WaitingRoomOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingRoomOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only supplies layout params. Attaching is done in
    // the next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.waiting_room_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public WaitingRoomOptionsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull BjnTextView tvWrOptions) {
    this.rootLayout = rootLayout;
    this.tvWrOptions = tvWrOptions;
  }

  @NonNull
  public static WaitingRoomOptionsBinding bind(@NonNull View rootView) {

    int id;
    // A found tvWrOptions returns straight from the block. A miss breaks out with its id so the
    // code after the block can name it in the exception.
    missingId: {
      BjnTextView tvWrOptions = ViewBindings.findChildViewById(rootView, R.id.tvWrOptions);
      if (tvWrOptions == null) {
        id = R.id.tvWrOptions;
        break missingId;
      }

      return new WaitingRoomOptionsBinding((ConstraintLayout) rootView, tvWrOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
