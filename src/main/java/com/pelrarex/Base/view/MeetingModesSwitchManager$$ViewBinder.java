/*
 * Connects a MeetingModesSwitchManager to its layout: bind looks up eight views by id in the given
 * source, casts each into the matching target field, and attaches click handlers to the six mode
 * controls (three portrait layouts and three landscape images). Each handler first asks the
 * target's canSwitchTo. Only when that returns true does it log an analytics event, update the
 * highlighted option and then call switchToMode. unbind clears the same eight fields, so the
 * target no longer holds the views.
 */
package com.pelrarex.Base.view;

import android.view.View;

import com.pelrarex.Base.R;

import app.analytics.Analytics;

public class MeetingModesSwitchManager$$ViewBinder<T extends com.pelrarex.Base.view.MeetingModesSwitchManager> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which fails with the quoted description if the id is
   * absent from source, so each of these ids must exist in the layout passed in.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.meeting_mode_switch_options_layout, "field 'mMeetingModePortrait'");
    target.mMeetingModePortrait = finder.castView(view, R.id.meeting_mode_switch_options_layout, "field 'mMeetingModePortrait'");
    view = finder.findRequiredView(source, R.id.meeting_mode_normal, "field 'mStandardMode' and method 'switchToNormalMode'");
    target.mStandardMode = finder.castView(view, R.id.meeting_mode_normal, "field 'mStandardMode'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap runs doClick once rather than starting two switches.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // canSwitchTo runs before anything else; it returns false when NORMAL is already
          // current, so a repeat tap neither logs an event nor redoes the switch.
          if(target.canSwitchTo(com.pelrarex.Base.meeting.api.MeetingMode.NORMAL)) {
              Analytics.trackEvent("Switch To Normal Mode");
              // The highlight is updated before switchToMode, which is the step that records the
              // new mode as current; after that, further taps on this control are refused by
              // canSwitchTo.
              target.updateModeSelection(com.pelrarex.Base.meeting.api.MeetingMode.NORMAL);
              target.switchToMode(com.pelrarex.Base.meeting.api.MeetingMode.NORMAL);
          }
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_mode_lbm, "field 'mLowDataMode' and method 'switchToLBMMode'");
    target.mLowDataMode = finder.castView(view, R.id.meeting_mode_lbm, "field 'mLowDataMode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          if(target.canSwitchTo(com.pelrarex.Base.meeting.api.MeetingMode.LBM)) {
              Analytics.trackEvent("Switch To LBM Mode");
              target.updateModeSelection(com.pelrarex.Base.meeting.api.MeetingMode.LBM);
              target.switchToMode(com.pelrarex.Base.meeting.api.MeetingMode.LBM);
          }
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_mode_commute, "field 'mCommuteMode' and method 'switchToCommuteMode'");
    target.mCommuteMode = finder.castView(view, R.id.meeting_mode_commute, "field 'mCommuteMode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          if(target.canSwitchTo(com.pelrarex.Base.meeting.api.MeetingMode.COMMUTE)) {
              Analytics.trackEvent("Switch To Commute Mode");
              target.updateModeSelection(com.pelrarex.Base.meeting.api.MeetingMode.COMMUTE);
              target.switchToMode(com.pelrarex.Base.meeting.api.MeetingMode.COMMUTE);
          }
        }
      });
    // The landscape images reuse the portrait handlers mode for mode, so either orientation runs
    // the same check, event name and switch.
    view = finder.findRequiredView(source, R.id.normal_mode_land, "field 'mStandardModeLand' and method 'switchToNormalMode'");
    target.mStandardModeLand = finder.castView(view, R.id.normal_mode_land, "field 'mStandardModeLand'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          if(target.canSwitchTo(com.pelrarex.Base.meeting.api.MeetingMode.NORMAL)) {
              Analytics.trackEvent("Switch To Normal Mode");
              target.updateModeSelection(com.pelrarex.Base.meeting.api.MeetingMode.NORMAL);
              target.switchToMode(com.pelrarex.Base.meeting.api.MeetingMode.NORMAL);
          }
        }
      });
    view = finder.findRequiredView(source, R.id.low_data_mode_land, "field 'mLowDataModeLand' and method 'switchToLBMMode'");
    target.mLowDataModeLand = finder.castView(view, R.id.low_data_mode_land, "field 'mLowDataModeLand'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          if(target.canSwitchTo(com.pelrarex.Base.meeting.api.MeetingMode.LBM)) {
              Analytics.trackEvent("Switch To LBM Mode");
              target.updateModeSelection(com.pelrarex.Base.meeting.api.MeetingMode.LBM);
              target.switchToMode(com.pelrarex.Base.meeting.api.MeetingMode.LBM);
          }
        }
      });
    view = finder.findRequiredView(source, R.id.commute_mode_land, "field 'mCommuteModeLand' and method 'switchToCommuteMode'");
    target.mCommuteModeLand = finder.castView(view, R.id.commute_mode_land, "field 'mCommuteModeLand'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          if(target.canSwitchTo(com.pelrarex.Base.meeting.api.MeetingMode.COMMUTE)) {
              Analytics.trackEvent("Switch To Commute Mode");
              target.updateModeSelection(com.pelrarex.Base.meeting.api.MeetingMode.COMMUTE);
              target.switchToMode(com.pelrarex.Base.meeting.api.MeetingMode.COMMUTE);
          }
        }
      });
    // The title bar gets no click handler; it is bound so that updateModeViews can toggle its mode
    // layout.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mMeetingModePortrait = null;
    target.mStandardMode = null;
    target.mLowDataMode = null;
    target.mCommuteMode = null;
    target.mStandardModeLand = null;
    target.mLowDataModeLand = null;
    target.mCommuteModeLand = null;
    target.mTitleBar = null;
  }
}
