/*
 * Runs the in-meeting options bottom sheet and keeps each option's enabled state, icon and label
 * in step with the meeting events it receives through the listener interfaces it implements.
 * onCreate reads the arguments and casts the host context to five callback interfaces;
 * onCreateView binds the layout, takes the meeting API and managers from the app's DI component
 * and wires throttled clicks. onResume recomputes moderator, mode and feature state and subscribes
 * to layout, raise-hand and waiting-room streams, which onPause and onDestroyView dispose. Several
 * handlers choose their action by comparing an option's current label with a string resource, so
 * the label setters and the readers must agree.
 */
package com.pelrarex.Base.meeting.ui.settings;

import com.jakewharton.rxbinding4.view.RxView;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.sequin.ServerLayoutManager;
import com.pelrarex.Base.push.socket.LiveStatusListener;
import com.pelrarex.Base.rest.model.meeting.MeetingLockParams;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.util.JoinUtil;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;
import com.pelrarex.Base.view.RobotoButton;
import com.pelrarex.Base.view.ToastInfoView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.BlurEffectController;
import app.alerts.DateFormats;
import app.meeting2.MeetingApi;
import app.meeting.event.MediaStateListener;
import app.meeting.event.RosterObserver;
import app.meeting.event.SocketEventHandler;
import app.devsettings.FeatureSettings;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.camera.control.MeetingSession;
import app.captions.pubnub.ClosedCaptionManager;
import app.captions.pubnub.ClosedCaptionStatus;
import app.meeting.listeners.RecordingListeners;
import app.meeting.listeners.ConnectionListeners;
import app.meeting.listeners.MeetingEventListener;
import app.meeting.pstn.PstnActions;
import app.meeting.socket.PstnEventCallbacks;
import app.meeting.pstn.PstnPresenter;
import e.a.a.raisehand.controller.RaiseHandRosterController;
import app.meeting.settings.observers.BottomSheetRefreshObserver;
import app.meeting.settings.observers.ClosedCaptionStartConsumer;
import app.meeting.settings.observers.ControlsTouchListener;
import app.meeting.settings.observers.DumpPermissionRunnable;
import app.meeting.settings.observers.InterpreterStartObserver;
import app.meeting.settings.observers.LayoutOptionIconUpdater;
import app.meeting.settings.observers.LayoutStateObserver;
import app.meeting.settings.observers.LockMeetingCompleteAction;
import app.meeting.settings.observers.LockOptionDisableObserver;
import app.meeting.settings.observers.LockStateObserver;
import app.meeting.settings.observers.LockSuccessLogger;
import app.meeting.settings.observers.RaiseHandClickHandler;
import app.meeting.settings.observers.RaiseHandEventObserver;
import app.meeting.settings.observers.SheetErrorObserver;
import app.meeting.settings.observers.SheetStateEnabler;
import app.meeting.settings.observers.ShareScreenClickListener;
import app.meeting.settings.observers.WaitingRoomErrorLogger;
import app.meeting.telephony.PhoneStateMonitor;
import app.meeting.waitingroom.WaitingRoomModeratorManager;
import app.branding.UserPreferences;
import app.util.CompletableSchedulerTransformer;
import app.util.DialogUtils;
import app.util.SchedulerTransformer;
import app.analytics.Analytics;
import app.meeting.UiUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BottomSheetFragment extends BottomSheetDialogFragment implements RecordingListeners.RecordingStateListener,
        ConnectionListeners.ConnectionStateListener, MeetingEventListener, LiveStatusListener, MeetingSession.PresentationListener,
        RosterObserver, MediaStateListener, MeetingSession.MeetingListener, app.camera.control.ScreenShareManager.Listener {

    private static final String TAG_WITH_CLASS_NAME = "BottomSheetFragment";

    @Bind(R.id.switch_pstn_layout)
    public View mPstnSupport;
    @Bind(R.id.screen_share)
    public TextView mShareScreenOption;
    @Bind(R.id.record)
    public TextView mRecordOption;
    @Bind(R.id.meeting_layout)
    public TextView mMeetingLayoutOption;
    @Bind(R.id.invite)
    public TextView mInviteOption;
    @Bind(R.id.lock_meeting)
    public TextView mLockMeetingOption;
    @Bind(R.id.switch_to_dial_in)
    public RobotoButton mSwitchToDialInButton;
    @Bind(R.id.switch_to_call_me)
    public RobotoButton mSwitchToCallMeButton;
    @Bind(R.id.switch_to_app)
    public RobotoButton mSwitchToAppButton;
    @Bind(R.id.more_options_header)
    public TextView mHiddenGestureView;
    @Bind(R.id.closed_caption)
    public TextView mClosedCaption;
    @Bind(R.id.tv_interpreter)
    public TextView mInterpreter;
    @Bind(R.id.tv_live_interpretation)
    public TextView mLiveInterpretation;
    @Bind(R.id.in_meeting_raise_hand)
    public TextView mInMeetingRaiseHand;
    @Bind(R.id.waiting_room_option)
    public TextView mWaitingRoomOption;
    /**
     * Created in the constructor on that thread's Looper; it carries the dump timeout, and
     * onDestroyView clears its callbacks.
     */
    public Handler handler;
    public BottomSheetFragment.DumpListener dumpListener;
    public boolean videoPlaying;
    public boolean presentationActive;
    public boolean screenShareSupported;
    public boolean screenSharing;
    /**
     * The interpreter option is shown only when interpreterEnabled is true and this count is above
     * 0, checked in onResume.
     */
    public int interpreterCount;
    public boolean interpreterSelected = false;
    public boolean liveInterpretationActive = false;
    /**
     * onResume shows this as the live-interpretation label when it is set; a value other than
     * original_audio or English (case-insensitive) disables closed captions while live
     * interpretation is on.
     */
    public String currentLanguage = "";
    public Runnable hideRunnable;
    public Runnable dumpTimeoutRunnable;
    /**
     * Changed only by toggleDumpState; the timeout runnable reads it to decide whether to stop.
     */
    public boolean dumpActive;
    public boolean isEventMode;
    /**
     * Set by the record click handler before its request and by onRecordingStarted/Stopped;
     * onResume picks the record label from it.
     */
    public boolean recording;
    /**
     * Set by onMeetingLock/Unlock even while the sheet is detached, so onResume can redraw the
     * lock option from it.
     */
    public boolean locked;
    public MeetingApi meetingManager;
    public FeatureSettings mediaManager;
    public BlurEffectController backgroundBlurManager;
    public UserPreferences networkManager;
    public boolean showMail;
    /**
     * Defaults to true; when false, the phone-audio and switchToApp clicks only show a connection
     * toast.
     */
    public boolean networkAvailable = true;
    public CompositeDisposable disposables;

    public boolean raiseHandEnabled;
    /**
     * onResume dereferences meetingState unconditionally, and serverLayoutManager for any meeting
     * that is not personal, so both must be assigned before the sheet resumes.
     */
    public RaiseHandRosterController meetingState;
    public Disposable stateSubscription;
    public Disposable meetingSubscription;
    public ServerLayoutManager serverLayoutManager;
    public ClosedCaptionManager closedCaptionManager;
    /**
     * LBM disables share and layout; CONTENT_ONLY hides the layout option, phone-audio switching,
     * captions and raise hand.
     */
    public MeetingMode meetingMode = MeetingMode.NORMAL;
    public boolean isModerator;
    /**
     * True only for a non-moderator in one of the three lonely live states; it blocks screen share
     * in onLiveStatusChanged and updateMeetingLayoutOptions.
     */
    public boolean lonelyParticipant;
    public boolean isPersonalMeeting;
    public AudioSwitchListener audioSwitchListener = null;
    public PanelListener panelListener = null;
    public OptionListener optionListener = null;
    public Context context;
    public MeetingLayoutSelectionDialog layoutDialog;
    public boolean liveInterpretationEnabled;
    public boolean interpreterEnabled;
    public ShareListener shareListener = null;
    /**
     * The three share flags default to true, are overwritten from meeting info in onCreateView and
     * by onMediaStateChanged, and are combined in canShareScreen and canShareWithHijack.
     */
    public boolean moderatorShareAllowed = true;
    public boolean participantShareAllowed = true;
    public boolean participantHijackAllowed = true;
    /**
     * Neither this field nor meetMeHost nor captionState is assigned in this class; the dial-in
     * click and request code 5 cast callController to PstnPresenter, the call-me click casts
     * meetMeHost to MeetMeActivity, and onResume subscribes to captionState directly, so each must
     * be set before those paths run.
     */
    public PstnActions callController;
    public SocketEventHandler meetMeHost;
    public WaitingRoomModeratorManager captionState;
    /** The meeting screen's phone-audio callbacks; set by the meeting screen. */
    public PstnEventCallbacks pstnListener;
    /** App audio is in use; set by the meeting screen's setAppAudio. */
    public boolean appAudioEnabled;
    /** Live streaming is on; cleared together with recording when the meeting drops. */
    public boolean streamingOn;
    /** Someone presents audio only; the phone-audio switch buttons are then disabled. */
    public boolean audioPresentationActive;
    /** The sheet is showing (between onResume and onPause); screen-share toasts appear only then. */
    public boolean isSheetVisible;

    /** Shows or closes the sheet's content; false closes the sheet if it is open. */
    public void setSheetVisible(boolean visible) {
        isSheetVisible = visible;
        if (!visible) {
            hidePanel();
        }
    }

    /** Closes the sheet; option handlers call it once their action has started. */
    public void hidePanel() {
        // The isAdded guard makes repeat calls from several handlers harmless;
        // dismissAllowingStateLoss also works after the host has saved its state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** The option handlers' name for dismiss(). */
    public void y() {
        hidePanel();
    }

    /** A phone-state change: the switch buttons follow the given state (see updateSwitchButtons). */
    public void onOptionSelected(int state) {
        updateSwitchButtons(state);
    }

    /**
     * The phone-audio switch buttons are enabled only when isEnabled (false in LBM) and no one
     * presents audio. A detached sheet changes nothing.
     */
    public final void updateAudioState(boolean isEnabled) {
        // The three switch buttons are bound and unbound together, so checking one of them guards
        // all three.
        if (!isAdded() || mSwitchToDialInButton == null) {
            return;
        }
        boolean enabled = isEnabled && !audioPresentationActive;
        mSwitchToDialInButton.setEnabled(enabled);
        mSwitchToCallMeButton.setEnabled(enabled);
        mSwitchToAppButton.setEnabled(enabled);
    }

    @Override
    public void onPresentationEnd(View view) {

        Log.i(TAG_WITH_CLASS_NAME, "onPresentationEnd()");
        // Presentation state feeds isPresenting, which together with canShareWithHijack chooses
        // the locked share icon; the option itself stays enabled outside LBM.
        presentationActive = false;
        setScreenShareEnabled(meetingMode != MeetingMode.LBM);
    }

    @Override
    public void onPresentationStart(View view) {

        Log.i(TAG_WITH_CLASS_NAME, "onPresentationStart()");
        presentationActive = true;
        setScreenShareEnabled(meetingMode != MeetingMode.LBM);
    }

    public void onVideoPlay() {
        Log.i(TAG_WITH_CLASS_NAME, "onVideoPlay: ");
        videoPlaying = true;
        // Video playback counts as presenting in isPresenting, the same as an active presentation.
        setScreenShareEnabled(meetingMode != MeetingMode.LBM);
    }

    public void onVideoPause() {
        Log.i(TAG_WITH_CLASS_NAME, "onVideoPause: ");
    }

    public void onVideoClose() {
        Log.i(TAG_WITH_CLASS_NAME, "onVideoClose: ");
        videoPlaying = false;
        setScreenShareEnabled(meetingMode != MeetingMode.LBM);
    }

    public void onVideoOpen() {
        Log.i(TAG_WITH_CLASS_NAME, "onVideoOpen: ");
    }

    @Override
    public void onLiveStatusChanged(LiveStatusListener.LiveStatus liveStatus) {
        // Three live statuses count as lonely, and the next step clears the flag for moderators.
        // Example: LONELY_MOD for a moderator → false → share enabled unless LBM;
        // LONELY_PARTICIPANT for a participant → true → share disabled.
        lonelyParticipant = liveStatus == LiveStatusListener.LiveStatus.LONELY_PARTICIPANT ||
                liveStatus == LiveStatusListener.LiveStatus.LONELY_MOD ||
                liveStatus == LiveStatusListener.LiveStatus.LONELY_AFTER_START;

        Log.i(TAG_WITH_CLASS_NAME, "isLonelyParticipant : " + lonelyParticipant);
        Log.i(TAG_WITH_CLASS_NAME, "isModerator : " + isModerator );

        lonelyParticipant = !isModerator && lonelyParticipant;
        /* Disable Screen Share options incase of Lonely Participant */

        Log.i(TAG_WITH_CLASS_NAME, "Live status Lonely : " + lonelyParticipant);
        setScreenShareEnabled(meetingMode != MeetingMode.LBM && !lonelyParticipant);
    }

    @Override
    public void onParticipantCountChanged(int i) {
    }

    @Override
    public void onDisconnected() {
        // onScreenShareStateChanged routes here when the app's sharing flag is off; screenSharing
        // is cleared even when the sheet is detached.
        Log.i(TAG_WITH_CLASS_NAME, "onShareEnd");
        screenSharing = false;
        if (isAdded()) {
            // The calls run in order and the last one sets the final share state:
            // updateMeetingLayoutOptions may disable share for a lonely participant, but the final
            // call enables it, when supported, in every mode except LBM.
            setScreenShareEnabled(true);
            updateMeetingLayoutOptions();
            updateShareTitle(false);
            setScreenShareEnabled(meetingMode != MeetingMode.LBM);
        }
    }

    /**
     * Sets layout and share availability per mode. LBM disables both. CONTENT_ONLY disables
     * layout, allows share unless lonely, and hides PSTN switching. Other modes
     * enable layout.
     */
    public final void updateMeetingLayoutOptions() {
        switch (this.meetingMode) {
            case LBM:
                updateMeetingLayoutEnabled(false, false);
                return;
            case CONTENT_ONLY:
                updateMeetingLayoutEnabled(false, !this.lonelyParticipant);
                // mPstnSupport is null before binding and after unbind, so the hide is skipped
                // then.
                if (this.mPstnSupport != null) {
                    this.mPstnSupport.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                updateMeetingLayoutEnabled(true, !this.lonelyParticipant);
                return;
        }
    }

    @Override
    public void onMuteChanged(boolean speaking, String speakerName) {
    }

    @Override
    public void onMediaStateChanged(boolean moderatorAllowed, boolean participantAllowed, boolean isHijackAllowed) {

        // An unchanged triple returns without redrawing. Example: with all three stored flags
        // true, (true, true, true) does nothing, while (true, false, true) stores the new values
        // and refreshes the share option.
        if (moderatorAllowed == this.moderatorShareAllowed && participantAllowed == this.participantShareAllowed
                && isHijackAllowed == this.participantHijackAllowed) {
            return;
        }
        this.moderatorShareAllowed = moderatorAllowed;
        this.participantShareAllowed = participantAllowed;
        this.participantHijackAllowed = isHijackAllowed;
        setScreenShareEnabled(meetingMode != MeetingMode.LBM);
    }

    /**
     * Called by switchToApp once the phone state has moved to app audio.
     */
    public interface AudioSwitchListener {
        void onAudioSwitched();
    }

    /**
     * Told the new value after each toggle in toggleDumpState.
     */
    public interface DumpListener {
        void onDumpToggled(boolean newState);
    }

    /**
     * The two default methods are empty, so the host need only implement the interpreter methods.
     */
    public interface OptionListener {
        default void onOptionChanged(Boolean value) {

        }

        default void onOptionCleared() {

        }

        /** Interpretation starts; locked tells whether the meeting is locked. */
        void startInterpreters(boolean locked);

        void stopInterpreters();
    }

    public interface PanelListener {
        void onPanelOpened();

        void onPanelClosed();

        void startScreenShare();

        void stopScreenShare();

        /** The user confirmed taking over the shared content. */
        void onDialogConfirmed();
    }

    public interface ShareListener {
        default void onShareRequested() {

        }

        /** Sharing was chosen in the sheet. */
        void onShareSelected();
    }

    @Override
    public void onConnected() {
        // Only the label changes here; the icon takes the stop-sharing look the next time
        // setScreenShareEnabled runs, because updateScreenShareOption reads screenSharing.
        Log.i(TAG_WITH_CLASS_NAME, "onShareStart");
        screenSharing = true;
        if (isAdded()) {
            updateShareTitle(true);
        }
    }

    /** This meeting's screen share started or ended (the app's sharing flag): the share option follows. */
    @Override
    public void onScreenShareStateChanged() {
        // A null context counts as not sharing, so the disconnected path runs.
        if (context != null && RalnorenApplication.getInstance(context).screenSharing) {
            onConnected();
        } else {
            onDisconnected();
        }
    }

    public final void updateShareTitle(boolean isSharing) {
        if (!screenShareSupported) {
            Log.w(TAG_WITH_CLASS_NAME, "Panel UI update is ignored, as screen share is not supported.");
            return;
        }
        // onMoreOptionsTouched compares this label with share_screen to choose the pressed icon.
        mShareScreenOption.setText(context.getString(isSharing ? R.string.stop_sharing : R.string.share_screen));
    }

    public final void setPressedDrawable(TextView option, int pressedDrawableId) {
        if (option == null) {
            Log.w(TAG_WITH_CLASS_NAME, "Pressed drawable update is ignored.");
            return;
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set to the intrinsic
        // size first; a drawable left with empty bounds does not show. The icon goes above the
        // text.
        Drawable drawable = context.getResources().getDrawable(pressedDrawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        option.setCompoundDrawables(null, drawable, null, null);
    }

    public final void updateRecordTitle(boolean showStart) {
        Drawable enableDrawable;

        // showStart true gives the start icon and start_record label, which onMoreOptionsTouched
        // compares; false gives the stop pair. mRecordOption must be bound and context set before
        // this is called.
        if (showStart) {
            enableDrawable = context.getResources().getDrawable(R.drawable.ic_start_rec);
        } else {
            enableDrawable = context.getResources().getDrawable(R.drawable.ic_stop_rec);
        }
        enableDrawable.setBounds(0, 0, enableDrawable.getIntrinsicWidth(), enableDrawable.getIntrinsicHeight());
        mRecordOption.setCompoundDrawables(null, enableDrawable, null, null);
        mRecordOption.setText(context.getString(showStart ? R.string.start_record : R.string.stop_record));
    }

    public final void updateRecordOption(boolean enabled) {
        Log.i(TAG_WITH_CLASS_NAME, "Record option - " + (enabled ? "enabled" : "disabled"));

        // Changes enabled state, icon and text colour only; the label from updateRecordTitle
        // stays, and a disabled option keeps its disabled start icon because onRecordingStarted
        // and onRecordingStopped redraw only an enabled option.
        if (mRecordOption != null) {
            mRecordOption.setEnabled(enabled);
            Drawable enableDrawable;
            int optionTextColor;
            if (enabled) {
                enableDrawable = context.getResources().getDrawable(R.drawable.ic_start_rec);
                optionTextColor = context.getResources().getColor(R.color.more_options);
            } else {
                enableDrawable = context.getResources().getDrawable(R.drawable.ic_start_rec_disabled);
                optionTextColor = context.getResources().getColor(R.color.more_options_text_disabled);
            }
            enableDrawable.setBounds(0, 0, enableDrawable.getIntrinsicWidth(), enableDrawable.getIntrinsicHeight());
            mRecordOption.setCompoundDrawables(null, enableDrawable, null, null);
            mRecordOption.setTextColor(optionTextColor);
        }
    }

    /**
     * isEnabled is the moderator flag from onResume (false in event mode), and recordingEnabled is
     * the meeting's recording permission.
     */
    public final void updateInviteOptions(boolean isEnabled, boolean recordingEnabled) {

        Log.i(TAG_WITH_CLASS_NAME, "Enabling moderator control layout : " + isEnabled);

        Log.i(TAG_WITH_CLASS_NAME, "Invite option - " + (isEnabled ? "enabled" : "disabled"));

        if (mInviteOption != null) {
            mInviteOption.setEnabled(isEnabled);

            Drawable inviteDrawable;
            int inviteTextColor;

            if (isEnabled) {
                inviteDrawable = context.getResources().getDrawable(R.drawable.ic_invite);
                inviteTextColor = context.getResources().getColor(R.color.more_options);
            } else {
                inviteDrawable = context.getResources().getDrawable(R.drawable.ic_invite_disabled);
                inviteTextColor = context.getResources().getColor(R.color.more_options_text_disabled);
            }
            inviteDrawable.setBounds(0, 0, inviteDrawable.getIntrinsicWidth(), inviteDrawable.getIntrinsicHeight());
            mInviteOption.setCompoundDrawables(null, inviteDrawable, null, null);
            mInviteOption.setTextColor(inviteTextColor);
        }

        switch (this.meetingMode) {
            // CONTENT_ONLY hides the layout option, enables record only when both flags are true,
            // and styles the lock option enabled or disabled without touching its visibility.
            case CONTENT_ONLY:
                this.mMeetingLayoutOption.setVisibility(View.GONE);
                updateRecordOption(isEnabled && recordingEnabled);

                Log.i(TAG_WITH_CLASS_NAME, "Lock meeting option - " + (!isEnabled ? "disabled" : "enabled"));
                if (this.mLockMeetingOption != null) {
                    this.mLockMeetingOption.setEnabled(isEnabled);
                    Drawable enableDrawable;
                    int optionTextColor;
                    if (isEnabled) {
                        enableDrawable = this.context.getResources().getDrawable(R.drawable.ic_lock_meeting);
                        optionTextColor = this.context.getResources().getColor(R.color.more_options);
                    } else {
                        enableDrawable = this.context.getResources().getDrawable(R.drawable.ic_lock_meeting_disabled);
                        optionTextColor = this.context.getResources().getColor(R.color.more_options_text_disabled);
                    }
                    enableDrawable.setBounds(0, 0, enableDrawable.getIntrinsicWidth(), enableDrawable.getIntrinsicHeight());
                    this.mLockMeetingOption.setCompoundDrawables(null, enableDrawable, null, null);
                    this.mLockMeetingOption.setTextColor(optionTextColor);
                    return;
                }
                return;
            default:
                // A moderator without recording permission sees record disabled. Otherwise record
                // is visible for moderators and gone for everyone else.
                if (isEnabled && !recordingEnabled) {
                    updateRecordOption(false);
                } else {
                    this.mRecordOption.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
                }

                TextView textView = this.mLockMeetingOption;
                int i = 0;
                // 8 is View.GONE: the lock option is hidden for non-moderators and whenever hasXlm
                // or hasWaitingRoom is true.
                if (!isEnabled || hasXlm() || hasWaitingRoom()) {
                    i = 8;
                }
                textView.setVisibility(i);
                return;
        }
    }

    public final void updateLockMeetingOption(boolean enableLocking) {
        Drawable enableDrawable;
        // enableLocking true means the meeting is unlocked, so the option offers to lock: lock
        // icon and lock_meeting_mod label, which the click handler reads to send setLocked(true).
        if (enableLocking) {
            enableDrawable = context.getResources().getDrawable(R.drawable.ic_lock_meeting);
        } else {
            enableDrawable = context.getResources().getDrawable(R.drawable.ic_unlock_meeting);
        }
        enableDrawable.setBounds(0, 0, enableDrawable.getIntrinsicWidth(), enableDrawable.getIntrinsicHeight());
        mLockMeetingOption.setCompoundDrawables(null, enableDrawable, null, null);
        mLockMeetingOption.setText(context.getString(enableLocking ? R.string.lock_meeting_mod : R.string.unlock_meeting_mod));
    }

    @Override
    public void onMeetingStarted() {
        Log.i(TAG_WITH_CLASS_NAME, "onMeetingStarted");
    }

    public void onMeetingLock() {
        Log.i(TAG_WITH_CLASS_NAME, "onMeetingLock");
        locked = true;
        // The flag is always stored; the option is redrawn only when the sheet is attached and the
        // option enabled, and onResume later redraws it from locked.
        if (isAdded() && mLockMeetingOption.isEnabled()) {
            updateLockMeetingOption(false);
        }
    }

    public void onMeetingUnlock() {
        Log.i(TAG_WITH_CLASS_NAME, "onMeetingUnlock");
        locked = false;
        if (isAdded() && mLockMeetingOption.isEnabled()) {
            updateLockMeetingOption(true);
        }
    }

    public void updateSwitchButtons(int state) {
        if (isAdded()) {
            // State 0 hides switch-to-app and shows dial-in and call-me only when each is
            // available for the current meeting info; 1 and 2 show only switch-to-app; any other
            // value leaves visibility as it is.
            switch (state) {
                case 0:
                    mSwitchToAppButton.setVisibility(View.GONE);
                    mSwitchToDialInButton.setVisibility(isPstnPairingAvailable(meetingManager.getMeetingInfo()) ? View.VISIBLE : View.GONE);
                    mSwitchToCallMeButton.setVisibility(isCallMeAvailable(meetingManager.getMeetingInfo()) ? View.VISIBLE : View.GONE);
                    break;
                case 1:
                case 2:
                    mSwitchToAppButton.setVisibility(View.VISIBLE);
                    mSwitchToDialInButton.setVisibility(View.GONE);
                    mSwitchToCallMeButton.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    public final void setScreenShareEnabled(boolean isEnabled) {

        Log.i(TAG_WITH_CLASS_NAME, "Enabling share button : " + isEnabled);

        // Without screen-share support the option is always disabled, whatever isEnabled says;
        // both branches skip when the view is unbound or the sheet detached.
        if (!screenShareSupported) {
            Log.w(TAG_WITH_CLASS_NAME, "Enable/Disable is ignored, as screen share is not supported.");
            if (mShareScreenOption != null && isAdded()) {
                mShareScreenOption.setEnabled(false);
                updateScreenShareOption(false, mShareScreenOption);
            }
        } else if (mShareScreenOption != null && isAdded()) {
            mShareScreenOption.setEnabled(isEnabled);
            updateScreenShareOption(isEnabled, mShareScreenOption);
        }
    }

    public final void updateScreenShareOption(boolean isEnabled, TextView option) {

        Drawable sharedrawable;
        int shareTextColor;

        // Base look: enabled and not sharing gives the normal share icon; sharing gives the stop
        // icon in normal colour even when disabled; otherwise the disabled share icon and colour.
        if (isEnabled && !screenSharing) {

            sharedrawable = context.getResources().getDrawable(R.drawable.ic_share_screen);
            shareTextColor = context.getResources().getColor(R.color.more_options);

        } else {
            if (screenSharing) {

                sharedrawable = context.getResources().getDrawable(R.drawable.ic_stop_sharing);
                shareTextColor = context.getResources().getColor(R.color.more_options);

            } else {
                sharedrawable = context.getResources().getDrawable(R.drawable.ic_share_screen_disabled);
                shareTextColor = context.getResources().getColor(R.color.more_options_text_disabled);
            }
        }

        // When not sharing, a permission block replaces the icon with a locked variant and keeps
        // the colour chosen above. Example: a participant with participantShareAllowed false gets
        // canShareScreen false, so ic_screen_share_locked when enabled; a participant while
        // someone presents, with hijack not allowed, gets the same.
        if (!screenSharing) {
            if (!canShareScreen() || (isPresenting() && !canShareWithHijack())) {

                sharedrawable = isEnabled ? context.getResources().getDrawable(R.drawable.ic_screen_share_locked)
                        : context.getResources().getDrawable(R.drawable.ic_screen_share_locked_disabled);
                mShareScreenOption.setContentDescription(getString(R.string.stop_sharing));
            }
        }

        sharedrawable.setBounds(0, 0, sharedrawable.getIntrinsicWidth(), sharedrawable.getIntrinsicHeight());
        option.setCompoundDrawables(null, sharedrawable, null, null);
        option.setTextColor(shareTextColor);
    }

    public final boolean isPresenting() {
        // The flags come from onPresentationStart/End and onVideoPlay/Close.
        return presentationActive || videoPlaying;
    }

    // Screen share is allowed for moderators, or for participants when they may take over a running share.
    public final boolean canShareWithHijack() {
        return moderatorShareAllowed && (isModerator || participantHijackAllowed);
    }

    public final boolean canShareScreen() {
        // moderatorShareAllowed gates everyone, and a moderator skips the participant flag.
        // Example: moderatorShareAllowed true with participantShareAllowed false → true for a
        // moderator, false for a participant; moderatorShareAllowed false → false for all.
        return moderatorShareAllowed && (isModerator || participantShareAllowed);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        // getArguments must be non-null; a missing key reads as false through Bundle.getBoolean.
        isEventMode = getArguments().getBoolean("event_key");
        // Sharing the screen captures it through MediaProjection (API 21+).
        screenShareSupported = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        showMail = getArguments().getBoolean("show_mail");
        // The host context must implement all five interfaces; if one is missing, its cast throws
        // ClassCastException and creation fails.
        panelListener = (PanelListener) context;
        optionListener = (OptionListener) context;
        shareListener = (ShareListener) context;
        audioSwitchListener = (AudioSwitchListener) context;
        dumpListener = (BottomSheetFragment.DumpListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, container, false);
        // Runs once after the first layout pass, because the listener removes itself first; it
        // forces the sheet to the expanded state and enables dismiss animation.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                dialog.setDismissWithAnimation(true);
                UiUtils.applyDialogWindowParams(getDialog(), 0);
            }
        });
        // Binding must come before every use of the @Bind fields below.
        ButterKnife.bind(this, rootView);
        UiUtils.setBottomWindowLayout(getActivity(), getDialog().getWindow());
        // The DI holder and components are cast to concrete classes; meetingManager comes from the
        // activity-level component and the other three managers from the root component.
        AppComponentHolder holder = (AppComponentHolder) RalnorenApplication.getInstance(getActivity()).moduleFactory;
        DaggerMeetingComponent appComponent = (DaggerMeetingComponent) holder.rootComponent;
        meetingManager = ((DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl) holder.activityComponent)
                .meetingSessionRepository.get();
        mediaManager = appComponent.preferenceCache.get();
        backgroundBlurManager = appComponent.meetingController.get();
        networkManager = appComponent.configStore.get();
        this.disposables = new CompositeDisposable();

        mHiddenGestureView.setOnTouchListener(new ControlsTouchListener(this));

        // The three share flags keep their true defaults unless meeting info is present.
        if (meetingManager != null && meetingManager.getMeetingInfo() != null) {
            moderatorShareAllowed = meetingManager.getMeetingInfo().isModeratorScreenShareAllowed();
            participantShareAllowed = meetingManager.getMeetingInfo().isParticipantScreenShareAllowed();
            participantHijackAllowed = meetingManager.getMeetingInfo().isParticipantScreenShareHijackAllowed();
        }

        // Show the audio switch buttons for the current phone state
        updateSwitchButtons(PhoneStateMonitor.getInstance(getActivity()).state);
        // Raise hand clicks
        this.disposables.add(RxView.clicks(mInMeetingRaiseHand)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new RaiseHandClickHandler(this)));
        // Waiting room clicks
        this.disposables.add(RxView.clicks(mWaitingRoomOption).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new SheetStateEnabler(this)));

        return rootView;
    }

    /**
     * Passed to applyDialogWindowParams in onConfigurationChanged, the same 0 that onGlobalLayout
     * passes literally.
     */
    public static final int DEFAULT_STATE = 0;

    public final boolean isPstnPairingAvailable(MeetingInfo meetingInfo) {

        // A null meetingInfo, PSTN info or features returns false before it is dereferenced;
        // partner-integrated and encrypted meetings are excluded, and canDialIn must also allow
        // it.
        return meetingInfo != null && DateFormats.canDialIn(getActivity()) && meetingInfo.getPstnInfo() != null &&
                !meetingInfo.getPstnInfo().isPartnerIntegratedMeeting() && meetingInfo.getFeatures() != null &&
                meetingInfo.getFeatures().isPstnPairingEnabled() && !meetingInfo.getFeatures().isEncrypted();
    }

    public final boolean isCallMeAvailable(MeetingInfo meetingInfo) {
        // Null meeting info or features gives false; encrypted meetings are excluded even when
        // call-me is enabled.
        return meetingInfo != null && meetingInfo.getFeatures() != null && meetingInfo.getFeatures().isCallMeEnabled() &&
                !meetingInfo.getFeatures().isEncrypted();
    }

    public BottomSheetFragment(){
        new Handler();
        // Handler() binds to the Looper of the thread running the constructor.
        handler = new Handler();
        dumpListener = null;
        interpreterCount = 0;
        hideRunnable = new DumpPermissionRunnable(this);
        // Runs 120000 ms after dumping starts and stops it only if it is still active, so a late
        // run after a manual stop does nothing.
        dumpTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (dumpActive) {
                    toggleDumpState();
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        isSheetVisible = true;
        // meetingManager was set in onCreateView, which runs first. The moderator and
        // personal-meeting flags are recomputed on every resume, and null meeting info makes both
        // false.
        final MeetingInfo meetingInfo = meetingManager.getMeetingInfo();
        this.isModerator = meetingInfo != null && meetingInfo.isModerator();
        this.isPersonalMeeting = meetingInfo != null && JoinUtil.isDemoCode(meetingInfo.getMeetingId());

        if (!this.isPersonalMeeting) {
            // Recreated on each resume and disposed in onPause, so only one layout subscription is
            // live while the sheet shows.
            this.meetingSubscription = this.serverLayoutManager.getServerLayout().getRxObservable()
                    .compose(SchedulerTransformer.INSTANCE)
                    .subscribe(new LayoutOptionIconUpdater(this));
        }
        if (this.isPersonalMeeting) {
            this.mInMeetingRaiseHand.setVisibility(View.GONE);
        }
        if (this.isEventMode) {
            // Event mode hides phone-audio switching and passes false to updateInviteOptions,
            // which disables invite and, outside CONTENT_ONLY, hides record and lock.
            this.mPstnSupport.setVisibility(View.GONE);
            updateInviteOptions(false, false);
        } else {
            boolean hasPstn = isPstnPairingAvailable(meetingInfo);
            boolean hasCallMe = isCallMeAvailable(meetingInfo);
            this.mPstnSupport.setVisibility((hasPstn || hasCallMe) ? View.VISIBLE : View.GONE);
            // Without recording permission the option is disabled first; updateInviteOptions then
            // sets visibility, and the title is refreshed from recording only if the option ended
            // up enabled.
            boolean hasRecordPermission = meetingInfo != null && meetingInfo.isRecordingEnabled();
            if (!hasRecordPermission) {
                updateRecordOption(false);
            }
            updateInviteOptions(this.isModerator, hasRecordPermission);
            if (this.mRecordOption.isEnabled()) {
                updateRecordTitle(!this.recording);
            }
            if (this.mLockMeetingOption.isEnabled()) {
                updateLockMeetingOption(!this.locked);
            }
            updateWaitingRoomOption();
        }

        if (this.screenShareSupported) {
            // Setting the state of text in toggle.
            updateShareTitle(this.screenSharing);
            // The click listener is set on each resume; setScreenShareEnabled(false) disables the
            // option until updateMeetingLayoutOptions below enables it again for the current mode
            // and lonely state.
            this.mShareScreenOption.setOnClickListener(new ShareScreenClickListener(this));
            setScreenShareEnabled(false);
        }
        updateMeetingLayoutOptions();
        // The pressed interpreter icon appears only when interpreterEnabled and
        // interpreterSelected are both true and context is set.
        if (this.interpreterEnabled && this.interpreterSelected && this.context != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_interpreter_pressed, null);
            UiUtils.setTextViewEnabled(true, this.mInterpreter, this.context, drawable);
        }

        if (this.liveInterpretationEnabled) {
            this.mLiveInterpretation.setEnabled(this.liveInterpretationActive);
            this.mLiveInterpretation.setTextColor(this.liveInterpretationActive ? this.context.getColor(R.color.more_options) : this.context.getColor(R.color.more_options_text_disabled));
        }

        // Clicks are throttled to one per 1000 ms, as in onCreateView.
        this.disposables.add(RxView.clicks(this.mInterpreter).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new InterpreterStartObserver(this)));
        this.disposables.add(RxView.clicks(this.mLiveInterpretation).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new BottomSheetRefreshObserver(this)));

        if (this.closedCaptionManager != null && this.closedCaptionManager.isClosedCaptioningAvailable(meetingInfo)
                && this.meetingMode != MeetingMode.CONTENT_ONLY) {
            this.mClosedCaption.setVisibility(View.VISIBLE);
            this.disposables.add(RxView.clicks(this.mClosedCaption).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new ClosedCaptionStartConsumer(this)));
            if (this.liveInterpretationEnabled) {
                // With live interpretation on, a language other than original audio or English
                // disables captions; otherwise the icon follows the caption status, where Idle or
                // Active gives the pressed icon and any other status the active one.
                if (!this.currentLanguage.equals("") && !this.currentLanguage.equals(this.context.getString(R.string.original_audio)) &&
                        !this.currentLanguage.toLowerCase().equals("English".toLowerCase())) {
                    Drawable drawable2 = this.context.getDrawable(R.drawable.ic_cc_disable);
                    drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                    this.mClosedCaption.setCompoundDrawables(null, drawable2, null, null);
                    this.mClosedCaption.setTextColor(this.context.getColor(R.color.more_options_text_disabled));
                    this.mClosedCaption.setEnabled(false);
                } else {
                    updateClosedCaptionOption(this.closedCaptionManager.status.getValue() == ClosedCaptionStatus.Idle.INSTANCE ||
                            this.closedCaptionManager.status.getValue() == ClosedCaptionStatus.Active.INSTANCE);
                }
            } else {
                updateClosedCaptionOption(this.closedCaptionManager.status.getValue() == ClosedCaptionStatus.Idle.INSTANCE ||
                        this.closedCaptionManager.status.getValue() == ClosedCaptionStatus.Active.INSTANCE);
            }
        } else {
            this.mClosedCaption.setVisibility(View.GONE);
        }
        // Raise Hand initial Condition mapping
        if (meetingInfo != null) {
            // Raise hand needs a meeting state, the Android raise-hand feature, a mode other than
            // CONTENT_ONLY and no event mode; with null meeting info the previous value is kept.
            this.raiseHandEnabled = meetingState != null && meetingInfo.getFeatures().isMobileAndroidRaiseHandEnabled() &&
                    this.meetingMode != MeetingMode.CONTENT_ONLY && !this.isEventMode;
        }
        // Listening for raise hand state updates
        this.stateSubscription = this.meetingState.tentativeRaiseHandState.getRxObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RaiseHandEventObserver(this), new SheetErrorObserver(this));
        // XLM or waiting-room capability hides the lock option here as well, including in event
        // mode; only moderators see the waiting-room option.
        if (hasXlm()) {
            this.mLockMeetingOption.setVisibility(View.GONE);
        }
        if (hasWaitingRoom()) {
            this.mLockMeetingOption.setVisibility(View.GONE);
            if (this.meetingManager.getMeetingInfo().isModerator()) {
                this.mWaitingRoomOption.setVisibility(View.VISIBLE);
            }
        }
        this.mInterpreter.setVisibility((this.interpreterEnabled && this.interpreterCount > 0) ? View.VISIBLE : View.GONE);
        this.mLiveInterpretation.setVisibility(this.liveInterpretationEnabled ? View.VISIBLE : View.GONE);

        String language = this.currentLanguage;
        if (language != null && !language.isEmpty()) {
            this.mLiveInterpretation.setText(this.currentLanguage);
        }
        // Added to disposables, so this subscription lasts until onDestroyView rather than ending
        // in onPause.
        this.disposables.add(this.captionState.waitingRoomState.getRxObservable()
                .compose(SchedulerTransformer.INSTANCE)
                .subscribe(new LayoutStateObserver(this), WaitingRoomErrorLogger.INSTANCE));
    }

    public final boolean hasWaitingRoom() {

        // A missing manager or meeting info counts as not capable; hasXlm below uses the same
        // rule.
        return this.meetingManager != null && this.meetingManager.getMeetingInfo() != null && this.meetingManager.getMeetingInfo().isWaitingRoomCapable();
    }

    public final boolean hasXlm() {

        return this.meetingManager != null && this.meetingManager.getMeetingInfo() != null && this.meetingManager.getMeetingInfo().isXlmEnabled();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {

        super.onConfigurationChanged(config);
        // Only a visible sheet has its dialog window params reapplied after a configuration
        // change.
        if(isVisible()) {
            UiUtils.applyDialogWindowParams(getDialog(),DEFAULT_STATE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 5 continues the phone call through the PstnPresenter; 3 retries
        // toggleDumpState, which checks the storage permission itself and shows a dialog if it is
        // still missing.
        if (requestCode == 5) {
            ((PstnPresenter) callController).callNumber();
        } else if (3 == requestCode) {
            toggleDumpState();
        }
    }

    public final void toggleDumpState() {
        // Without READ_EXTERNAL_STORAGE only a dialog appears: dumpActive is unchanged and the
        // listener is not called.
        if (!RuntimePermissionHandler.hasPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
            DialogUtils.showOkDialog(getActivity(), getString(R.string.storage_permission_title), getString(R.string.storage_permission));
            return;
        }
        if (!dumpActive) {
            dumpActive = true;
            ToastInfoView.show(getContext(), getString(R.string.start_dump), 0);
            // Example: starting at time t schedules an automatic stop at t + 120000 ms, two
            // minutes; a manual stop before then removes it.
            handler.postDelayed(dumpTimeoutRunnable, 120000);
        } else {
            dumpActive = false;
            handler.removeCallbacks(dumpTimeoutRunnable);
            ToastInfoView.show(getContext(), getString(R.string.stop_dump), 1);
        }
        // Called after each completed toggle with the new value, including the automatic stop from
        // dumpTimeoutRunnable.
        dumpListener.onDumpToggled(dumpActive);
    }

    @Override
    public void onDestroyView() {
        // Pending callbacks are removed so neither runnable runs after the view is gone;
        // disposables is nulled and onCreateView builds a new one. The swipe-down event is tracked
        // on every view teardown.
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(dumpTimeoutRunnable);
        Analytics.trackCategoryEvent("BottomSheetDialogEvent", "SwipeDownBottomSheet");

        if (stateSubscription != null && !stateSubscription.isDisposed()) {
            stateSubscription.dispose();
        }
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        isSheetVisible = false;
        // Layout and raise-hand subscriptions end here and onResume recreates them; click and
        // waiting-room subscriptions in disposables remain until onDestroyView.
        if (meetingSubscription != null) {
            meetingSubscription.dispose();
        }
        if (stateSubscription != null && !stateSubscription.isDisposed()) {
            stateSubscription.dispose();
        }
        super.onPause();
    }

    @Override
    public void onRecordingStarted() {

        Log.i(TAG_WITH_CLASS_NAME, "onRecordingStarted");
        // As with the lock state, the flag is stored even when detached, and the title is redrawn
        // only for an enabled option.
        recording = true;
        if (isAdded() && mRecordOption.isEnabled()) {
            updateRecordTitle(false);
        }
    }

    @Override
    public void onRecordingStopped() {

        Log.i(TAG_WITH_CLASS_NAME, "onRecordingStopped");
        recording = false;
        if (isAdded() && mRecordOption.isEnabled()) {
            updateRecordTitle(true);
        }
    }

    public final void setMeetingLocked(MeetingLockParams lockParams) {

        Log.i(TAG_WITH_CLASS_NAME, "Meeting Lock/Unlock clicked");
        // LockOptionDisableObserver runs on subscribe and LockMeetingCompleteAction in doFinally,
        // which runs after success, error or disposal; success goes to LockSuccessLogger and
        // failure to LockStateObserver.
        this.meetingManager.lockMeeting(lockParams).compose(CompletableSchedulerTransformer.INSTANCE)
                .doOnSubscribe(new LockOptionDisableObserver(this, lockParams))
                .doFinally(new LockMeetingCompleteAction(this, lockParams))
                .subscribe(LockSuccessLogger.INSTANCE,
                        new LockStateObserver(this, lockParams));
    }

    public final void updateWaitingRoomOption() {

        if (this.context != null && isAdded()) {
            // The meeting's waiting-room enabled flag picks the icon, and a null manager or info
            // counts as not enabled; onMoreOptionsTouched picks its pressed icons from the same
            // flag.
            boolean waitingRoomEnabled = this.meetingManager != null && this.meetingManager.getMeetingInfo() != null &&
                    this.meetingManager.getMeetingInfo().isWaitingRoomEnabled();
            Drawable drawable2 = waitingRoomEnabled ? this.context.getResources().getDrawable(R.drawable.ic_waiting_room_enabled) :
                    this.context.getResources().getDrawable(R.drawable.ic_waiting_room_active);
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
            this.mWaitingRoomOption.setCompoundDrawables(null, drawable2, null, null);
        }
    }

    public final void updateRaiseHandOption() {

        if (this.context != null) {
            // Resets the option to the enabled raise-hand icon and label, used when the hand is
            // not raised.
            Drawable drawable1 = getResources().getDrawable(R.drawable.bjn_inmeeting_raised_hand_enable, null);
            UiUtils.setTextViewEnabled(true, this.mInMeetingRaiseHand, this.context, drawable1);
            this.mInMeetingRaiseHand.setText(this.context.getString(R.string.raise_hand));
        }
    }

    /**
     * Three cases. When enabled, the icon and label follow a pending RaiseHandRequested status.
     * When disabled in a normal meeting, a disabled icon is shown. In event or CONTENT_ONLY mode
     * the option is hidden (GONE).
     */
    public final void updateRaiseHandState() {
        if (this.raiseHandEnabled) {
            // The state name is compared case-insensitively with "RaiseHandRequested"; a null
            // value counts as not raised.
            if (this.meetingState.tentativeRaiseHandState.getValue() != null
                    && "RaiseHandRequested".equalsIgnoreCase(this.meetingState.tentativeRaiseHandState.getValue().name)) {
                if (this.context != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.bjn_inmeeting_raise_hand_clicked, null);
                    UiUtils.setTextViewEnabled(true, this.mInMeetingRaiseHand, this.context, drawable);
                    this.mInMeetingRaiseHand.setText(this.context.getString(R.string.lower_hand));
                }
            } else {
                updateRaiseHandOption();
            }
        } else if (!this.isEventMode && this.meetingMode != MeetingMode.CONTENT_ONLY && this.context != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.bjn_inmeeting_raised_hand_disable, null);
            UiUtils.setTextViewEnabled(this.raiseHandEnabled, this.mInMeetingRaiseHand, this.context, drawable);
        } else {
            this.mInMeetingRaiseHand.setVisibility(View.GONE);
        }
    }

    public void updateClosedCaptionOption(boolean enable) {
        // Both branches leave the option enabled with normal text colour; enable only chooses the
        // pressed or active caption icon.
        Log.i(TAG_WITH_CLASS_NAME, "Closed Caption option - " + (enable ? "pressed" : "active"));
        if (this.mClosedCaption != null) {
            Drawable drawable2;
            if (enable) {
                drawable2 = this.context.getResources().getDrawable(R.drawable.ic_cc_pressed);
            } else {
                drawable2 = this.context.getResources().getDrawable(R.drawable.ic_cc_active);
            }
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
            this.mClosedCaption.setCompoundDrawables(null, drawable2, null, null);
            this.mClosedCaption.setTextColor(this.context.getColor(R.color.more_options));
            this.mClosedCaption.setEnabled(true);
        }
    }

    public final void updateMeetingLayoutEnabled(boolean status, boolean shareEnabled) {
        Log.i(TAG_WITH_CLASS_NAME, "Meeting layout options " + (status ? "enabled" : "disabled"));
        // CONTENT_ONLY forces the layout option off whatever status says, and share is updated in
        // every case. Example: default mode with a lonely participant → (true, false) → layout
        // enabled, share disabled.
        if (this.meetingMode == MeetingMode.CONTENT_ONLY) {
            status = false;
        }
        if (this.mMeetingLayoutOption != null) {
            this.mMeetingLayoutOption.setEnabled(status);
        }

        setScreenShareEnabled(shareEnabled);
    }

    @OnClick(R.id.switch_to_app)
    public void switchToApp() {
        if (!this.networkAvailable) {
            Log.i(TAG_WITH_CLASS_NAME, "switchToApp: network not available");
            ToastInfoView.show(this.context, this.context.getString(R.string.checkConnection), 0);
            return;
        }
        Analytics.trackEvent("Switch to App audio");
        // State 0 is the one in which updateSwitchButtons shows dial-in and call-me; on success
        // the host is told the audio switched, on failure a toast appears, and the sheet is
        // dismissed either way.
        if (PhoneStateMonitor.getInstance(getActivity()).transitionTo(0)) {
            this.audioSwitchListener.onAudioSwitched();
        } else {
            Toast.makeText(this.context, getString(R.string.error_switch_app_audio), Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    @OnTouch({R.id.screen_share, R.id.record, R.id.meeting_layout, R.id.invite, R.id.lock_meeting, R.id.waiting_room_option})
    public boolean onMoreOptionsTouched(View view, MotionEvent event) {
        // Returns false for every event, so the touch is never consumed and click handling still
        // runs. Action 0 (ACTION_DOWN) sets pressed icons; 1 (ACTION_UP) and 3 (ACTION_CANCEL)
        // restore resting ones; any other action changes nothing.
        switch (event.getAction()) {
            case 0:
                Log.i(TAG_WITH_CLASS_NAME, "OnTouchListener - ACTION_DOWN");
                switch (view.getId()) {
                    case R.id.invite:
                        setPressedDrawable(this.mInviteOption, R.drawable.ic_invite_pressed);
                        break;
                    case R.id.lock_meeting:
                        if (this.mLockMeetingOption.getText().equals(getString(R.string.lock_meeting_mod))) {
                            setPressedDrawable(this.mLockMeetingOption, R.drawable.ic_lock_meeting_pressed);
                            break;
                        } else {
                            setPressedDrawable(this.mLockMeetingOption, R.drawable.ic_unlock_meeting_pressed);
                            break;
                        }
                    case R.id.meeting_layout:
                        // A label other than the three view names leaves the icon unchanged.
                        if (this.mMeetingLayoutOption.getText().equals(getString(R.string.people_view))) {
                            setPressedDrawable(this.mMeetingLayoutOption, R.drawable.ic_people_view_pressed);
                            break;
                        } else if (this.mMeetingLayoutOption.getText().equals(getString(R.string.speaker_view))) {
                            setPressedDrawable(this.mMeetingLayoutOption, R.drawable.ic_speaker_view_pressed);
                            break;
                        } else if (this.mMeetingLayoutOption.getText().equals(getString(R.string.gallery_view))) {
                            setPressedDrawable(this.mMeetingLayoutOption, R.drawable.ic_gallery_view_pressed);
                            break;
                        } else {
                            break;
                        }
                    case R.id.record:
                        if (this.mRecordOption.getText().equals(getString(R.string.start_record))) {
                            setPressedDrawable(this.mRecordOption, R.drawable.ic_start_rec_pressed);
                            break;
                        } else {
                            setPressedDrawable(this.mRecordOption, R.drawable.ic_stop_rec_pressed);
                            break;
                        }
                    case R.id.screen_share:
                        if (this.mShareScreenOption.getText().equals(getString(R.string.share_screen))) {
                            int iconRes = R.drawable.ic_share_screen_pressed;
                            // Same lock rule as updateScreenShareOption, so the pressed icon
                            // matches the resting one.
                            boolean locked = !canShareScreen() || (!canShareWithHijack() && isPresenting());
                            if (locked) {
                                iconRes = R.drawable.ic_screen_share_locked_pressed;
                            }
                            this.mShareScreenOption.setContentDescription(locked ? getString(R.string.stop_sharing) : getString(R.string.share_screen));
                            setPressedDrawable(this.mShareScreenOption, iconRes);
                            break;
                        } else {
                            setPressedDrawable(this.mShareScreenOption, R.drawable.ic_stop_sharing_pressed);
                            break;
                        }
                    case R.id.waiting_room_option:
                        // The pressed icon follows the meeting's waiting-room enabled flag, as in
                        // updateWaitingRoomOption.
                        if (this.meetingManager.getMeetingInfo().isWaitingRoomEnabled()) {
                            setPressedDrawable(this.mWaitingRoomOption, R.drawable.ic_waiting_room_enabled_pressed);
                            break;
                        } else {
                            setPressedDrawable(this.mWaitingRoomOption, R.drawable.ic_waiting_room_pressed);
                            break;
                        }
                    default:
                        break;
                }
                break;
            case 1:
            case 3:
                Log.i(TAG_WITH_CLASS_NAME, "OnTouchListener - ACTION_UP");
                // Restores resting icons chosen from the same labels as the pressed case, so both
                // branches must match the labels the update methods set.
                switch (view.getId()) {
                    case R.id.invite:
                        setPressedDrawable(this.mInviteOption, R.drawable.ic_invite);
                        break;
                    case R.id.lock_meeting:
                        if (this.mLockMeetingOption.getText().equals(getString(R.string.lock_meeting_mod))) {
                            setPressedDrawable(this.mLockMeetingOption, R.drawable.ic_lock_meeting);
                            break;
                        } else {
                            setPressedDrawable(this.mLockMeetingOption, R.drawable.ic_unlock_meeting);
                            break;
                        }
                    case R.id.meeting_layout:
                        if (this.mMeetingLayoutOption.getText().equals(getString(R.string.people_view))) {
                            setPressedDrawable(this.mMeetingLayoutOption, R.drawable.ic_people_view);
                            break;
                        } else if (this.mMeetingLayoutOption.getText().equals(getString(R.string.speaker_view))) {
                            setPressedDrawable(this.mMeetingLayoutOption, R.drawable.ic_speaker_view);
                            break;
                        } else if (this.mMeetingLayoutOption.getText().equals(getString(R.string.gallery_view))) {
                            setPressedDrawable(this.mMeetingLayoutOption, R.drawable.ic_gallery_view);
                            break;
                        } else {
                            break;
                        }
                    case R.id.record:
                        if (this.mRecordOption.getText().equals(getString(R.string.start_record))) {
                            setPressedDrawable(this.mRecordOption, R.drawable.ic_start_rec);
                            break;
                        } else {
                            setPressedDrawable(this.mRecordOption, R.drawable.ic_stop_rec);
                            break;
                        }
                    case R.id.screen_share:
                        if (this.mShareScreenOption.getText().equals(getString(R.string.share_screen))) {
                            int iconRes = R.drawable.ic_share_screen;
                            boolean locked = !canShareScreen() || (!canShareWithHijack() && isPresenting());
                            if (locked) {
                                iconRes = R.drawable.ic_screen_share_locked;
                            }

                            this.mShareScreenOption.setContentDescription(locked ? getString(R.string.stop_sharing) : getString(R.string.share_screen));
                            setPressedDrawable(this.mShareScreenOption, iconRes);
                            break;
                        } else {
                            setPressedDrawable(this.mShareScreenOption, R.drawable.ic_stop_sharing);
                            break;
                        }
                    case R.id.waiting_room_option:
                        if (this.meetingManager.getMeetingInfo().isWaitingRoomEnabled()) {
                            setPressedDrawable(this.mWaitingRoomOption, R.drawable.ic_waiting_room_enabled);
                            break;
                        } else {
                            setPressedDrawable(this.mWaitingRoomOption, R.drawable.ic_waiting_room_active);
                            break;
                        }
                    default:
                        break;
                }
                break;
            default:
                return false;
        }
        return false;
    }
}
