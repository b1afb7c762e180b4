/*
 * Holds typed references to the chat screen layout. It covers close and more-option icons, a
 * title, a tab layout, a ViewPager2, a FragmentContainerView, a separator view and the
 * ConstraintLayout root. inflate creates the view and passes it to bind. bind resolves seven
 * children in a fixed order and casts the root. The first missing child stops binding with a
 * NullPointerException naming its id, so an instance from bind has every field set. Unlike several
 * sibling bindings, the root is exposed only as rootView.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTabLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

/**
 * View binding for res/layout/chat.xml
 */
public final class ChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only the container view is bound here; which fragment it shows is decided elsewhere.
   */
  @NonNull
  public final FragmentContainerView containerPrivateChatScreen;

  @NonNull
  public final BjnImageView ivChatClose;

  @NonNull
  public final BjnImageView ivMoreOption;

  @NonNull
  public final BjnTabLayout tabLayoutChatGroup;

  @NonNull
  public final BjnTextView tvChatTitle;

  @NonNull
  public final ViewPager2 viewPagerChat;

  /**
   * Typed as plain View, so any view class with the viewSeparator id is accepted.
   */
  @NonNull
  public final View viewSeparator;

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is attached by hand after inflation, so bind always receives the chat layout root.
    // Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public ChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerPrivateChatScreen,
      @NonNull BjnImageView ivChatClose, @NonNull BjnImageView ivMoreOption,
      @NonNull BjnTabLayout tabLayoutChatGroup, @NonNull BjnTextView tvChatTitle,
      @NonNull ViewPager2 viewPagerChat, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.containerPrivateChatScreen = containerPrivateChatScreen;
    this.ivChatClose = ivChatClose;
    this.ivMoreOption = ivMoreOption;
    this.tabLayoutChatGroup = tabLayoutChatGroup;
    this.tvChatTitle = tvChatTitle;
    this.viewPagerChat = viewPagerChat;
    this.viewSeparator = viewSeparator;
  }

  @NonNull
  public static ChatBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in order: the fragment container, the two icons, the tabs, the title, the
    // pager and the separator. For example, if the tabs and the pager are both missing, the block
    // breaks at tabLayoutChatGroup and the later lookups never run.
    missingId: {
      id = R.id.containerPrivateChatScreen;
      FragmentContainerView containerPrivateChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (containerPrivateChatScreen == null) {
        break missingId;
      }

      id = R.id.ivChatClose;
      BjnImageView ivChatClose = ViewBindings.findChildViewById(rootView, id);
      if (ivChatClose == null) {
        break missingId;
      }

      id = R.id.ivMoreOption;
      BjnImageView ivMoreOption = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreOption == null) {
        break missingId;
      }

      id = R.id.tabLayoutChatGroup;
      BjnTabLayout tabLayoutChatGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutChatGroup == null) {
        break missingId;
      }

      id = R.id.tvChatTitle;
      BjnTextView tvChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTitle == null) {
        break missingId;
      }

      id = R.id.viewPagerChat;
      ViewPager2 viewPagerChat = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerChat == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ChatBinding((ConstraintLayout) rootView, containerPrivateChatScreen, ivChatClose,
          ivMoreOption, tabLayoutChatGroup, tvChatTitle, viewPagerChat, viewSeparator);
    }
    // id still holds the id of the lookup that failed, and its resource name is placed in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
