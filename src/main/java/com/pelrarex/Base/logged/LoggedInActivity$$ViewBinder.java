/*
 * Copies the views of LoggedInActivity's layout into the activity's fields and attaches click
 * handlers; unbind clears those fields again. bind looks up each id through the Finder. Where a
 * field has a narrower type than View, it casts the view before assigning it to the target. Both
 * overlay views collapse the action menu when tapped. The more-option button logs an analytics
 * event and flips the menu between expanded and collapsed, using the layout's expanded flag at the
 * moment of the click.
 */
package com.pelrarex.Base.logged;

import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.RobotoRadioButton;

import app.analytics.Analytics;

public class LoggedInActivity$$ViewBinder<T extends com.pelrarex.Base.logged.LoggedInActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted description
    // only goes into that error text, so every view bound here must exist in activity_logged_in.
    view = finder.findRequiredView(source, R.id.options_overlay_view, "field 'mOptionsOverlayView' and method 'onClickOptionsOverlay'");
    target.mOptionsOverlayView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap on the overlay
    // runs the collapse once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Passing false starts the collapse animation set unless it is already running, so
          // tapping an overlay while the menu is already closed changes only the content
          // description.
          target.toggleMoreOptions(
            false
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.main_overlay_view, "field 'mMainOverlayView' and method 'onClickMainOverlay'");
    target.mMainOverlayView = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toggleMoreOptions(
            false
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.show_meetings, "field 'mShowMeetingsOption'");
    target.mShowMeetingsOption = finder.castView(view, R.id.show_meetings, "field 'mShowMeetingsOption'");
    view = finder.findRequiredView(source, R.id.show_me, "field 'mShowMeOption'");
    RobotoRadioButton showMeOption = finder.castView(view, R.id.show_me, "field 'mShowMeOption'");
    view = finder.findRequiredView(source, R.id.more_options_layout, "field 'mMoreOptionLayout'");
    target.mMoreOptionLayout = finder.castView(view, R.id.more_options_layout, "field 'mMoreOptionLayout'");
    view = finder.findRequiredView(source, R.id.more_option, "field 'mMoreOptionButton' and method 'showMoreOptions'");
    target.mMoreOptionButton = finder.castView(view, R.id.more_option, "field 'mMoreOptionButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          Analytics.trackEvent("Tapped quick action menu");
          // Inverts the current state: an expanded menu collapses and a collapsed one expands. The
          // flag is read when the click happens, not when bind runs.
          target.toggleMoreOptions(!target.mMoreOptionLayout.expanded);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.options_container, "field 'mOptionsContainer'");
    target.mOptionsContainer = finder.castView(view, R.id.options_container, "field 'mOptionsContainer'");
    view = finder.findRequiredView(source, R.id.details_logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.details_logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.join_menu, "field 'mJoinMenu'");
    target.mJoinMenu = view;
    view = finder.findRequiredView(source, R.id.schedule_menu, "field 'mScheduleMenu'");
    target.mScheduleMenu = finder.castView(view, R.id.schedule_menu, "field 'mScheduleMenu'");
    view = finder.findRequiredView(source, R.id.meet_now, "field 'mMeetNow'");
    target.mMeetNow = view;
    view = finder.findRequiredView(source, R.id.separator, "field 'mSplitViewSeparator'");
    target.mSplitViewSeparator = view;
    view = finder.findRequiredView(source, R.id.split_view_flipper, "field 'mSplitViewFlipper'");
    target.mSplitViewFlipper = finder.castView(view, R.id.split_view_flipper, "field 'mSplitViewFlipper'");
  }

  /**
   * Nulls each of the twelve fields that bind assigned, so the activity keeps no view references
   * after unbinding; the click listeners remain set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mOptionsOverlayView = null;
    target.mMainOverlayView = null;
    target.mShowMeetingsOption = null;
    target.mMoreOptionLayout = null;
    target.mMoreOptionButton = null;
    target.mOptionsContainer = null;
    target.mLogo = null;
    target.mJoinMenu = null;
    target.mScheduleMenu = null;
    target.mMeetNow = null;
    target.mSplitViewSeparator = null;
    target.mSplitViewFlipper = null;
  }
}
