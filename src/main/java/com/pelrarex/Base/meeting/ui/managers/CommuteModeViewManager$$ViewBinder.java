/*
 * Fills the view fields of a CommuteModeViewManager from a layout and clears them again.
 * ButterKnife.bind runs bind, which looks up each view by resource id through the finder and casts
 * it to the field's declared type. unbind sets the same fields back to null so the target no
 * longer holds the views. Every lookup uses findRequiredView, so a layout lacking any of these ids
 * fails during binding rather than leaving a field null.
 */
package com.pelrarex.Base.meeting.ui.managers;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

public class CommuteModeViewManager$$ViewBinder<T extends CommuteModeViewManager> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the field it fills, so a failure report shows which
   * binding broke; the same id and name go to castView for a type mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mNoParticipantMsg = finder.castView(finder.findRequiredView(source, R.id.commute_mode_no_participant, "field 'mNoParticipantMsg'"), R.id.commute_mode_no_participant, "field 'mNoParticipantMsg'");
    target.mAudioStateMsg = finder.castView(finder.findRequiredView(source, R.id.commute_mode_audio_stop_msg, "field 'mAudioStateMsg'"), R.id.commute_mode_audio_stop_msg, "field 'mAudioStateMsg'");
    target.mVideoStateMsg = finder.castView(finder.findRequiredView(source, R.id.commute_mode_video_stop_msg, "field 'mVideoStateMsg'"), R.id.commute_mode_video_stop_msg, "field 'mVideoStateMsg'");
    target.mScreenShareMsg = finder.castView(finder.findRequiredView(source, R.id.commute_mode_screen_share_msg, "field 'mScreenShareMsg'"), R.id.commute_mode_screen_share_msg, "field 'mScreenShareMsg'");
    target.mCaptionMsg = finder.castView(finder.findRequiredView(source, R.id.commute_mode_captions_msg, "field 'mCaptionMsg'"), R.id.commute_mode_captions_msg, "field 'mCaptionMsg'");
    target.mMicButton = finder.castView(finder.findRequiredView(source, R.id.commute_mode_mic_button, "field 'mMicButton'"), R.id.commute_mode_mic_button, "field 'mMicButton'");
    target.mEndButton = finder.castView(finder.findRequiredView(source, R.id.end_call_button_commute, "field 'mEndButton'"), R.id.end_call_button_commute, "field 'mEndButton'");
    target.endButtonView = finder.castView(finder.findRequiredView(source, R.id.end_call_container_commute, "field 'endButtonView'"), R.id.end_call_container_commute, "field 'endButtonView'");
    ImageView endButtonBreakout =
        (ImageView) finder.castView(finder.findRequiredView(source, R.id.end_call_breakout_button_commute, "field 'mEndButtonBreakout'"), R.id.end_call_breakout_button_commute, "field 'mEndButtonBreakout'");
    target.commuteModeBreakOutButtonView = finder.castView(finder.findRequiredView(source, R.id.commute_mode_breakout_container, "field 'commuteModeBreakOutButtonView'"), R.id.commute_mode_breakout_container, "field 'commuteModeBreakOutButtonView'");
    target.commuteModeRootView = finder.castView(finder.findRequiredView(source, R.id.commuteModeRootView, "field 'commuteModeRootView'"), R.id.commuteModeRootView, "field 'commuteModeRootView'");
    target.mCommuteModeGroup = finder.castView(finder.findRequiredView(source, R.id.commuteModeGroup, "field 'mCommuteModeGroup'"), R.id.commuteModeGroup, "field 'mCommuteModeGroup'");
    // This lookup is not passed through castView because the field is declared as a plain View, so
    // no cast is needed.
    target.mCommuteCallMeView = finder.findRequiredView(source, R.id.commute_call_me_view, "field 'mCommuteCallMeView'");
  }

  /**
   * Nulls each field that bind assigned, in the same order; the breakout button looked up in bind
   * is held only in a local, so there is no field to clear.
   */
  @Override public void unbind(T target) {
    target.mNoParticipantMsg = null;
    target.mAudioStateMsg = null;
    target.mVideoStateMsg = null;
    target.mScreenShareMsg = null;
    target.mCaptionMsg = null;
    target.mMicButton = null;
    target.mEndButton = null;
    target.endButtonView = null;
    target.commuteModeBreakOutButtonView = null;
    target.commuteModeRootView = null;
    target.mCommuteModeGroup = null;
    target.mCommuteCallMeView = null;
  }
}
