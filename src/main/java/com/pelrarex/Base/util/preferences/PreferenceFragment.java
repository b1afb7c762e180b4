/*
 * Shows the meeting start preferences (microphone, video, always ask, low bandwidth) and edits the
 * UserSettings held by a UserPreferences store. meetingController comes from onStateChanged.
 * onViewCreated copies its settings into the switches, the ViewBinder's listeners write changes
 * back, and closePreference reports the final states and leaves. The instance is retained across
 * configuration changes, and it repaints its container for day or night on resume and on
 * configuration change.
 */
package com.pelrarex.Base.util.preferences;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.view.RobotoSwitch;

import app.TimeOfDayBackgroundFragment;
import app.alerts.DateFormats;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.analytics.Analytics;
import app.branding.UserPreferences;

import app.di2.DaggerMeetingComponent;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceFragment extends TimeOfDayBackgroundFragment {
    public static final String TAG = PreferenceFragment.class.getSimpleName();
    /**
     * Read from the "anim_frag" argument; it is true unless the creator passes false.
     */
    public boolean animateFragment;
    public UserPreferences meetingController;

    @Bind(R.id.meeting_preference_switcher)
    public ViewSwitcher mSwitcher;

    @Bind(R.id.pref_main_layout)
    public View mPreferenceContainer;

    @Bind(R.id.video_switch)
    public RobotoSwitch mVideoSwitch;

    @Bind(R.id.audio_switch)
    public RobotoSwitch mMicSwitch;

    @Bind(R.id.not_remember_toggle)
    public RobotoSwitch mDoNotRememberSwitch;

    @Bind(R.id.lbm)
    public RobotoSwitch mLowBandwidthMode;

    /**
     * Fetched from meetingController in onViewCreated; the switch listeners change this object and
     * push it back.
     */
    public UserSettings userSettings;

    /**
     * onViewCreated reads meetingController, so this must have run before the view is created.
     */
    @Override
    public void onStateChanged(MeetingModuleB meetingModuleB) {
        // Takes the user preferences from the root component that owns the fragment component.
        meetingController = ((DaggerMeetingComponent) ((AppComponentHolder) meetingModuleB).rootComponent)
                .configStore.get();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateContainerBackground();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, including its meetingController and userSettings fields, across
        // activity recreation; PreferenceActivity then finds it by tag instead of making a new
        // one.
        setRetainInstance(true);
        // Arguments must be set before creation or this call fails; PreferenceActivity passes a
        // bundle with the key set to false.
        animateFragment = getArguments().getBoolean("anim_frag", true);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (animateFragment) {
            // Slides in from the right and out to the right, using the same short animations that
            // PreferenceActivity uses on phones.
            return AnimationUtils.loadAnimation(getActivity(), enter ? R.anim.right_in_short : R.anim.right_out_short);
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mainView = inflater.inflate(R.layout.fragment_preference, container, false);
        // Binding here attaches the switch listeners before onViewCreated sets the initial states.
        ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "Destroying the Preference fragment.");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateContainerBackground();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Records which ViewSwitcher child is showing, under the key "child".
        outState.putInt("child", mSwitcher.getDisplayedChild());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        userSettings = meetingController.getUserSettings();
        boolean isStartWithAudioMute = userSettings.isAudioMuted();
        boolean isStartWithVideoMute = userSettings.isVideoMuted();


        // Any setChecked call that changes a switch fires its listener, which writes the value
        // back through userSettings and meetingController and may log analytics.
        mMicSwitch.setChecked(!isStartWithAudioMute);
        mMicSwitch.setText(getString(!isStartWithAudioMute ? R.string.microphone_on : R.string.microphone_off));

        mVideoSwitch.setChecked(!isStartWithVideoMute);
        mVideoSwitch.setText(getString(!isStartWithVideoMute ? R.string.video_on : R.string.video_off));

        mDoNotRememberSwitch.setChecked(!userSettings.isRememberAVPrefEnabled());

        // Set last: if stored low bandwidth mode is on and this call changes the switch, its
        // listener turns video off, so video loads as off even when it is stored unmuted.
        mLowBandwidthMode.setChecked(userSettings.isLBM());
        super.onViewCreated(view, savedInstanceState);
    }

    public final void updateContainerBackground() {
        // Daytime gives a transparent container and any other time gives the col_efeff4 color;
        // mPreferenceContainer must already be bound.
        boolean isDay = DateFormats.isDayTime(getActivity());
        int backgroundRes = isDay ? R.color.transparent : R.color.col_efeff4;
        mPreferenceContainer.setBackgroundColor(DateFormats.getColor(getActivity(), backgroundRes));
    }

    @OnClick(R.id.close_preference)
    public void closePreference() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("Microphone On", mMicSwitch.isChecked());
            properties.put("Video On", mVideoSwitch.isChecked());
            // Records the do-not-remember switch, which is checked when remembering is off.
            properties.put("Always ask before joining", mDoNotRememberSwitch.isChecked());
            properties.put("Start Low Bandwidth Mode", mLowBandwidthMode.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.trackEventWithProperties("Meeting Preference Changed From Settings", properties);
        // PreferenceActivity adds this fragment without a back-stack entry, so there the count is
        // zero and the activity finishes; a host that pushed it onto the back stack gets it popped
        // instead.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }
}
