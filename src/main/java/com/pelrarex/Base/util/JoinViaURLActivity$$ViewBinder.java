/*
 * Fills the view fields of JoinViaURLActivity from an inflated layout and undoes that later. bind
 * looks up each id in the source through the Finder, casts it to the field's declared type where
 * needed, and stores it on the target. The close control is only given a click listener that
 * forwards to closeJoinScreen. unbind sets each field bind assigned back to null. bind therefore
 * needs the layout already set, which the activity ensures by binding right after setContentView.
 */
package com.pelrarex.Base.util;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class JoinViaURLActivity$$ViewBinder<T extends JoinViaURLActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats every id here as mandatory; the quoted text names the field or
    // method so a missing id can be reported against it.
    view = finder.findRequiredView(source, R.id.app_join_layout, "field 'mAppJoinButton'");
    target.mAppJoinButton = finder.castView(view, R.id.app_join_layout, "field 'mAppJoinButton'");
    view = finder.findRequiredView(source, R.id.app_button_image, "field 'mAppImage'");
    target.mAppImage = finder.castView(view, R.id.app_button_image, "field 'mAppImage'");
    view = finder.findRequiredView(source, R.id.app_button_text, "field 'mAppButtonText'");
    target.mAppButtonText = finder.castView(view, R.id.app_button_text, "field 'mAppButtonText'");
    view = finder.findRequiredView(source, R.id.app_button_sub_text, "field 'mAppButtonSubText'");
    target.mAppButtonSubText = finder.castView(view, R.id.app_button_sub_text, "field 'mAppButtonSubText'");
    view = finder.findRequiredView(source, R.id.pstn_join_layout, "field 'mPSTNJoinButton'");
    target.mPSTNJoinButton = finder.castView(view, R.id.pstn_join_layout, "field 'mPSTNJoinButton'");
    view = finder.findRequiredView(source, R.id.pstn_button_image, "field 'mPSTNImage'");
    target.mPSTNImage = finder.castView(view, R.id.pstn_button_image, "field 'mPSTNImage'");
    view = finder.findRequiredView(source, R.id.pstn_button_text, "field 'mPSTNButtonText'");
    target.mPSTNButtonText = finder.castView(view, R.id.pstn_button_text, "field 'mPSTNButtonText'");
    view = finder.findRequiredView(source, R.id.pstn_button_sub_text, "field 'mPSTNButtonSubText'");
    target.mPSTNButtonSubText = finder.castView(view, R.id.pstn_button_sub_text, "field 'mPSTNButtonSubText'");
    view = finder.findRequiredView(source, R.id.content_only, "field 'mContentOnlyJoinButton'");
    target.mContentOnlyJoinButton = finder.castView(view, R.id.content_only, "field 'mContentOnlyJoinButton'");
    view = finder.findRequiredView(source, R.id.meeting_title, "field 'mMeetingTitleText'");
    target.mMeetingTitleText = finder.castView(view, R.id.meeting_title, "field 'mMeetingTitleText'");
    view = finder.findRequiredView(source, R.id.meeting_id_value, "field 'mMeetingIdText'");
    target.mMeetingIdText = finder.castView(view, R.id.meeting_id_value, "field 'mMeetingIdText'");
    view = finder.findRequiredView(source, R.id.meeting_id_layout, "field 'mIdLayout'");
    // mIdLayout, mProgressBar and mRootView are declared as plain View, so the found view is
    // stored without a cast.
    target.mIdLayout = view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.disclaimer, "field 'mTermsTextView'");
    target.mTermsTextView = finder.castView(view, R.id.disclaimer, "field 'mTermsTextView'");
    view = finder.findRequiredView(source, R.id.orSeperator, "field 'mOrSeperatorLayout'");
    target.mOrSeperatorLayout = finder.castView(view, R.id.orSeperator, "field 'mOrSeperatorLayout'");
    view = finder.findRequiredView(source, R.id.close_layout, "field 'mCloseLayout'");
    target.mCloseLayout = finder.castView(view, R.id.close_layout, "field 'mCloseLayout'");
    // The close view is looked up only to attach its click handler; no field keeps it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.close, "method 'closeJoinScreen'");
    // The debouncing listener collapses rapid repeated taps, so one burst of taps finishes the
    // screen once instead of calling closeJoinScreen several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeJoinScreen();
      }
    });
  }

  /**
   * Releases the view references bind stored so the activity no longer holds them; the click
   * listener on the close view is left in place.
   */
  @Override public void unbind(T target) {
    target.mAppJoinButton = null;
    target.mAppImage = null;
    target.mAppButtonText = null;
    target.mAppButtonSubText = null;
    target.mPSTNJoinButton = null;
    target.mPSTNImage = null;
    target.mPSTNButtonText = null;
    target.mPSTNButtonSubText = null;
    target.mContentOnlyJoinButton = null;
    target.mMeetingTitleText = null;
    target.mMeetingIdText = null;
    target.mIdLayout = null;
    target.mProgressBar = null;
    target.mRootView = null;
    target.mTermsTextView = null;
    target.mOrSeperatorLayout = null;
    target.mCloseLayout = null;
  }
}
