/*
 * Binds the attendee_item layout, whose root is itself the only bound view: both rootView and
 * attendeeEmail refer to the same BjnTextView. inflate builds the tree, and bind wraps its root
 * without any search for children.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class AttendeeItemBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  @NonNull
  public final BjnTextView attendeeEmail;

  public AttendeeItemBinding(@NonNull BjnTextView rootView, @NonNull BjnTextView attendeeEmail) {
    this.rootView = rootView;
    this.attendeeEmail = attendeeEmail;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendeeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendeeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attendee_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendeeItemBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the id search used in the other bindings, so a
    // null rootView fails with a NullPointerException naming "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a BjnTextView.
    BjnTextView attendeeEmail = (BjnTextView) rootView;

    return new AttendeeItemBinding((BjnTextView) rootView, attendeeEmail);
  }
}
