/*
 * Connects the views of MeetingPreferenceActivity's layout to the activity. bind looks up each
 * required view by id, casts it into the matching public field of the target, and attaches
 * listeners that forward clicks and checked changes to the activity's handler methods. unbind
 * clears the stored fields again. The text passed with each lookup only names the field or method
 * in the error ButterKnife raises when a view is missing or has the wrong type.
 */
package com.pelrarex.Base.util;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.RobotoButton;

/**
 * T is generic so the binder also accepts subclasses of the activity. The bound fields and
 * handlers must not be private, because this class assigns and calls them directly from the same
 * package.
 */
public class MeetingPreferenceActivity$$ViewBinder<T extends com.pelrarex.Base.util.MeetingPreferenceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_switch, "field 'mVideoToggleButton' and method 'videoChange'");
    target.mVideoToggleButton = finder.castView(view, R.id.video_switch, "field 'mVideoToggleButton'");
    // ButterKnife's debouncing listener drops clicks that arrive before the previous one has been
    // handled, so a quick double tap calls videoChange only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoChange();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_video_texture, "field 'mVideoTextureImage'");
    target.mVideoTextureImage = finder.castView(view, R.id.iv_video_texture, "field 'mVideoTextureImage'");
    view = finder.findRequiredView(source, R.id.audio_switch, "field 'mMicToggleButton' and method 'audioChange'");
    target.mMicToggleButton = finder.castView(view, R.id.audio_switch, "field 'mMicToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioChange();
      }
    });
    // The view is only required and cast here, so its absence or a wrong type still fails binding
    // even though nothing is stored on the target.
    view = finder.findRequiredView(source, R.id.iv_hd_icon, "field 'mIvHdIcon'");
    ImageView hdIcon = finder.castView(view, R.id.iv_hd_icon, "field 'mIvHdIcon'");
    view = finder.findRequiredView(source, R.id.join_button, "field 'mButtonJoin' and method 'saveAndSendDetails'");
    RobotoButton joinButton = finder.castView(view, R.id.join_button, "field 'mButtonJoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAndSendDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.seekbar_blur, "field 'mBlurLevel'");
    target.mBlurLevel = finder.castView(view, R.id.seekbar_blur, "field 'mBlurLevel'");
    // The switch is bound to the one-argument blurChange through the checked listener. That
    // listener also fires when code calls setChecked and the state changes, not only on taps.
    view = finder.findRequiredView(source, R.id.blur_switch, "field 'mBlurSwitch' and method 'blurChange'");
    target.mBlurSwitch = finder.castView(view, R.id.blur_switch, "field 'mBlurSwitch'");
    ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.blurChange(p1);
      }
    });
    // Like the blur switch, any change to the checked state reaches highQualityChange, including
    // the change made by hdChange.
    view = finder.findRequiredView(source, R.id.hd_switch, "field 'mHdSwitch' and method 'highQualityChange'");
    target.mHdSwitch = finder.castView(view, R.id.hd_switch, "field 'mHdSwitch'");
    ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.highQualityChange(p1);
      }
    });
    // A tap on the blur row calls the no-argument blurChange overload, which flips the switch and
    // so reaches the checked listener above.
    view = finder.findRequiredView(source, R.id.layout_blur, "field 'mLayoutBlur' and method 'blurChange'");
    LinearLayout blurLayout = finder.castView(view, R.id.layout_blur, "field 'mLayoutBlur'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blurChange();
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_self_view, "field 'mLayoutSelfView'");
    target.mLayoutSelfView = finder.castView(view, R.id.lyt_self_view, "field 'mLayoutSelfView'");
    view = finder.findRequiredView(source, R.id.meeting_title, "field 'mMeetingTitleText'");
    target.mMeetingTitleText = finder.castView(view, R.id.meeting_title, "field 'mMeetingTitleText'");
    view = finder.findRequiredView(source, R.id.hd_state_description, "field 'mHdStateDescriptionText'");
    TextView hdStateDescription = finder.castView(view, R.id.hd_state_description, "field 'mHdStateDescriptionText'");
    view = finder.findRequiredView(source, R.id.hd_state, "field 'mHdStateText'");
    TextView hdState = finder.castView(view, R.id.hd_state, "field 'mHdStateText'");
    view = finder.findRequiredView(source, R.id.meeting_sub_title, "field 'meetingSubTitle'");
    target.meetingSubTitle = finder.castView(view, R.id.meeting_sub_title, "field 'meetingSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_blur_label, "field 'mTvBlurLabel'");
    TextView blurLabel = finder.castView(view, R.id.tv_blur_label, "field 'mTvBlurLabel'");
    // Clicks on the whole HD row go to hdChange, which flips hd_switch itself.
    view = finder.findRequiredView(source, R.id.hd_switch_layout, "field 'mHdSwitchLayout' and method 'hdChange'");
    target.mHdSwitchLayout = finder.castView(view, R.id.hd_switch_layout, "field 'mHdSwitchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hdChange();
      }
    });
    view = finder.findRequiredView(source, R.id.blurGroup, "field 'mBlurGroup'");
    target.mBlurGroup = finder.castView(view, R.id.blurGroup, "field 'mBlurGroup'");
    view = finder.findRequiredView(source, R.id.hdGroup, "field 'mHdGroup'");
    target.mHdGroup = finder.castView(view, R.id.hdGroup, "field 'mHdGroup'");
    // The back view has no field; it is looked up only to attach the close handler.
    view = finder.findRequiredView(source, R.id.back, "method 'closeMeetingPreferenceScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeMeetingPreferenceScreen();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mVideoToggleButton = null;
    target.mVideoTextureImage = null;
    target.mMicToggleButton = null;
    target.mBlurLevel = null;
    target.mBlurSwitch = null;
    target.mHdSwitch = null;
    target.mLayoutSelfView = null;
    target.mMeetingTitleText = null;
    target.meetingSubTitle = null;
    target.mHdSwitchLayout = null;
    target.mBlurGroup = null;
    target.mHdGroup = null;
  }
}
