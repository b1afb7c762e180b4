/*
 * Binds list_popup_window_item, whose root is itself a BjnTextView with no child ids to resolve.
 * inflate creates that single view and passes it to bind, which checks only for a null root and
 * then casts it.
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

public final class ListPopupWindowItemBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  public ListPopupWindowItemBinding(@NonNull BjnTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPopupWindowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPopupWindowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_popup_window_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPopupWindowItemBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation; a root of any other
    // view type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListPopupWindowItemBinding((BjnTextView) rootView);
  }
}
