/*
 * Connects PreferenceFragment's layout to its switch fields and keeps UserSettings in step with
 * the switches. Each switch listener edits target.userSettings and passes it to
 * meetingController.setUserSettings, so both must be set before any switch changes. Video and low
 * bandwidth mode exclude each other: turning one on switches the other off. unbind clears the view
 * fields but leaves the listeners attached to the views.
 */
package com.pelrarex.Base.util.preferences;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

import app.analytics.Analytics;

public class PreferenceFragment$$ViewBinder<T extends PreferenceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.meeting_preference_switcher, "field 'mSwitcher'");
    // castView throws if the view is not of the field's type, so a layout change that swaps the
    // widget type fails here at bind time.
    target.mSwitcher = finder.castView(view, R.id.meeting_preference_switcher, "field 'mSwitcher'");
    view = finder.findRequiredView(source, R.id.preference_title, "field 'mMainTitleView'");
    view = finder.findRequiredView(source, R.id.pref_main_layout, "field 'mPreferenceContainer'");
    target.mPreferenceContainer = view;
    view = finder.findRequiredView(source, R.id.video_switch, "field 'mVideoSwitch' and method 'videoChange'");
    target.mVideoSwitch = finder.castView(view, R.id.video_switch, "field 'mVideoSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // setChecked(false) on the low bandwidth switch fires that switch's own listener at once,
        // which logs the "off" event and stores false and pushes settings; the
        // setLowBandwidthMode(false) that follows repeats that store.
        if (isChecked && target.mLowBandwidthMode.isChecked()) {
          target.mLowBandwidthMode.setChecked(false);
          target.userSettings.setLowBandwidthMode(false);
        }
        target.mVideoSwitch.setText(target.getString(isChecked ? R.string.video_on : R.string.video_off));
        // The switch means "on" but the stored flag means "muted", hence the negation: checked
        // stores videoMuted false.
        target.userSettings.setVideoMuted(!isChecked);
        target.meetingController.setUserSettings(target.userSettings);
      }
    });
    view = finder.findRequiredView(source, R.id.audio_switch, "field 'mMicSwitch' and method 'audioChange'");
    target.mMicSwitch = finder.castView(view, R.id.audio_switch, "field 'mMicSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Analytics.trackEvent(isChecked ? "Turned start microphone muted on" : "Turned start microphone muted off");
        target.mMicSwitch.setText(target.getString(isChecked ? R.string.microphone_on : R.string.microphone_off));
        target.userSettings.setAudioMuted(!isChecked);
        target.meetingController.setUserSettings(target.userSettings);
      }
    });
    view = finder.findRequiredView(source, R.id.not_remember_toggle, "field 'mDoNotRememberSwitch' and method 'doNotRememberPreferenceChange'");
    target.mDoNotRememberSwitch = finder.castView(view, R.id.not_remember_toggle, "field 'mDoNotRememberSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Also inverted: the switch means do not remember, so checking it stores
        // rememberAVPreferences false.
        target.userSettings.setRememberAVPreferences(!isChecked);
        target.meetingController.setUserSettings(target.userSettings);
        // For signed-out users, any change to this switch also turns video mirroring on.
        if (!target.meetingController.isSignedIn()) {
          target.meetingController.setVideoMirrored(true);
        }
      }
    });
    view = finder.findRequiredView(source, R.id.lbm, "field 'mLowBandwidthMode' and method 'lowBandwidthMode'");
    target.mLowBandwidthMode = finder.castView(view, R.id.lbm, "field 'mLowBandwidthMode'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
          Analytics.trackEvent("Turned start low bandwidth on");
        } else {
          Analytics.trackEvent("Turned start low bandwidth off");
        }
        // Example: video is on and the user turns LBM on. setChecked(false) fires the video
        // listener with false, which already sets the video_off text and videoMuted true. This
        // block then sets them again, and LBM is stored true.
        if (isChecked && target.mVideoSwitch.isChecked()) {
          target.mVideoSwitch.setChecked(false);
          target.mVideoSwitch.setText(target.getString(R.string.video_off));
          target.userSettings.setVideoMuted(true);
        }
        target.userSettings.setLowBandwidthMode(isChecked);
        target.meetingController.setUserSettings(target.userSettings);
      }
    });
    view = finder.findRequiredView(source, R.id.close_preference, "method 'closePreference'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Delegates to closePreference, which logs the final switch states and leaves the screen.
        target.closePreference();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, so the fragment keeps no references to the old view
    // tree.
    target.mSwitcher = null;
    target.mPreferenceContainer = null;
    target.mVideoSwitch = null;
    target.mMicSwitch = null;
    target.mDoNotRememberSwitch = null;
    target.mLowBandwidthMode = null;
  }
}
