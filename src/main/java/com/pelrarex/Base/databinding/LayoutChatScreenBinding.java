/*
 * Wraps the layout_chat_screen layout in typed fields for its root and eight children: a send
 * button, a message input, the input container, a nested scroll host, two RecyclerViews, an
 * empty-state text view and a separator. inflate creates the view tree and defers to bind. bind
 * resolves every child by id in a fixed order and builds the instance only when all eight are
 * found. The fields are final and set once in the constructor, so a caller reads them directly
 * after inflate or bind returns.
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

public final class LayoutChatScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView btnSendChatMsg;

  @NonNull
  public final BjnInputEditText etChatMsgInput;

  @NonNull
  public final ConstraintLayout layoutChatInput;

  @NonNull
  public final NestedScrollableHost nestedScrollHost;

  @NonNull
  public final RecyclerView rvChatMsg;

  @NonNull
  public final RecyclerView rvChatSuggestion;

  @NonNull
  public final BjnTextView tvNoMessage;

  @NonNull
  public final View viewSeparator;

  public LayoutChatScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView btnSendChatMsg, @NonNull BjnInputEditText etChatMsgInput,
      @NonNull ConstraintLayout layoutChatInput, @NonNull NestedScrollableHost nestedScrollHost,
      @NonNull RecyclerView rvChatMsg, @NonNull RecyclerView rvChatSuggestion,
      @NonNull BjnTextView tvNoMessage, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.btnSendChatMsg = btnSendChatMsg;
    this.etChatMsgInput = etChatMsgInput;
    this.layoutChatInput = layoutChatInput;
    this.nestedScrollHost = nestedScrollHost;
    this.rvChatMsg = rvChatMsg;
    this.rvChatSuggestion = rvChatSuggestion;
    this.tvNoMessage = tvNoMessage;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching layout params. With false the
    // inflater returns the new root rather than parent, and bind needs that root. When
    // attachToParent is true the caller must supply a non-null parent.
    View root = inflater.inflate(R.layout.layout_chat_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatScreenBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last, so after a break it names the first view that was
    // missing. For example, if etChatMsgInput is absent the lookups stop there and the later ones
    // never run.
    int id;
    missingId: {
      id = R.id.btnSendChatMsg;
      BjnImageView btnSendChatMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendChatMsg == null) {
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

      // The root is cast without a check, so a root that is not a ConstraintLayout fails here with
      // ClassCastException rather than with the missing-view error below.
      return new LayoutChatScreenBinding((ConstraintLayout) rootView, btnSendChatMsg, etChatMsgInput,
          layoutChatInput, nestedScrollHost, rvChatMsg, rvChatSuggestion, tvNoMessage,
          viewSeparator);
    }
    // getResourceName yields the full package:type/entry form of the id, so the exception message
    // points at the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
