/*
 * Fills SelfViewLayout's bound view fields from its inflated hierarchy and clears them again on
 * unbind.
 */
package com.pelrarex.Base.meeting.ui.layouts;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

public class SelfViewLayout$$ViewBinder<T extends SelfViewLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id in source. findRequiredView throws when the id is absent, naming
   * the field in the message, and castView converts the result to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mCamSwitchIndicator = finder.findRequiredView(source, R.id.cam_switch_indicator, "field 'mCamSwitchIndicator'");
    target.mAudMuteIndicator = finder.findRequiredView(source, R.id.audio_mute_indicator, "field 'mAudMuteIndicator'");
    target.mVidMuteIndicator = finder.findRequiredView(source, R.id.video_mute_indicator, "field 'mVidMuteIndicator'");
    target.mCamViewContainer = finder.castView(finder.findRequiredView(source, R.id.cam_view_holder, "field 'mCamViewContainer'"), R.id.cam_view_holder, "field 'mCamViewContainer'");
    target.mSelfAvatarView = finder.castView(finder.findRequiredView(source, R.id.self_avatar, "field 'mSelfAvatarView'"), R.id.self_avatar, "field 'mSelfAvatarView'");
    target.mHdIndicator = finder.castView(finder.findRequiredView(source, R.id.hd_indicator, "field 'mHdIndicator'"), R.id.hd_indicator, "field 'mHdIndicator'");
    target.mOpacityMask = finder.findRequiredView(source, R.id.opacity_mask, "field 'mOpacityMask'");
    target.mNWStrengthIndicator = finder.castView(finder.findRequiredView(source, R.id.nw_strength_indicator_sv, "field 'mNWStrengthIndicator'"), R.id.nw_strength_indicator_sv, "field 'mNWStrengthIndicator'");
  }

  /**
   * Setting every bound field to null stops the target from keeping those views referenced.
   */
  @Override public void unbind(T target) {
    target.mCamSwitchIndicator = null;
    target.mAudMuteIndicator = null;
    target.mVidMuteIndicator = null;
    target.mCamViewContainer = null;
    target.mSelfAvatarView = null;
    target.mHdIndicator = null;
    target.mOpacityMask = null;
    target.mNWStrengthIndicator = null;
  }
}
