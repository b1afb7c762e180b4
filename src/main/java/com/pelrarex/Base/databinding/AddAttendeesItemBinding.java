/*
 * Binds one row of the add_attendees_item layout and exposes its ivDelete, tvEmailId and tvName
 * views. inflate builds the row, and bind finds the three children by ID before constructing the
 * binding.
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
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class AddAttendeesItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivDelete;

  @NonNull
  public final BjnTextView tvEmailId;

  @NonNull
  public final BjnTextView tvName;

  public AddAttendeesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView ivDelete, @NonNull BjnTextView tvEmailId,
      @NonNull BjnTextView tvName) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvEmailId = tvEmailId;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAttendeesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAttendeesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The row is attached only when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.add_attendees_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAttendeesItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivDelete, tvEmailId, tvName. If tvEmailId is missing, id still
    // holds R.id.tvEmailId when the break jumps to the message below, and tvName is never looked
    // up.
    missingId: {
      id = R.id.ivDelete;
      BjnImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvEmailId;
      BjnTextView tvEmailId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailId == null) {
        break missingId;
      }

      id = R.id.tvName;
      BjnTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all three children were found.
      return new AddAttendeesItemBinding((ConstraintLayout) rootView, ivDelete, tvEmailId, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
