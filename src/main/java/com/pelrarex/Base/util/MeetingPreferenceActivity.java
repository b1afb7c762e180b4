/*
 * Shows the pre-join screen where the user sets microphone, video, HD and background blur before
 * entering a meeting. onMAMCreate reads the intent extras and the stored UserSettings, restores
 * the mic and video toggles, starts the camera preview once camera permission is granted, and
 * shows the HD and blur rows only when they are supported and video is on. The handlers wired by
 * the ViewBinder update those views and the camera. The join button writes the choices back to
 * UserSettings, logs analytics, stops the camera and finishes with a result. The camera follows
 * the lifecycle: onStop releases it and onStart restarts it through cameraStoppedByStop, and
 * destroy releases it unless joinMeeting already has.
 */
package com.pelrarex.Base.util;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.CameraManager;
import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;
import com.pelrarex.Base.view.RobotoSwitch;

import app.BlurEffectController;
import app.RenderTarget;
import app.meeting2.AccountApi;
import app.meeting2.MeetingApi;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.branding.UserPreferences;
import app.surface.SurfaceBinder;
import app.alerts.DateFormats;
import app.util.DialogHelper;
import app.util.ErrorConsumer;
import app.util.HideProgressRunnable;
import app.util.ProgressShowConsumer;
import app.util.WaitingRoomStatusConsumer;
import app.analytics.Analytics;
import app.meeting.UiUtils;
import media.MediaStreamType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Lets the user choose audio, video, HD and background blur settings before joining a meeting.</p>
 * <p>Reads the "meetingId", "meeting_title", "meetingInfo" and "is_waiting_room_visible" intent extras and
 * returns RESULT_OK with the "is_waiting_room_on" extra when the user joins.</p>
 */
