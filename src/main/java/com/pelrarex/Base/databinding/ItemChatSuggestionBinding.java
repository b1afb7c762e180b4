/*
 * Binds the item_chat_suggestion layout, whose root is a single BjnTextView, to a typed holder.
 * Either inflate overload inflates the layout and passes the result to bind, or a caller passes an
 * already inflated view to bind directly. The holder then exposes that one view under two fields.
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

public final class ItemChatSuggestionBinding implements ViewBinding {
  @NonNull
  public final BjnTextView rootView;

  /**
   * Holds the very same object as rootView, because the layout root is the text view itself and
   * there is no child to look up.
   */
  @NonNull
  public final BjnTextView tvChatSuggestion;

  public ItemChatSuggestionBinding(@NonNull BjnTextView rootView,
      @NonNull BjnTextView tvChatSuggestion) {
    this.rootView = rootView;
    this.tvChatSuggestion = tvChatSuggestion;
  }

  @Override
  @NonNull
  public BjnTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSuggestionBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so this explicit test turns a null
    // argument into a NullPointerException that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BjnTextView tvChatSuggestion = (BjnTextView) rootView;

    return new ItemChatSuggestionBinding((BjnTextView) rootView, tvChatSuggestion);
  }
}
