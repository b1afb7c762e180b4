/*
 * Connects an InMeetingTitleView to the child views of its inflated layout. bind looks up each
 * child by resource id under the given source, casts it to the field's declared type where the
 * field needs one, and stores it in the matching public field. unbind clears those same fields.
 * The InMeetingTitleView constructor reaches bind through ButterKnife.bind right after inflating,
 * so every field is set before the constructor goes on to use mPeopleCountImageView and
 * mSubTitleView.
 */
package com.pelrarex.Base.view;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

public class InMeetingTitleView$$ViewBinder<T extends InMeetingTitleView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so an id missing from the layout makes binding
   * fail here instead of leaving a null field. The quoted field name is used for that failure
   * message. Fields declared as plain View skip castView because no cast is needed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTitleTextView = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'mTitleTextView'"), R.id.title_text, "field 'mTitleTextView'");
    target.mSubTitleView = finder.castView(finder.findRequiredView(source, R.id.sub_title_text, "field 'mSubTitleView'"), R.id.sub_title_text, "field 'mSubTitleView'");
    target.mChatCountView = finder.castView(finder.findRequiredView(source, R.id.chat_count, "field 'mChatCountView'"), R.id.chat_count, "field 'mChatCountView'");
    target.mChatIconView = finder.castView(finder.findRequiredView(source, R.id.chat_icon, "field 'mChatIconView'"), R.id.chat_icon, "field 'mChatIconView'");
    target.mTitleView = finder.castView(finder.findRequiredView(source, R.id.title_lyt, "field 'mTitleView'"), R.id.title_lyt, "field 'mTitleView'");
    target.mChatView = finder.findRequiredView(source, R.id.chat_icon_lyt, "field 'mChatView'");
    target.mPollingIconView = finder.findRequiredView(source, R.id.polling_icon, "field 'mPollingIconView'");
    target.mPollingIcon = finder.castView(finder.findRequiredView(source, R.id.polling_icon_view, "field 'mPollingIcon'"), R.id.polling_icon_view, "field 'mPollingIcon'");
    target.mLivePollIndicator = finder.findRequiredView(source, R.id.live_poll_indicator, "field 'mLivePollIndicator'");
    target.mMediaCastIcon = finder.castView(finder.findRequiredView(source, R.id.media_route_button, "field 'mMediaCastIcon'"), R.id.media_route_button, "field 'mMediaCastIcon'");
    target.mMediaCastView = finder.findRequiredView(source, R.id.media_route_button_layout, "field 'mMediaCastView'");
    target.mMeetingModeLayout = finder.castView(finder.findRequiredView(source, R.id.mode_switch_bar_land, "field 'mMeetingModeLayout'"), R.id.mode_switch_bar_land, "field 'mMeetingModeLayout'");
    target.mTitleShield = finder.castView(finder.findRequiredView(source, R.id.title_shield, "field 'mTitleShield'"), R.id.title_shield, "field 'mTitleShield'");
    target.mPeopleCount = finder.castView(finder.findRequiredView(source, R.id.people_count, "field 'mPeopleCount'"), R.id.people_count, "field 'mPeopleCount'");
    target.mPeopleCountImageView = finder.castView(finder.findRequiredView(source, R.id.people_icon, "field 'mPeopleCountImageView'"), R.id.people_icon, "field 'mPeopleCountImageView'");
  }

   /**
    * Nulls the same fifteen fields that bind set. Afterwards, any target method that dereferences
    * one of them would throw a NullPointerException until bind runs again.
    */
   @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mSubTitleView = null;
    target.mChatCountView = null;
    target.mChatIconView = null;
    target.mTitleView = null;
    target.mChatView = null;
    target.mPollingIconView = null;
    target.mPollingIcon = null;
    target.mLivePollIndicator = null;
    target.mMediaCastIcon = null;
    target.mMediaCastView = null;
    target.mMeetingModeLayout = null;
    target.mTitleShield = null;
    target.mPeopleCount = null;
    target.mPeopleCountImageView = null;
  }
}
