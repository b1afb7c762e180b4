/*
 * Binds the meeting_settings_container layout: inflate builds the view tree from that layout, bind
 * finds each required child beneath the root by resource id, and the constructor stores the found
 * views in public final fields for callers to use directly. Both inflate overloads end in bind, so
 * each instance they return holds a non-null view in every field. The first child found missing
 * stops binding with a NullPointerException naming that id. A root that is not a ConstraintLayout
 * fails its cast instead.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.meeting.settings.ConnectionBarsView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;

public final class MeetingSettingsContainerBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind stores this same object in
   * meetingSettingsRootView too.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BjnImageView ivChat;

  /**
   * Typed as plain View, so bind accepts any view class under the ivChatNotificationIndicator id
   * as long as it exists.
   */
  @NonNull
  public final View ivChatNotificationIndicator;

  @NonNull
  public final BjnImageView ivPollIndicator;

  @NonNull
  public final BjnImageView ivReportIssue;

  @NonNull
  public final BjnImageView ivRoster;

  /**
   * Same object as rootView, since bind fills both from the root, so changes made through either
   * field act on one view.
   */
  @NonNull
  public final ConstraintLayout meetingSettingsRootView;

  /**
   * The four Guideline fields are required children like the others; bind fails if any one of them
   * is absent from the layout.
   */
  @NonNull
  public final Guideline settingsBarBarBottomGuideLine;

  @NonNull
  public final Guideline settingsBarBarTopGuideLine;

  @NonNull
  public final Guideline settingsBarEndGuideLine;

  @NonNull
  public final Guideline settingsBarStartGuideLine;

  @NonNull
  public final BjnTextView tvMeetingTitle;

  @NonNull
  public final BjnTextView tvParticipantCount;

  @NonNull
  public final Space visibleSpacer;

  /**
   * findChildViewById returns its result under the declared type, so a view of another class under
   * this id fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ConnectionBarsView ivConnectionBars;

  @NonNull
  public final LinearLayout notificationsContainer;

  @NonNull
  public final ImageView generalNotificationIcon;

  @NonNull
  public final BjnTextView notificationsText;

  public MeetingSettingsContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjnImageView ivChat, @NonNull View ivChatNotificationIndicator,
      @NonNull BjnImageView ivPollIndicator, @NonNull BjnImageView ivReportIssue,
      @NonNull BjnImageView ivRoster, @NonNull ConstraintLayout meetingSettingsRootView,
      @NonNull Guideline settingsBarBarBottomGuideLine,
      @NonNull Guideline settingsBarBarTopGuideLine, @NonNull Guideline settingsBarEndGuideLine,
      @NonNull Guideline settingsBarStartGuideLine, @NonNull BjnTextView tvMeetingTitle,
      @NonNull BjnTextView tvParticipantCount, @NonNull Space visibleSpacer,
      @NonNull ConnectionBarsView ivConnectionBars, @NonNull LinearLayout notificationsContainer,
      @NonNull ImageView generalNotificationIcon, @NonNull BjnTextView notificationsText) {
    this.rootView = rootView;
    this.ivChat = ivChat;
    this.ivChatNotificationIndicator = ivChatNotificationIndicator;
    this.ivPollIndicator = ivPollIndicator;
    this.ivReportIssue = ivReportIssue;
    this.ivRoster = ivRoster;
    this.meetingSettingsRootView = meetingSettingsRootView;
    this.settingsBarBarBottomGuideLine = settingsBarBarBottomGuideLine;
    this.settingsBarBarTopGuideLine = settingsBarBarTopGuideLine;
    this.settingsBarEndGuideLine = settingsBarEndGuideLine;
    this.settingsBarStartGuideLine = settingsBarStartGuideLine;
    this.tvMeetingTitle = tvMeetingTitle;
    this.tvParticipantCount = tvParticipantCount;
    this.visibleSpacer = visibleSpacer;
    this.ivConnectionBars = ivConnectionBars;
    this.notificationsContainer = notificationsContainer;
    this.generalNotificationIcon = generalNotificationIcon;
    this.notificationsText = notificationsText;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get layout methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * and must be added to a container by the caller.
   */
  @NonNull
  public static MeetingSettingsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingSettingsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so it returns the layout's own root rather than parent;
    // a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.meeting_settings_container, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a child is missing the error is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Expects rootView to be the ConstraintLayout root of this layout; each child is searched for
   * among its descendants, not at the root itself.
   */
  @NonNull
  public static MeetingSettingsContainerBinding bind(@NonNull View rootView) {
    // On the first required child that is missing, id names it in the thrown error.
    int id;
    // The labeled block gives a single exit: each failed lookup breaks out with id already set to
    // that child, and only a full pass reaches the return inside.
    missingId: {
      id = R.id.ivChat;
      BjnImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.ivChatNotificationIndicator;
      View ivChatNotificationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivChatNotificationIndicator == null) {
        break missingId;
      }

      id = R.id.ivPollIndicator;
      BjnImageView ivPollIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivPollIndicator == null) {
        break missingId;
      }

      id = R.id.ivReportIssue;
      BjnImageView ivReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (ivReportIssue == null) {
        break missingId;
      }

      id = R.id.ivRoster;
      BjnImageView ivRoster = ViewBindings.findChildViewById(rootView, id);
      if (ivRoster == null) {
        break missingId;
      }

      // The cast comes after the first five lookups, so a wrong-type root whose first five
      // children exist fails here with ClassCastException, while an earlier missing child raises
      // the missing-view error first.
      ConstraintLayout meetingSettingsRootView = (ConstraintLayout) rootView;

      id = R.id.settingsBarBarBottomGuideLine;
      Guideline settingsBarBarBottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (settingsBarBarBottomGuideLine == null) {
        break missingId;
      }

      id = R.id.settingsBarBarTopGuideLine;
      Guideline settingsBarBarTopGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (settingsBarBarTopGuideLine == null) {
        break missingId;
      }

      id = R.id.settingsBarEndGuideLine;
      Guideline settingsBarEndGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (settingsBarEndGuideLine == null) {
        break missingId;
      }

      id = R.id.settingsBarStartGuideLine;
      Guideline settingsBarStartGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (settingsBarStartGuideLine == null) {
        break missingId;
      }

      id = R.id.tvMeetingTitle;
      BjnTextView tvMeetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTitle == null) {
        break missingId;
      }

      id = R.id.tvParticipantCount;
      BjnTextView tvParticipantCount = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantCount == null) {
        break missingId;
      }

      id = R.id.visibleSpacer;
      Space visibleSpacer = ViewBindings.findChildViewById(rootView, id);
      if (visibleSpacer == null) {
        break missingId;
      }

      id = R.id.ivConnectionBars;
      ConnectionBarsView ivConnectionBars = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectionBars == null) {
        break missingId;
      }

      id = R.id.notificationsContainer;
      LinearLayout notificationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationsContainer == null) {
        break missingId;
      }

      id = R.id.generalNotificationIcon;
      ImageView generalNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (generalNotificationIcon == null) {
        break missingId;
      }

      id = R.id.notificationsText;
      BjnTextView notificationsText = ViewBindings.findChildViewById(rootView, id);
      if (notificationsText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the four guidelines share one
      // type, so swapping two of them would still compile but store the wrong views.
      return new MeetingSettingsContainerBinding((ConstraintLayout) rootView, ivChat,
          ivChatNotificationIndicator, ivPollIndicator, ivReportIssue, ivRoster,
          meetingSettingsRootView, settingsBarBarBottomGuideLine, settingsBarBarTopGuideLine,
          settingsBarEndGuideLine, settingsBarStartGuideLine, tvMeetingTitle, tvParticipantCount,
          visibleSpacer, ivConnectionBars, notificationsContainer, generalNotificationIcon,
          notificationsText);
    }
    // getResourceName returns the full package:type/entry name, so a missing ivRoster gives a
    // message ending in id/ivRoster.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
