/*
 * Holds typed references to the chat fragment layout's close icon, tab layout, title, view pager
 * and separator. inflate builds the tree from the chat fragment layout and passes its root to
 * bind. bind finds the five children by id in a fixed order and throws on the first one that is
 * absent; on success all references go to the constructor.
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
import androidx.viewpager2.widget.ViewPager2;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTabLayout;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class EventChatFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivChatClose;

  /**
   * Declared with the project's own tab layout type, so the view found under this id must be that
   * class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final BjnTabLayout tabLayoutChatGroup;

  @NonNull
  public final BjnTextView tvChatTitle;

  @NonNull
  public final ViewPager2 viewPagerChat;

  @NonNull
  public final View viewSeparator;

  public EventChatFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView ivChatClose, @NonNull BjnTabLayout tabLayoutChatGroup,
      @NonNull BjnTextView tvChatTitle, @NonNull ViewPager2 viewPagerChat,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.ivChatClose = ivChatClose;
    this.tabLayoutChatGroup = tabLayoutChatGroup;
    this.tvChatTitle = tvChatTitle;
    this.viewPagerChat = viewPagerChat;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; with attachToParent true the root is added to
    // parent afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.event_chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventChatFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks to the throw below with id still set to that lookup. For
    // example, a missing tvChatTitle is reported after ivChatClose and tabLayoutChatGroup were
    // found, and viewPagerChat is never searched.
    missingId: {
      id = R.id.ivChatClose;
      BjnImageView ivChatClose = ViewBindings.findChildViewById(rootView, id);
      if (ivChatClose == null) {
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

      // The cast of rootView assumes the layout's root is a ConstraintLayout; otherwise it throws
      // ClassCastException, even though all five children were found.
      return new EventChatFragmentBinding((ConstraintLayout) rootView, ivChatClose,
          tabLayoutChatGroup, tvChatTitle, viewPagerChat, viewSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
