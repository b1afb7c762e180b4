/*
 * Gives typed access to the collab_board_option layout, whose root is itself the only view: a
 * BjnTextView. bind performs no child lookup; it casts the root, so both fields refer to the same
 * object.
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

public final class CollabBoardOptionBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  @NonNull
  public final BjnTextView collabboardOption;

  public CollabBoardOptionBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView collabboardOption) {
    this.rootView = rootView;
    this.collabboardOption = collabboardOption;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CollabBoardOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollabBoardOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collab_board_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollabBoardOptionBinding bind(@NonNull View rootView) {
    // Explicit null check even though the parameter is @NonNull, since the annotation is not
    // enforced at run time; the message gives the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type throws ClassCastException here; there is no missing-view case
    // because no id is searched.
    BjnTextView collabboardOption = (BjnTextView) rootView;

    return new CollabBoardOptionBinding((BjnTextView) rootView, collabboardOption);
  }
}
