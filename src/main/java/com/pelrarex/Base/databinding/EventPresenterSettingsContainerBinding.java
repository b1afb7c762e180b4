/*
 * Binds the event_presenter_settings_container layout to typed fields. The inflate overloads
 * create the view tree and hand its root to bind. bind checks eleven required children in a fixed
 * order and throws on the first missing one, naming it by resource name. If every child is found,
 * bind passes them to the constructor. The root ConstraintLayout is stored twice, as rootView and
 * as eventSettingsRootView, and all other fields refer to views inside it.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class EventPresenterSettingsContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The four guidelines are invisible positioning helpers, and all four are required by bind.
   */
  @NonNull
  public final Guideline eventSettingsBarBottomGuideLine;

  @NonNull
  public final Guideline eventSettingsBarEndGuideLine;

  @NonNull
  public final Guideline eventSettingsBarStartGuideLine;

  @NonNull
  public final Guideline eventSettingsBarTopGuideLine;

  /**
   * Same object as rootView, set from the root cast in bind rather than looked up by id.
   */
  @NonNull
  public final ConstraintLayout eventSettingsRootView;

  /**
   * A ConstraintLayout Group. Setting its visibility applies to all views it references in the
   * layout.
   */
  @NonNull
  public final Group grpEventRoster;

  /**
   * Typed as a plain View, so any view class under this id is accepted, and only base View methods
   * are available to callers.
   */
  @NonNull
  public final View ivChatNotificationIndicator;

  @NonNull
  public final BjnImageView ivEventChat;

  @NonNull
  public final BjnImageView ivEventRoster;

  @NonNull
  public final BjnTextView tvEventParticipantCount;

  @NonNull
  public final BjnTextView tvEventTitle;

  /**
   * A Space takes up layout room without drawing anything.
   */
  @NonNull
  public final Space visibleSpacer;

  /**
   * Stores references without validation. Only bind ensures they are non-null, so any direct
   * caller carries that duty.
   */
  public EventPresenterSettingsContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline eventSettingsBarBottomGuideLine,
      @NonNull Guideline eventSettingsBarEndGuideLine,
      @NonNull Guideline eventSettingsBarStartGuideLine,
      @NonNull Guideline eventSettingsBarTopGuideLine,
      @NonNull ConstraintLayout eventSettingsRootView, @NonNull Group grpEventRoster,
      @NonNull View ivChatNotificationIndicator, @NonNull BjnImageView ivEventChat,
      @NonNull BjnImageView ivEventRoster, @NonNull BjnTextView tvEventParticipantCount,
      @NonNull BjnTextView tvEventTitle, @NonNull Space visibleSpacer) {
    this.rootView = rootView;
    this.eventSettingsBarBottomGuideLine = eventSettingsBarBottomGuideLine;
    this.eventSettingsBarEndGuideLine = eventSettingsBarEndGuideLine;
    this.eventSettingsBarStartGuideLine = eventSettingsBarStartGuideLine;
    this.eventSettingsBarTopGuideLine = eventSettingsBarTopGuideLine;
    this.eventSettingsRootView = eventSettingsRootView;
    this.grpEventRoster = grpEventRoster;
    this.ivChatNotificationIndicator = ivChatNotificationIndicator;
    this.ivEventChat = ivEventChat;
    this.ivEventRoster = ivEventRoster;
    this.tvEventParticipantCount = tvEventParticipantCount;
    this.tvEventTitle = tvEventTitle;
    this.visibleSpacer = visibleSpacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree with no parent, so the root's layout_ attributes are not applied
   * until the view is added somewhere with its own parameters.
   */
  @NonNull
  public static EventPresenterSettingsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls addView on it.
   */
  @NonNull
  public static EventPresenterSettingsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind searches. parent here only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.event_presenter_settings_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventPresenterSettingsContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the order below, and the first null ends the block. If both ivEventChat and
    // tvEventTitle are missing, the message names ivEventChat.
    missingId: {
      id = R.id.eventSettingsBarBottomGuideLine;
      Guideline eventSettingsBarBottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (eventSettingsBarBottomGuideLine == null) {
        break missingId;
      }

      id = R.id.eventSettingsBarEndGuideLine;
      Guideline eventSettingsBarEndGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (eventSettingsBarEndGuideLine == null) {
        break missingId;
      }

      id = R.id.eventSettingsBarStartGuideLine;
      Guideline eventSettingsBarStartGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (eventSettingsBarStartGuideLine == null) {
        break missingId;
      }

      id = R.id.eventSettingsBarTopGuideLine;
      Guideline eventSettingsBarTopGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (eventSettingsBarTopGuideLine == null) {
        break missingId;
      }

      // The cast runs after the four guideline lookups and throws ClassCastException for a root
      // that is not a ConstraintLayout, unless a guideline was already reported missing.
      ConstraintLayout eventSettingsRootView = (ConstraintLayout) rootView;

      id = R.id.grpEventRoster;
      Group grpEventRoster = ViewBindings.findChildViewById(rootView, id);
      if (grpEventRoster == null) {
        break missingId;
      }

      id = R.id.ivChatNotificationIndicator;
      View ivChatNotificationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivChatNotificationIndicator == null) {
        break missingId;
      }

      id = R.id.ivEventChat;
      BjnImageView ivEventChat = ViewBindings.findChildViewById(rootView, id);
      if (ivEventChat == null) {
        break missingId;
      }

      id = R.id.ivEventRoster;
      BjnImageView ivEventRoster = ViewBindings.findChildViewById(rootView, id);
      if (ivEventRoster == null) {
        break missingId;
      }

      id = R.id.tvEventParticipantCount;
      BjnTextView tvEventParticipantCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEventParticipantCount == null) {
        break missingId;
      }

      id = R.id.tvEventTitle;
      BjnTextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.visibleSpacer;
      Space visibleSpacer = ViewBindings.findChildViewById(rootView, id);
      if (visibleSpacer == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as eventSettingsRootView.
      return new EventPresenterSettingsContainerBinding((ConstraintLayout) rootView,
          eventSettingsBarBottomGuideLine, eventSettingsBarEndGuideLine,
          eventSettingsBarStartGuideLine, eventSettingsBarTopGuideLine, eventSettingsRootView,
          grpEventRoster, ivChatNotificationIndicator, ivEventChat, ivEventRoster,
          tvEventParticipantCount, tvEventTitle, visibleSpacer);
    }
    // The name has the package:type/entry form, so a missing visibleSpacer gives a message ending
    // in ":id/visibleSpacer".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked and reaches callers of bind and both inflate overloads
    // without a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