public class MeetingPreferenceActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Bundle keys that keep the toggle states across recreation, so a rotation does not reset them
     * to the stored UserSettings.
     */
    private static final String IS_VIDEO_SELECTED = "IS_VIDEO_SELECTED";
    private static final String IS_MIC_SELECTED = "IS_MIC_SELECTED";

    public static final int MAX_BLUR_LEVEL_UNUSED = 0;

    /**
     * The waiting room status request in flight.
     */
    public Disposable joinDisposable;

    @Bind(R.id.video_switch)
    public ImageView mVideoToggleButton;

    @Bind(R.id.audio_switch)
    public ImageView mMicToggleButton;

    @Bind(R.id.seekbar_blur)
    public SeekBar mBlurLevel;

    @Bind(R.id.blur_switch)
    public RobotoSwitch mBlurSwitch;

    @Bind(R.id.hd_switch)
    public RobotoSwitch mHdSwitch;

    @Bind(R.id.iv_video_texture)
    public ImageView mVideoTextureImage;

    @Bind(R.id.lyt_self_view)
    public TextureView mLayoutSelfView;

    @Bind(R.id.meeting_title)
    public TextView mMeetingTitleText;

    @Bind(R.id.meeting_sub_title)
    public TextView meetingSubTitle;

    @Bind(R.id.hd_switch_layout)
    public LinearLayout mHdSwitchLayout;

    @Bind(R.id.blurGroup)
    public Group mBlurGroup;

    @Bind(R.id.hdGroup)
    public Group mHdGroup;
    @Inject
    public BlurEffectController blurManager;

    public MeetingInfo meetingInfo;
    public String meetingId;
    /**
     * When meetingInfo is present, meetingId is replaced by the formatted code from meetingInfo.
     * meetingId is what the subtitle shows.
     */
    public String meetingTitle;

    @Inject
    public UserPreferences meetingManager;
    /**
     * Set by joinMeeting before it finishes, so that onStop and onMAMDestroy skip their own camera
     * release.
     */
    public boolean joining;
    @Inject
    public AccountApi mediaSessionProvider;

    @Inject
    public SurfaceBinder selfViewRenderer;
    @Inject
    public PreviewUtils previewManager;

    /**
     * Stays null until onMAMCreate reads it after ButterKnife.bind. Any checked callback that
     * fires before then must tolerate null.
     */
    public UserSettings userSettings;
    /**
     * Both flags are computed once in onMAMCreate from meetingManager and gate every HD and blur
     * update.
     */
    public boolean hdSupported = false;
    public boolean blurSupported = false;
    public boolean hdSwitchSuppressed = false; // set while the video is off; HD switch changes are then ignored
    @Inject
    public CameraManager cameraManager;
    /**
     * True only when onStop released the camera, so that onStart knows to restart it.
     */
    public boolean cameraStoppedByStop;
    @Inject
    public MeetingApi meetingService;

    /**
     * Whether the waiting room option is visible to the user.
     */
    public boolean waitingRoomVisible;

    @Override
    public void onAppConfigUpdate(MeetingModuleB module) {
        ((AppComponentHolder) module).buildActivityComponent(this).inject(this);
    }

    /**
     * Starts capture only when it is not already running and the video toggle is on. Calling it
     * twice, for example from onStart and again from the permission callback, therefore starts
     * capture once.
     */
    public final void acquireCamera() {
        if (!cameraManager.isCapturing() && mVideoToggleButton.isSelected()) {
            cameraManager.startCapturer();
        }
    }

    /**
     * Joins the meeting, first asking for the waiting room status when the meeting supports a waiting room.
     */
    @OnClick(R.id.join_button)
    public void saveAndSendDetails() {
        // The status request is skipped when there is no meetingInfo, when the waiting room choice
        // is visible, or when the meeting cannot have a waiting room. In each of these cases the
        // join goes ahead directly with the waiting room off.
        if (meetingInfo == null || waitingRoomVisible || (meetingInfo != null && !meetingInfo.isWaitingRoomCapable())) {
            joinMeeting(false);
            return;
        }
        // The dialog is shown on subscribe and hidden in doFinally, which runs on success, on
        // error and on dispose alike.
        final ProgressDialog progressDialog = DialogHelper.createProgressDialog(this, null, getString(R.string.waitTitle));
        // The request runs on the io scheduler and its result is delivered on the main thread to
        // WaitingRoomStatusConsumer. The Disposable is kept so onMAMDestroy can cancel it.
        joinDisposable = meetingService.getWaitingRoomStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ProgressShowConsumer(progressDialog))
                .doFinally(new HideProgressRunnable(progressDialog))
                .subscribe(new WaitingRoomStatusConsumer(this), new ErrorConsumer(this));

    }

    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        super.onMAMActivityResult(requestCode, resultCode, data);
        // A result for request code 10 that comes back with RESULT_OK retries the whole join,
        // including the waiting room check.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            saveAndSendDetails();
        }
    }

    /**
     * Saves the chosen audio and video settings, logs them, releases the camera and
     * returns the waiting room choice to the calling activity.
     *
     * @param machineEnabled Whether the waiting room is on
     */
    public final void joinMeeting(boolean machineEnabled) {
        // This must be set before finish, because finishing triggers onStop and onMAMDestroy,
        // which read it.
        joining = true;

        boolean videoEnabled = mVideoToggleButton.isSelected();
        // Turning video on forces low bandwidth mode off. With video off, the stored low bandwidth
        // setting stays as it was.
        if (videoEnabled) {
            userSettings.setLowBandwidthMode(false);
        }

        userSettings.setVideoMuted(!videoEnabled);
        boolean micEnabled = mMicToggleButton.isSelected();
        userSettings.setAudioMuted(!micEnabled);

        meetingManager.setUserSettings(userSettings);

        //analytics
        JSONObject audioVideoStatus = new JSONObject();
        try {
            audioVideoStatus.put("Microphone On", micEnabled);
            audioVideoStatus.put("Video On", videoEnabled);
            audioVideoStatus.put("highQualityVideoEnabled", mHdSwitch.isChecked());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.trackEventWithProperties(
                "Joining Meeting with Audio/Video Preferences",
                audioVideoStatus);
        // The blur event is logged only when blur is supported. Its name depends on whether the
        // controller's state equals RenderTarget.Remote.instance, which is the same test
        // onMAMCreate uses to check the switch.
        if (blurSupported) {
            JSONObject blurProps = new JSONObject();
            try {
                blurProps.put("Source", "MeetingPreferenceActivity");
                blurProps.put("blurLevel", blurManager.blurLevelObservable.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Analytics.trackEventWithProperties(
                    blurManager.blurStateObservable.getValue() == RenderTarget.Remote.instance ? "backgroundBlurEnabled" : "backgroundBlurDisabled",
                    blurProps);
        }

        // The camera is stopped here because onMAMDestroy skips its release once joining is true.
        releaseCamera();
        Intent data = new Intent();
        data.putExtra("is_waiting_room_on", machineEnabled);
        setResult(RESULT_OK, data);

        finish();
    }

    public final void releaseCamera() {
        if (cameraManager.isCapturing()) {
            cameraManager.stopCapturer();
        }
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);

        setWindowBackgroundResources(true, new int[]{R.drawable.bg_meeting_pref, R.drawable.bg_meeting_pref, R.drawable.bg_meeting_pref});
        setContentView(R.layout.activity_meeting_preference);

        // Binding has to follow setContentView and come before any use of the view fields below.
        ButterKnife.bind(this);

        hdSupported = DateFormats.isHdSupported(this.meetingManager);
        blurSupported = DateFormats.isBlurSupported(this.meetingManager);

        previewManager.setView(mLayoutSelfView);

        if (!DateFormats.isTablet(this)) {
            overridePendingTransition(R.anim.bottom_in_short, R.anim.hold);
        }

        selfViewRenderer.bindSurface(mLayoutSelfView, MediaStreamType.Audio.INSTANCE, 0, previewManager.getSurfaceListener());

        Intent intent = getIntent();
        // finish does not return, so with a null intent the rest of this method still runs with
        // the extras unset.
        if (intent != null) {
            this.meetingId = intent.getStringExtra("meetingId");
            this.meetingTitle = intent.getStringExtra("meeting_title");
            this.meetingInfo = intent.getParcelableExtra("meetingInfo");
            waitingRoomVisible = intent.getBooleanExtra("is_waiting_room_visible", false);
        } else {
            finish();
        }

        // When meetingInfo is present, its formatted id replaces the meetingId extra and becomes
        // the accessibility description of the title.
        if (meetingInfo != null) {
            this.meetingId = UiUtils.formatCode(meetingInfo.getMeetingId());
            mMeetingTitleText.setContentDescription(getString(R.string.label_meeting_id, DateFormats.formatMeetingId(meetingInfo.getMeetingId())));
            mMeetingTitleText.setText(meetingInfo.getMeetingTitle());
        }

        meetingSubTitle.setText(this.meetingId);

        // The title text is always set again here, from the meeting_title extra or the default
        // string, so the title taken from meetingInfo above is replaced.
        if (this.meetingTitle != null) {
            mMeetingTitleText.setText(this.meetingTitle);
        } else {
            mMeetingTitleText.setText(R.string.default_meeting_title);
        }

        userSettings = meetingManager.getUserSettings();

        // Saved toggle states take priority over UserSettings, so a change the user has not yet
        // committed survives recreation.
        if (savedInstanceState != null) {
            mVideoToggleButton.setSelected(savedInstanceState.getBoolean(IS_VIDEO_SELECTED));
            mMicToggleButton.setSelected(savedInstanceState.getBoolean(IS_MIC_SELECTED));
        } else {
            boolean micEnabled = !userSettings.isAudioMuted();
            boolean videoEnabled = !userSettings.isVideoMuted();
            mMicToggleButton.setSelected(micEnabled);
            mVideoToggleButton.setSelected(videoEnabled);
        }

        // The placeholder image is shown whenever video is off and hidden while it is on.
        mVideoTextureImage.setVisibility(mVideoToggleButton.isSelected() ? View.GONE : View.VISIBLE);
        showSelfViewIfPermitted();

        // High quality is reset to off and saved each time the screen is created, before the video
        // state decides whether the HD row is shown.
        if (hdSupported) {
            mHdGroup.setVisibility(View.VISIBLE);
            userSettings.setHighQualityEnabled(false);
            meetingManager.setUserSettings(userSettings);
            updateHdVisibility(mVideoToggleButton.isSelected());
        } else {
            mHdGroup.setVisibility(View.GONE);
        }

        if (blurSupported) {
            mBlurGroup.setVisibility(View.VISIBLE);
            updateBlurVisibility(mVideoToggleButton.isSelected());
            // mBlurSwitch.setChecked(blurred) reaches blurChange(boolean) through the bound
            // listener only when the checked state actually changes. The seek bar listener is
            // attached after setProgress, so the initial progress is not written back to the
            // controller.
            boolean blurred = blurManager.blurStateObservable.getValue() == RenderTarget.Remote.instance;
            mBlurSwitch.setChecked(blurred);
            mBlurLevel.setEnabled(blurred);
            mBlurLevel.setProgress(blurManager.blurLevelObservable.getValue());
            mBlurLevel.setOnSeekBarChangeListener(this);
            if (blurred) {
                blurManager.toggleBlur();
            }
        } else {
            mBlurGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMAMDestroy() {
        // Cancels a waiting room request still in flight, so its consumers are not called after
        // the activity is gone.
        if (joinDisposable != null && !joinDisposable.isDisposed()) {
            joinDisposable.dispose();
        }
        // Only a real finish that is not a join releases the camera here. A configuration change
        // leaves it running, and joinMeeting has already released it.
        if (isFinishing() && !joining) {
            releaseCamera();
        }
        super.onMAMDestroy();
    }

    @Override
    public void onMAMSaveInstanceState(Bundle outState) {
        // The toggles are stored before super, under the same keys that onMAMCreate reads back.
        outState.putBoolean(IS_VIDEO_SELECTED, mVideoToggleButton.isSelected());
        outState.putBoolean(IS_MIC_SELECTED, mMicToggleButton.isSelected());
        super.onMAMSaveInstanceState(outState);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        timber.log.Timber.d("Set blur level to " + progress, new Object[0]);
        blurManager.setBlurLevel(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Grant state is read from the current permission, not from grantResults. Request code 8
        // is the one showSelfViewIfPermitted sends.
        boolean granted = RuntimePermissionHandler.hasPermission(this, Manifest.permission.CAMERA);
        if (requestCode == 8 && granted) {
            cameraStoppedByStop = false;
            mLayoutSelfView.setVisibility(View.VISIBLE);
            acquireCamera();
        } else {
            releaseCamera();
            mLayoutSelfView.setVisibility(View.GONE);
            mVideoToggleButton.setSelected(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera restarts only if onStop stopped it. acquireCamera still checks that the video
        // toggle is on.
        if (cameraStoppedByStop) {
            cameraStoppedByStop = false;
            acquireCamera();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Rotations, finishing and joining are excluded, so the flag marks only a move to the
        // background.
        if (!isChangingConfigurations() && !isFinishing() && !joining) {
            cameraStoppedByStop = true;
            releaseCamera();
        }
    }

    @OnClick(R.id.video_switch)
    void videoChange() {
        // The toggle is flipped first, because every step after it reads the new state. Turning
        // video off releases the camera immediately.
        mVideoToggleButton.setSelected(!mVideoToggleButton.isSelected());
        mVideoTextureImage.setVisibility(mVideoToggleButton.isSelected() ? View.GONE : View.VISIBLE);
        if (mVideoToggleButton.isSelected()) {
            showSelfViewIfPermitted();
        } else {
            releaseCamera();
            mLayoutSelfView.setVisibility(View.GONE);
        }
        if (hdSupported) {
            updateHdVisibility(mVideoToggleButton.isSelected());
        }
        if (blurSupported) {
            updateBlurVisibility(mVideoToggleButton.isSelected());
        }
    }

    @OnClick(R.id.audio_switch)
    void audioChange() {
        // Only the toggle state changes here. joinMeeting reads it when the user joins.
        mMicToggleButton.setSelected(!mMicToggleButton.isSelected());
    }

    @OnCheckedChanged(R.id.blur_switch)
    void blurChange(boolean checked) {
        blurManager.toggleBlur();
        mBlurLevel.setEnabled(checked);
        mBlurLevel.setProgress(blurManager.blurLevelObservable.getValue());
    }

    @OnCheckedChanged(R.id.hd_switch)
    void highQualityChange(boolean checked) {
        // The write is skipped while userSettings is null, when the value is unchanged, and while
        // hdSwitchSuppressed is set because video is off.
        if (userSettings != null && checked != userSettings.isHighQualityEnabled() && !hdSwitchSuppressed) {
            userSettings.setHighQualityEnabled(checked);
            meetingManager.setUserSettings(userSettings);
        }
    }

    @OnClick(R.id.back)
    void closeMeetingPreferenceScreen() {
        finish();
    }

    @OnClick(R.id.layout_blur)
    void blurChange() {
        mBlurSwitch.setChecked(!mBlurSwitch.isChecked());
    }

    @OnClick(R.id.hd_switch_layout)
    void hdChange() {
        // The switch is flipped first, which saves the setting through highQualityChange, and the
        // camera then receives the new checked value.
        if (mHdSwitchLayout.isEnabled()) {
            mHdSwitch.setChecked(!mHdSwitch.isChecked());
            cameraManager.setHdEnabled(mHdSwitch.isChecked());
        }
    }

    /**
     * Does nothing while video is off. While permission is being requested, the preview keeps its
     * current visibility until onRequestPermissionsResult runs.
     */
    public final void showSelfViewIfPermitted() {
        if (mVideoToggleButton.isSelected()) {
            // Check to see if we have camera permission.
            if (!RuntimePermissionHandler.hasPermission(this, Manifest.permission.CAMERA)) {
                // Request the permission and leave the view hidden (will be shown in callback).
                RuntimePermissionHandler.requestRuntimePermissions(this, new String[]{Manifest.permission.CAMERA},
                        8);
            } else {
                // Camera permission is already granted so just show the view.
                mLayoutSelfView.setVisibility(View.VISIBLE);
                acquireCamera();
            }
        }
    }

    public final void updateHdVisibility(boolean show) {
        // Suppression is the inverse of visibility, so HD changes are ignored whenever the row is
        // hidden.
        hdSwitchSuppressed = !show;
        if (show) {
            mHdGroup.setVisibility(View.VISIBLE);
        } else {
            mHdGroup.setVisibility(View.GONE);
        }
    }

    public final void updateBlurVisibility(boolean show) {
        // This also writes hdSwitchSuppressed. Both callers pass the same video state to
        // updateHdVisibility, so the two methods set the same value.
        hdSwitchSuppressed = !show;
        if (show) {
            mBlurGroup.setVisibility(View.VISIBLE);
            mBlurLevel.setEnabled(mBlurSwitch.isChecked());
        } else {
            mBlurGroup.setVisibility(View.GONE);
        }
    }
}
