/*
 * Binds the private_chat_screen layout and nests a LayoutChatScreenBinding for its chat section,
 * so callers reach that section's views through a child binding instead of flat fields. bind walks
 * four ids in order, stops at the first absent one, and builds the nested binding as soon as its
 * container view is found.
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

public final class PrivateChatScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivClosePrivateChat;

  /**
   * A child binding created from the view with id layoutChatScreen, not a view itself.
   */
  @NonNull
  public final LayoutChatScreenBinding layoutChatScreen;

  @NonNull
  public final BjnTextView tvChatParticipantName;

  @NonNull
  public final View viewSeparator;

  public PrivateChatScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView ivClosePrivateChat,
      @NonNull LayoutChatScreenBinding layoutChatScreen,
      @NonNull BjnTextView tvChatParticipantName, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.ivClosePrivateChat = ivClosePrivateChat;
    this.layoutChatScreen = layoutChatScreen;
    this.tvChatParticipantName = tvChatParticipantName;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateChatScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateChatScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching in the next step keeps bind working on this root and not on
    // the parent.
    View root = inflater.inflate(R.layout.private_chat_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateChatScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivClosePrivateChat;
      BjnImageView ivClosePrivateChat = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePrivateChat == null) {
        break missingId;
      }

      id = R.id.layoutChatScreen;
      // Looked up as plain View because only the nested binding needs the concrete type.
      View layoutChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatScreen == null) {
        break missingId;
      }
      // Delegates to the nested binding's own bind before tvChatParticipantName and viewSeparator
      // are checked. Any exception thrown inside it leaves this method directly and does not go
      // through this method's missingId path.
      LayoutChatScreenBinding binding_layoutChatScreen = LayoutChatScreenBinding.bind(layoutChatScreen);

      id = R.id.tvChatParticipantName;
      BjnTextView tvChatParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatParticipantName == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The third argument is the nested binding, not the raw layoutChatScreen view.
      return new PrivateChatScreenBinding((ConstraintLayout) rootView, ivClosePrivateChat,
          binding_layoutChatScreen, tvChatParticipantName, viewSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
