/*
 * Collects the views of the chat screen layout: the message and suggestion lists, the input field
 * with its send button and container, a progress indicator, the empty-state and rate-message
 * texts, the limit-reached layout and a nested scroll host. inflate builds the tree from the chat
 * screen layout and passes the root to bind. bind searches for each of the eleven children by id
 * and throws naming the first missing one; otherwise they go to the constructor together with the
 * root.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rensatia.ui.customviews.NestedScrollableHost;
import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class EventChatScreenLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView btnSendChatMsg;

  /**
   * Filled by an id search among the root's children, not from the root itself, so it is a
   * different view from rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout chatLimitReachedLayout;

  @NonNull
  public final BjnInputEditText etChatMsgInput;

  @NonNull
  public final ConstraintLayout layoutChatInput;

  @NonNull
  public final NestedScrollableHost nestedScrollHost;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * This field and rvChatSuggestion share a type and are told apart only by id, so swapping the
   * two ids in the layout would swap the lists without any error.
   */
  @NonNull
  public final RecyclerView rvChatMsg;

  @NonNull
  public final RecyclerView rvChatSuggestion;

  @NonNull
  public final BjnTextView tvChatRateMessage;

  @NonNull
  public final BjnTextView tvNoMessage;

  @NonNull
  public final View viewSeparator;

  /**
   * Takes the root first, then the children in the same order bind finds them; the two
   * RecyclerView parameters share a type, so swapping their arguments still compiles.
   */
  public EventChatScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView btnSendChatMsg,
      @NonNull ConstraintLayout chatLimitReachedLayout,
      @NonNull BjnInputEditText etChatMsgInput,
      @NonNull ConstraintLayout layoutChatInput,
      @NonNull NestedScrollableHost nestedScrollHost,
      @NonNull CircularProgressIndicator progressBar,
      @NonNull RecyclerView rvChatMsg,
      @NonNull RecyclerView rvChatSuggestion,
      @NonNull BjnTextView tvChatRateMessage,
      @NonNull BjnTextView tvNoMessage,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.btnSendChatMsg = btnSendChatMsg;
    this.chatLimitReachedLayout = chatLimitReachedLayout;
    this.etChatMsgInput = etChatMsgInput;
    this.layoutChatInput = layoutChatInput;
    this.nestedScrollHost = nestedScrollHost;
    this.progressBar = progressBar;
    this.rvChatMsg = rvChatMsg;
    this.rvChatSuggestion = rvChatSuggestion;
    this.tvChatRateMessage = tvChatRateMessage;
    this.tvNoMessage = tvNoMessage;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventChatScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventChatScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attachment, when asked for, happens in the next
    // step and needs a non-null parent.
    View root = inflater.inflate(R.layout.event_chat_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventChatScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup skip straight to the throw. Because id is updated
    // before every search, the message matches the search that failed, for example layoutChatInput
    // when the first three views were found.
    missingId: {
      id = R.id.btnSendChatMsg;
      BjnImageView btnSendChatMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendChatMsg == null) {
        break missingId;
      }

      id = R.id.chatLimitReachedLayout;
      ConstraintLayout chatLimitReachedLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLimitReachedLayout == null) {
        break missingId;
      }

      id = R.id.etChatMsgInput;
      BjnInputEditText etChatMsgInput = ViewBindings.findChildViewById(rootView, id);
      if (etChatMsgInput == null) {
        break missingId;
      }

      id = R.id.layoutChatInput;
      ConstraintLayout layoutChatInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatInput == null) {
        break missingId;
      }

      id = R.id.nestedScrollHost;
      NestedScrollableHost nestedScrollHost = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollHost == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Uses the Material circular progress indicator type, so a view of another type under this
      // id fails the assignment with ClassCastException.
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvChatMsg;
      RecyclerView rvChatMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvChatMsg == null) {
        break missingId;
      }

      id = R.id.rvChatSuggestion;
      RecyclerView rvChatSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (rvChatSuggestion == null) {
        break missingId;
      }

      id = R.id.tvChatRateMessage;
      BjnTextView tvChatRateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRateMessage == null) {
        break missingId;
      }

      id = R.id.tvNoMessage;
      BjnTextView tvNoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMessage == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eleven children were found.
      return new EventChatScreenLayoutBinding((ConstraintLayout) rootView, btnSendChatMsg,
          chatLimitReachedLayout, etChatMsgInput, layoutChatInput, nestedScrollHost, progressBar,
          rvChatMsg, rvChatSuggestion, tvChatRateMessage, tvNoMessage, viewSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
