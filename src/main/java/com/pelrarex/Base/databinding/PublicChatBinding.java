/*
 * Binds the public_chat layout, a FrameLayout root around one included part. That part is exposed
 * as a nested LayoutChatScreenBinding rather than as a plain view. bind finds the included root by
 * id and delegates to LayoutChatScreenBinding.bind for the views inside it.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;

public final class PublicChatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nested binding whose own fields reach the views of the included layout. This class keeps no
   * direct reference to that layout's root view.
   */
  @NonNull
  public final LayoutChatScreenBinding layoutChatScreen;

  public PublicChatBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutChatScreenBinding layoutChatScreen) {
    this.rootView = rootView;
    this.layoutChatScreen = layoutChatScreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.public_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutChatScreen;
      // Typed as View because only the id's presence is checked here. Typed access comes from the
      // nested bind below.
      View layoutChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatScreen == null) {
        break missingId;
      }
      // Any exception from this nested bind passes straight out, because nothing here catches it.
      // The message below covers only a missing layoutChatScreen.
      LayoutChatScreenBinding binding = LayoutChatScreenBinding.bind(layoutChatScreen);

      // A root that is not a FrameLayout fails here with ClassCastException after the nested bind
      // has already run.
      return new PublicChatBinding((FrameLayout) rootView, binding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
