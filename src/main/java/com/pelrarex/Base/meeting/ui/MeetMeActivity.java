/*
 * Runs the in-meeting screen for a meeting that is joining, waiting for admission, in a breakout
 * or paired with a phone leg, and answers the callbacks that the socket client, meeting module,
 * phone state monitor and dialogs make into it. On a first connect onMAMCreate builds the meeting
 * module, presenters and bottom sheet. Each onMeetingJoined then binds a new socket client and
 * subscribes the caption, raise-hand, talking, telehealth and waiting-room streams into
 * compositeDisposable. Waiting-room moves and breakout moves tear the session down and rejoin with
 * a new token, and onMAMDestroy releases everything.
 */
package com.pelrarex.Base.meeting.ui;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.lanlevio.fbrapp.utils.MediaStreamsState;
import com.ralnoren.rxextensions.ObservableComputedWithOptional;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.chat.MeetMeChatDialog;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.meeting.api.MeetingType;
import com.pelrarex.Base.meeting.pstn.CallMe.CallMeFragment;
import com.pelrarex.Base.meeting.ui.interpreter.InterpreterFragment;
import com.pelrarex.Base.meeting.ui.layouts.SelfViewLayout;
import com.pelrarex.Base.meeting.ui.managers.SelfViewScalingHandler;
import com.pelrarex.Base.meeting.ui.managers.TeleHealthUIManager;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.meeting.ui.settings.InviteEmailDialog;
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.TeleHealthFragment;
import com.pelrarex.Base.meeting.waitingroom.WaitingRoomViewManager;
import com.pelrarex.Base.push.model.BreakoutAuthRequest;
import com.pelrarex.Base.push.model.PushRoster;
import com.pelrarex.Base.push.socket.LiveStatusListener;
import com.pelrarex.Base.rating.RatingActivity;
import com.pelrarex.Base.rest.model.TNPSStartInfo;
import com.pelrarex.Base.rest.model.meeting.FacebookLiveInfo;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeRequestParams;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;
import com.pelrarex.Base.rest.model.meeting.ratedata.MeetingTNPSInfo;
import com.pelrarex.Base.roster.MeetMeRosterFragment;
import com.pelrarex.Base.services.model.MeetingFeatures;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.util.JoinUtil;
import com.pelrarex.Base.view.NonSwipeableViewPager;
import com.pelrarex.Base.view.RobottoTextView;
import com.pelrarex.Base.view.ToastInfoView;

import app.meeting.mute.FallbackMuteTask;
import app.remote.call.VideoMuteHandler;
import app.events.RxBus;
import app.model.IntPair;
import app.alerts.DateFormats;
import app.interpreter.ui.InterpreterFragmentViewModel;
import app.interpreter.ui.InterpreterUiManager;
import app.camera.control.CameraHandler;
import app.camera.control.MediaStreamsController;
import app.camera.control.MeetingCallManager;
import app.camera.control.ScreenShareManager;
import app.camera.control.SequinEnablementInformation;
import app.meeting.audioconference.LiveInterpretationController;
import app.captions.pubnub.PubNubManager;
import app.captions.pubnub.ClosedCaptionManager;
import app.captions.pubnub.ClosedCaptionMeetingDetails;
import app.meeting.handlers.BreakoutAuthConsumer;
import app.meeting.handlers.CallMeFailureHandler;
import app.meeting.handlers.CallMeInitiatedAction;
import app.meeting.handlers.CallMeSuccessHandler;
import app.meeting.handlers.ClearChatBannerConsumer;
import app.meeting.handlers.CapabilitiesErrorConsumer;
import app.meeting.handlers.PublishCapabilitiesAction;
import com.pelrarex.Base.rest.model.meeting.pstn.MeetingCapabilitiesModel;
import app.meeting.handlers.WaitingRoomErrorLogger;
import app.meeting.handlers.ClosedCaptionStateConsumer;
import app.meeting.handlers.WaitingRoomResetAction;
import app.meeting.handlers.DominantSpeakerErrorConsumer;
import app.meeting.handlers.ErrorRefreshConsumer;
import app.meeting.handlers.WaitingRoomModeratorErrorLogger;
import app.meeting.handlers.AudioSourceErrorLogger;
import app.meeting.handlers.MeetingEventCallback;
import app.meeting.handlers.PeopleIconClickConsumer;
import app.meeting.handlers.MeetMeClickListener;
import app.meeting.handlers.MeetMeEndAction;
import app.meeting.handlers.MeetMeActionClickListener;
import app.meeting.handlers.MeetMeFlagResetAction;
import app.meeting.handlers.NoOpLogAction;
import app.meeting.handlers.NotificationHelper;
import app.meeting.waitingroom.WaitingRoomModeratorManager;
import com.pelrarex.Base.meeting.sequin.ServerLayoutManager;
import app.meeting.handlers.MeetMeRefreshListener;
import app.meeting.handlers.SentToastRunnable;
import app.meeting.handlers.MeetMeSettingsHandler;
import app.meeting.handlers.MeetMeSuccessAction;
import app.meeting.handlers.ParticipantTalkingHandler;
import app.meeting.handlers.InviteEmailErrorLogger;
import app.meeting.handlers.PstnCallMeDisconnectRunnable;
import app.meeting.handlers.PstnDisconnectErrorConsumer;
import app.meeting.handlers.PstnDisconnectErrorHandler;
import app.meeting.handlers.PstnDisconnectRunnable;
import app.meeting.handlers.OptionalFirstSelector;
import app.meeting.handlers.RaiseHandNotifier;
import app.meeting.handlers.RosterErrorLogger;
import app.meeting.handlers.RaiseNotificationErrorLogger;
import app.meeting.handlers.RecordingIndicator;
import app.meeting.handlers.MeetMeClickListener2;
import app.meeting.handlers.TeleHealthStateHandler;
import app.meeting.handlers.TeleHealthStateHandler2;
import app.meeting.handlers.TitleHideAction;
import app.meeting.handlers.WaitingRoomBannerHider;
import app.meeting.handlers.WaitingRoomClickListener;
import app.meeting.handlers.WaitingRoomErrorHandler;
import app.meeting.handlers.WaitingRoomListConsumer;
import app.meeting.handlers.WaitingRoomStateConsumer;
import app.meeting.handlers.WaitingRoomToggleHandler;
import app.meeting.handlers.WaitingRoomToggleHandler2;
import app.meeting.controls.MeetingLeaveController;
import app.meeting.listeners.CallStateListeners;
import app.meeting.media.MediaEventListener;
import app.meeting.listeners.MeetingControls;
import app.camera.control.MeetingSession;
import app.meeting.pstn.callme.CallMeState;
import app.meeting.socket.BreakoutEventCallbacks;
import app.meeting.socket.CallMeEventCallbacks;
import app.meeting.socket.InterpreterEventCallbacks;
import app.meeting.event.MeetMeSocketClient;
import app.meeting.socket.MeetingEventCallbacks;
import app.meeting.socket.PstnEventCallbacks;
import app.meeting.event.SocketClient;
import app.meeting.socket.WaitingRoomEventCallbacks;
import app.meeting.telehealth.CheckInState;
import app.meeting.telehealth.FormState;
import app.meeting.overlay.LonelyModeView;
import app.meeting.overlay.LiveBannerPanel;
import com.pelrarex.Base.meeting.ui.managers.CommuteModeViewManager;
import app.meeting.handlers.ParticipantOverlayView;
import app.meeting.overlay.SelfViewPresenter;
import app.meeting.overlay.ScreenSharePresenter;
import app.meeting.telehealth.TeleHealthScreen;
import app.meeting.overlay.TeleHealthUpdateTask;
import app.meeting.telephony.PhoneStateMonitor;
import app.media.list.TeleHealthViewModel;
import app.metrics.DefaultMetricsSession;
import app.metrics.MetricsSession;
import app.metrics.stats.StatsUploader;
import meetme.roster.RosterItemModel;
import app.rating.RateMeetingLauncher;
import app.ui.widgets.LiveBannerController;
import app.ui.widgets.NotificationRippleHolder;
import app.util.CompletableSchedulerTransformer;
import app.util.DialogHelper;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.NotificationUtils;
import app.util.SchedulerTransformer;
import app.analytics.Analytics;
import timetracker.TimeTracker;
import app.meeting.UiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.core.Observable;

/**
 * Meeting screen for a joined or joining meeting. It receives socket, PSTN, call-me, breakout,
 * waiting-room, interpreter and phone-state callbacks, and hangUpButtons calls back into it, so
 * isInCall() reads this activity's own hasLeftBreakout flag.
 */
public class MeetMeActivity extends InMeetingActivity implements InviteEmailDialog.InviteListener,
        MeetingEventCallbacks, PstnEventCallbacks, MeetingLeaveController.LeaveCallbacks, CallStateListeners.CallStateMarker,
        MeetingControls, BreakoutEventCallbacks, WaitingRoomEventCallbacks, InterpreterEventCallbacks,
        CallMeFragment.CallMeCallback, PhoneStateMonitor.PhoneStateObserver, MediaEventListener,
        CallMeEventCallbacks, MeetingSession.MeetingListener, ParticipantOverlayView {

    public static final String TAG2 = MeetMeActivity.class.getSimpleName();
    public io.reactivex.rxjava3.disposables.Disposable pstnDisposable;
    /**
     * Set by showCallMeScreen. dismissCallMeFragment removes it only while it is added and not
     * hidden, which is how both back press and onDismiss close the call-me screen.
     */
    public CallMeFragment callMeFragment;
    /**
     * A main-looper handler created at the end of onMAMCreate. Back press posts the self-view
     * scale-up on it with a 250 ms delay, and onMAMDestroy removes every callback and message
     * still queued on it.
     */
    public Handler uiHandler;
    /**
     * Wall-clock time in ms of the latest onMeetingJoined. Back press passes it to hangUp and to
     * the telehealth check-in exit.
     */
    public long joinedTime;
    /**
     * Created once in onMAMCreate and reused by every sendRosterRequest. Because its private-chat
     * and breakout flags are only ever set to true, a capability reported once stays reported in
     * later requests, while the container around it is replaced each time.
     */
    public PushRoster.ClientRosterProperties clientRosterProperties;
    public PushRoster.CRPContainer clientRosterContainer;
    /**
     * The PSTN info tooltip on the more button. onConfigurationChanged dismisses and rebuilds it
     * if it is showing, so it is anchored again in the new layout.
     */
    public SimpleTooltip tooltip;
    /**
     * Replaced on every setupMeetingUi. registerParticipantGuid fills in its participant GUID once
     * an endpoint is known, and onBreakoutJoinStart and resetConnection set the GUID back to null.
     */
    public MetricsSession meetingMetrics;
    /** Uploads the meeting's stats; recreated with the metrics on every setupMeetingUi. */
    public StatsUploader statsUploader;
    /** Server layout of the meeting, read by ParticipantTalkingHandler. */
    public ServerLayoutManager serverLayoutManager;
    /** Lonely-mode view showing the meeting's ID, passcode and link; created on the first connect. */
    public LonelyModeView contentPresenter;
    /** A PSTN dial-in leg is paired with this meeting; cleared when that leg is disconnected. */
    public boolean pstnDialInConnected;
    /** The audio option chosen in the settings sheet and whether it changed; reset on dial-in. */
    public int selectedOption;
    public boolean optionChanged;
    /** Call-me state holders of the audio banner and of the commute (dial-in) controls. */
    public LiveBannerPanel audioSettingsController;
    public CommuteModeViewManager dialInController;
    /** In-meeting options read by the UI; talker notifications are on unless turned off. */
    public static final class MeetingSettings {
        public boolean talkerNotificationsEnabled = true;
    }

    public final MeetingSettings meetingSettings = new MeetingSettings();
    /** The "is talking" banner shown by ParticipantTalkingHandler. */
    public NotificationRippleHolder talkingNotification;
    /** Self-view presenter; the self-view paths check it for null. */
    public SelfViewPresenter selfViewController;
    /** The ongoing-meeting notification, whose text follows the meeting's state. */
    public NotificationHelper notificationController;
    /** Moderator side of the waiting room: its on/off state and the waiting participants. */
    public WaitingRoomModeratorManager waitingRoomStore;
    /**
     * Set when the user confirms leaving a breakout. The next onMeetingJoined into a normal or
     * maintenance meeting reads it to show the moved-to-moderator dialog instead of the
     * room-assigned dialog, and then clears it.
     */
    public boolean breakoutReturnPending = false;
    /**
     * onMeetingJoined subtracts this and breakoutStartTime from the current time and reports the
     * difference in whole seconds, using integer division by 1000. For example, 12700 ms is
     * reported as 12.
     */
    public long mainReturnStartTime = 0L;
    public long lastJoinTime = 0L;
    /**
     * Also passed to pairPstn. It keeps onMAMDestroy from ending a call-me leg, and it decides
     * whether a meeting switch restarts the call-me countdown.
     */
    public boolean hasLeftBreakout;
    public int dismantleState;

    @Bind(R.id.txtClosedCaption)
    public TextView txtClosedCaption;
    @Bind(R.id.txtClosedCaptionContainer)
    public LinearLayout txtClosedCaptionContainer;
    public io.reactivex.rxjava3.disposables.Disposable closedCaptionDisposable;

    /**
     * Set in onMAMCreate. onMeetingJoined reports joinedTime minus this value as the connection
     * time in truncated seconds, so 4500 ms is reported as 4.
     */
    public long meetingStartTime;
    /**
     * Created on the first showInviteDialog call and reused after that. onMeetingFinishCheck
     * dismisses it if it is visible.
     */
    public InviteEmailDialog inviteEmailDialog;
    /**
     * Holds only the invite-email requests, kept apart from compositeDisposable.
     * onMeetingFinishCheck disposes it.
     */
    public io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable2 = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /**
     * True from onStop until the next onStart. isInBackground reports this value.
     */
    public boolean inBackground = false;

    /**
     * Set by reconnectAfterNetworkRestore and cleared near the end of onMeetingJoined. While it is
     * true, the join analytics record a reconnect and the breakout and main-meeting dialogs are
     * not shown again.
     */
    public boolean isReconnect = false;
    /**
     * The moderator's waiting-room tooltip. updateWaitingRoomTooltip does nothing while it is
     * null, dismissTooltip closes it, and onMAMDestroy drops it.
     */
    public SimpleTooltip waitingRoomTooltip;
    public boolean isWaitingForEntry;
    public long breakoutStartTime = 0L;
    /**
     * Cleared before each socket bind in onMeetingJoined and again in onMAMDestroy.
     */
    public Set<String> pendingIds = new HashSet<>();
    /**
     * The 2-second timer that hides the waiting-room banner. showWaitingRoomBanner disposes the
     * previous timer before starting a new one.
     */
    public io.reactivex.rxjava3.disposables.Disposable waitingRoomBannerDisposable;
    public Set<String> appAudioParticipantIds = new HashSet<>();
    /**
     * Starts at 0, which is Configuration.ORIENTATION_UNDEFINED. A portrait or landscape reading
     * therefore differs from it, so the first updateOrientation call in onMAMCreate logs the
     * starting orientation.
     */
    public int lastOrientation = 0;

    /**
     * The 2-second timer that hides the clear-chat-history banner shown by onShown.
     */
    public io.reactivex.rxjava3.disposables.Disposable clearChatBannerDisposable;
    /**
     * Time left on the call-me countdown, starting at 45000 ms (45 s). onTick keeps it current, so
     * a restart without a reset resumes from what remained; resetCallMeTimer(true) puts it back to
     * 45000.
     */
    public long callMeRemainingMillis = 45000L;
    public CountDownTimer callMeTimer;

    /**
     * Starts as network connectivity in onMAMCreate and is then set by setAppAudio.
     */
    public boolean isAppAudio = false;

    /**
     * Registered on the socket client in registerMeetingListeners. A call-me request queued in the
     * init params as Initiated is sent here once the live status allows it. Every holder of the
     * call-me state is then set back to None, so the request is sent only once.
     */
    public LiveStatusListener liveStatusListener = new LiveStatusListener() {
        @Override
        public void onLiveStatusChanged(LiveStatusListener.LiveStatus status) {
            CallMeState idleState = CallMeState.None.instance;
            // Status ordinals 0 and 2 count as waiting, and ordinal 0 also logs the
            // waiting-for-moderator event. Every other status counts as not waiting.
            int ordinal = status.ordinal();
            boolean waiting;
            if (ordinal == 0) {
                Analytics.trackEvent("Call Me Waiting For Moderator");
                waiting = true;
            } else {
                waiting = ordinal == 2;
            }
            MeetingInitParams initParams = meetingInitParams;
            // Without init params the state is None, so nothing is sent.
            CallMeState callMeState = initParams != null ? initParams.getCallMeState() : idleState;
            // A waiting status holds the request back only when a module exists and is not lonely.
            // A lonely module, or no module, lets the request through.
            if (waiting && meetingModule != null && !meetingModule.isLonely()) {
                return;
            }
            // The state is matched by its name and then cast to Initiated to reach its request
            // parameters.
            if (callMeState.name.equals("Initiated")) {
                MeetMeActivity.this.onCallMeRequest(
                        ((CallMeState.Initiated) meetingInitParams.getCallMeState()).callMeRequestParams);
                // contentPresenter is dereferenced without a null check, so this relies on
                // onMAMCreate's first-connect path having created it.
                meetingInitParams.setCallMeState(idleState);
                contentPresenter.callMeState = idleState;
                if (audioSettingsController != null) {
                    audioSettingsController.liveState = idleState;
                }
                if (dialInController != null) {
                    dialInController.callStatus = idleState;
                }
                // The moderator-joined event is logged only for a non-moderator in a meeting that
                // is not lonely.
                if (meetingInfo != null && !meetingInfo.isModerator()
                        && meetingModule != null && !meetingModule.isLonely()) {
                    Analytics.trackEvent("Call Me Started When Moderator Joined");
                }
            }
        }

        @Override
        public void onMuteChanged(boolean active, String message) {
        }

        @Override
        public void onParticipantCountChanged(int count) {
        }
    };

    @Override
    public void onEnd() {
        showMoreControls();
    }

    public void showLeaveBreakoutDialog() {
        // The request is built from the current meeting token and this endpoint's participant GUID
        // before the dialog opens, so confirming sends the values current at open time. It needs
        // meetingInitParams and the endpoint to be set.
        final BreakoutAuthRequest breakoutAuthRequest = new BreakoutAuthRequest();
        breakoutAuthRequest.setMeetingAccessToken(meetingInitParams.getNewMeetingToken());
        breakoutAuthRequest.setSeamGuid(meetingInfo.getEndpoint().getParticipantGuid());
        breakoutAuthRequest.setRole("PARTICIPANT");
        DialogHelper.showConfirmDialog(this, getString(R.string.leave_breakout_title),
                getString(R.string.leave_breakout_body),
                getString(R.string.leave_breakout_button),
                getString(R.string.uppercase_cancel), new BreakoutCallback(this, breakoutAuthRequest));
    }

    /**
     * Answer of the leave-breakout dialog. The breakout auth handlers reach the activity through
     * it.
     */
    public static final class BreakoutCallback implements DialogHelper.DialogCallback {
        public final MeetMeActivity activity;
        public final BreakoutAuthRequest breakoutAuthRequest;

        public BreakoutCallback(MeetMeActivity activity, BreakoutAuthRequest breakoutAuthRequest) {
            this.activity = activity;
            this.breakoutAuthRequest = breakoutAuthRequest;
        }

        @Override
        public void onAction() {
            // Marks the return as pending for onMeetingJoined and disables both end-breakout
            // buttons, so they cannot resend the request while it is in flight; onMeetingJoined
            // turns them back on. The auth result goes to BreakoutAuthConsumer and errors go to
            // ErrorRefreshConsumer, and both are given this callback.
            activity.breakoutReturnPending = true;
            Analytics.trackEvent("Self initiated return dialog leave room option clicked");
            activity.endBreakoutIcon.setEnabled(false);
            activity.endCOMBreakoutIcon.setEnabled(false);
            activity.meetingService.authorizeBreakout(breakoutAuthRequest)
                    .compose(SchedulerTransformer.INSTANCE)
                    .subscribe(new BreakoutAuthConsumer(this), new ErrorRefreshConsumer(this));
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onExtra() {
            // The dialog's extra button is the cancel choice here and only logs an event; onCancel
            // does nothing.
            Analytics.trackEvent("Self initiated return dialog cancel option clicked");
        }

        @Override
        public void onDismiss() {
        }
    }

    public void showInviteDialog() {
        // One dialog instance is kept and shown again on later opens.
        if (inviteEmailDialog == null) {
            inviteEmailDialog = new InviteEmailDialog();
        }
        inviteEmailDialog.show(getSupportFragmentManager(), InviteEmailDialog.logTag);
    }

    public void onCopyInviteUrl() {
        // Copies the participant join URL, so meetingInfo must be set, and then shows a short
        // toast with a check icon above the text.
        UiUtils.copyToClipboard(this, meetingInfo.getParticipantJoinURL());
        Analytics.trackEvent("Copied URL");
        ToastInfoView.showWithIcon(this, getResources().getString(R.string.copied), Toast.LENGTH_SHORT, R.drawable.ic_check, ToastInfoView.IconPosition.TOP);
    }

    // ---- The share sheet (InfoShareDialog) calls back here: text, email, copy -------------------------

    @Override
    public View getOverlayView() {
        // The more button serves as the share sheet's anchor view.
        return ngMoreButton;
    }

    @Override
    public void onViewDetached() {
        onInviteSms();
    }

    @Override
    public void hideOverlay() {
        showInviteDialog();
    }

    @Override
    public void showOverlay() {
        onCopyInviteUrl();
    }

    /** The device switched between the phone and tablet sheet: close it; the user reopens it. */
    @Override
    public void reset() {
        Fragment sheet = getSupportFragmentManager().findFragmentByTag(InfoShareDialog.TAG);
        if (sheet instanceof InfoShareDialog) {
            ((InfoShareDialog) sheet).dismissDialog();
        }
    }

    public final void updateOrientation() {
        // An event is logged only when the orientation changes, so a configuration change that
        // keeps the same orientation logs nothing. A value that is neither landscape nor portrait
        // updates lastOrientation without logging an event.
        int newOrientation = getResources().getConfiguration().orientation;
        if (lastOrientation != newOrientation) {
            lastOrientation = newOrientation;
            if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                Analytics.trackEvent("landscapeOrientation");
            } else if (newOrientation == Configuration.ORIENTATION_PORTRAIT) {
                Analytics.trackEvent("portraitOrientation");
            }
        }
    }

    public final void registerParticipantGuid() {
        // Called from setupMeetingUi and from onMeetingJoined. Whichever call finds both the
        // metrics session and the endpoint GUID present sets the GUID; before that the method does
        // nothing.
        if (meetingInfo != null && meetingMetrics != null && meetingInfo.getEndpoint() != null &&
                meetingInfo.getEndpoint().getParticipantGuid() != null) {
            meetingMetrics.setParticipantGuid(meetingInfo.getEndpoint().getParticipantGuid());
        }
    }

    @Override
    public void onWaitingRoomDenied() {
        Analytics.trackEvent("wrRequestDenied");
        String title = getString(R.string.waiting_room_meeting_denied_title);
        String body = getString(R.string.waiting_room_meeting_denied_subtitle);
        // The meeting is torn down before the kick-out dialog appears, and MeetingEventCallback
        // receives the dialog's answer.
        onMeetingDismissed();
        DialogHelper.showKickoutDialog(this, title, body, new MeetingEventCallback(this));
    }

    @Override
    public void onInterpreterClicked(Boolean meetingLocked) {
        Log.i(TAG2, "Interpreters clicked");
        // The lock flag is stored on the view model even when no vendor is available. Only with a
        // vendor is a new InterpreterFragment added to the interpreter container, the container
        // and dim layer shown, and the orientation locked.
        InterpreterFragmentViewModel vm = interpreterViewModel;
        if (vm != null) {
            vm.meetingLocked = meetingLocked;
        }
        if (isInterpreterVendorAvailable()) {
            InterpreterUiManager manager = interpreterUiManager;
            // A new fragment is created and added on each click rather than reused.
            manager.interpreterFragment = null;
            InterpreterFragment fragment = new InterpreterFragment();
            manager.interpreterFragment = fragment;
            FragmentManager supportFragmentManager = manager.activity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.interpreter_container, fragment);
            transaction.show(fragment);
            transaction.commit();
            View containerView = manager.interpreterContainer;
            if (containerView != null) {
                containerView.setVisibility(View.VISIBLE);
            }
            View dimView = manager.interpreterLayout;
            if (dimView != null) {
                dimView.setVisibility(View.VISIBLE);
            }
            manager.setOrientationLocked(true);
            // On phones the full-screen interpreter panel also hides the mode flipper, title bar,
            // mode-switch options and more button; on tablets they stay visible. Each view is
            // null-checked before use.
            if (!DateFormats.isTablet(manager.activity)) {
                View controlsView = manager.modesFlipper;
                if (controlsView != null) {
                    controlsView.setVisibility(View.GONE);
                }
                View headerView = manager.titleBar;
                if (headerView != null) {
                    headerView.setVisibility(View.GONE);
                }
                View footerView = manager.modeSwitchOptionsLayout;
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
                View sidePanelView = manager.moreButton;
                if (sidePanelView != null) {
                    sidePanelView.setVisibility(View.GONE);
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.no_vendor), Toast.LENGTH_SHORT).show();
        }
    }

    public final void showClosedCaption(String transcript) {
        // Nothing happens while meetingModule is null. Null or empty text, or a meeting that is
        // not CONNECTED, hides the caption box. Otherwise the text is shown inside a span whose
        // key/transcript annotation covers the whole string, after the transcript margin is
        // updated.
        if (meetingModule != null) {
            if (!TextUtils.isEmpty(transcript) && meetingModule.meetingStatus == MeetingStatus.CONNECTED) {
                txtClosedCaptionContainer.setVisibility(View.GONE);
                Annotation annotation = new Annotation("key", "transcript");
                SpannableString spanString = new SpannableString(transcript);
                spanString.setSpan(annotation, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtClosedCaptionContainer.setVisibility(View.VISIBLE);
                layoutController.updateTranscriptMargin();
                txtClosedCaption.setText(spanString);
            } else {
                txtClosedCaptionContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConnected() {
        super.onConnected();
        // After the parent's handling, the ongoing notification switches to the screen-share text.
        notificationController.showNotification(getString(R.string.screen_share_notification));
    }

    public final void showTooltip() {
        // A new tooltip is built on every call, and its got-it button is handled by
        // MeetMeClickListener. onMeetingJoined calls this once per install through the repository
        // flag, and onConfigurationChanged calls it again while the tooltip is showing.
        SimpleTooltip.Builder tooltipBuilder = new SimpleTooltip.Builder(this);
        tooltipBuilder.anchorView(ngMoreButton);
        tooltipBuilder.gravity(48);
        tooltipBuilder.dismissOnOutsideTouch(true);
        tooltipBuilder.dismissOnInsideTouch(false);
        tooltipBuilder.modal(true);
        tooltipBuilder.showArrow(false);
        tooltipBuilder.backgroundColor(getResources().getColor(R.color.white));
        tooltipBuilder.arrowHeight(SimpleTooltipUtils.pxFromDp(50.0F));
        tooltipBuilder.contentView(R.layout.custom_tool_tip);
        tooltipBuilder.focusable(true);

        tooltip = tooltipBuilder.build();
        tooltip.findViewById(R.id.got_it).setOnClickListener(new MeetMeClickListener(this));
        tooltip.show();
    }

    @Override
    public void unpairPstnCall() {
        // Cancel the PSTN notification
        NotificationUtils.cancelNotification(6031910, this);
        // The GUIDs to release are chosen by PhoneStateMonitor state. State 1 uses the pairing
        // that onNumberSelected stored in the init params; any other state uses the call-me
        // response held by the meeting service.
        PstnPairingResponse pstnPairingResponse = new PstnPairingResponse();
        if (PhoneStateMonitor.getInstance(this).state == 1) {
            pstnPairingResponse.setSeamEndpointGuid(
                    meetingInitParams.getPstnInitInfo().getSeamEndpointGuid());
            pstnPairingResponse.setConnectionGuid(
                    meetingInitParams.getPstnInitInfo().getConnectionGuid());
        } else {
            pstnPairingResponse.setSeamEndpointGuid(
                    meetingService.getCallMeResponse().getEndpointGuid());
            pstnPairingResponse.setConnectionGuid(
                    meetingService.getCallMeResponse().getConnectionGuid());
        }

        io.reactivex.rxjava3.core.Completable unpairCompletable = meetingService.pairPstn(pstnPairingResponse, hasLeftBreakout);
        // retry(2) resubscribes up to twice after an error, giving at most three attempts.
        // doFinally runs MeetMeEndAction after success, final failure or disposal alike.
        unpairCompletable.compose(CompletableSchedulerTransformer.INSTANCE).retry(2L)
                .doFinally(new MeetMeEndAction(this))
                .subscribe(new PstnCallMeDisconnectRunnable(this), PstnDisconnectErrorHandler.INSTANCE);
    }

    public final void showWaitingRoomBanner(String waitingRoomMessage) {
        // Each call restarts the 2-second hide timer. A burst of messages therefore keeps the
        // banner up until 2 s after the last one, and only the latest text shows.
        if (waitingRoomBannerDisposable != null) {
            waitingRoomBannerDisposable.dispose();//cancel timer for hiding
        }
        mWaitingRoomStatusBanner.setText(waitingRoomMessage);
        mWaitingRoomStatusBanner.setVisibility(View.VISIBLE);
        waitingRoomBannerDisposable = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new WaitingRoomBannerHider(this));
    }

    @Override
    public void onLiveInterpretationClicked() {
        Log.i(TAG2, "Live Interpretation clicked");
        if (isLiveInterpretationAvailable()) {
            liveInterpretationController.showFragment();
        }
    }

    public final void showWaitingRoomTooltip() {
        MeetingInfo meetingInfo = this.meetingInfo;
        // Only a meeting with the waiting room enabled gets the tooltip. It is anchored to the
        // waiting-room box, its counts are filled at once by updateWaitingRoomTooltip, and
        // WaitingRoomClickListener handles its enable/disable option.
        if (meetingInfo != null && meetingInfo.isWaitingRoomEnabled()) {
            SimpleTooltip.Builder tooltipBuilder = new SimpleTooltip.Builder(this);
            tooltipBuilder.anchorView(llWaitingRoomBox);
            tooltipBuilder.gravity(80);
            tooltipBuilder.dismissOnOutsideTouch(true);
            tooltipBuilder.dismissOnInsideTouch(false);
            tooltipBuilder.modal(true);
            tooltipBuilder.showArrow(false);
            tooltipBuilder.backgroundColor(getResources().getColor(R.color.white));
            tooltipBuilder.arrowHeight(SimpleTooltipUtils.pxFromDp(50.0F));
            tooltipBuilder.contentView(R.layout.waiting_room_tool_tip);
            tooltipBuilder.focusable(true);

            waitingRoomTooltip = tooltipBuilder.build();
            updateWaitingRoomTooltip();

            View toggle = waitingRoomTooltip.findViewById(R.id.waitingRoomEnableDisableOption);
            toggle.setOnClickListener(new WaitingRoomClickListener(this));
            waitingRoomTooltip.show();
        }
    }

    @Override
    public void onModeratorKickedFromWaitingRoom() {
        // The event is acted on only while the waiting-room screen is visible; otherwise it is
        // ignored.
        if (meetingInitParams.isWaitingRoomScreenVisible()) {
            String title = getString(R.string.leave_meeting);
            String body = getString(R.string.moderator_kickout_message);
            onMeetingDismissed();
            DialogHelper.showKickoutDialog(this, title, body, new MeetingEventCallback(this));
        }
    }

    public final void startCallMeTimer() {
        // Any running countdown is cancelled but the remaining time is kept, and counting restarts
        // from it in 1 s ticks. For example, a timer cancelled with 30000 ms left and restarted
        // without a reset runs for 30 s.
        resetCallMeTimer(false);
        long seconds = callMeRemainingMillis / 1000;
        callMeTimer = new CountDownTimer(callMeRemainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                callMeRemainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                Analytics.trackEvent("Call Me Timer finished");
                // unpairPstnCall reads the phone state to choose which GUIDs to release, so it
                // must run before the state is set to 0.
                unpairPstnCall();
                PhoneStateMonitor.getInstance(MeetMeActivity.this).setState(0);
            }
        }.start();
    }

    @Override
    public void onVolumeChanged(int streamType) {
        // Content-only meetings ignore volume changes reported here.
        if (meetingModule != null && meetingModule.meetingMode != MeetingMode.CONTENT_ONLY) {
            meetingModule.adjustVolume(this, streamType);
        }
    }

    @Override
    public boolean isInBackground() {
        return inBackground;
    }

    public final void updateWaitingRoomTooltip() {
        if (waitingRoomTooltip == null) {
            return;
        }

        TextView text1 = (RobottoTextView) waitingRoomTooltip.findViewById(R.id.wr_upper_text);
        TextView text2 = (RobottoTextView) waitingRoomTooltip.findViewById(R.id.wr_lower_text);
        // A count above 0 formats participant_in_waiting_room with the plural participant string
        // and uses turn_on_off_waiting below it. A count of 0 uses no_one_in_waiting_room and
        // one_participant_arrive_turn_off_waiting. waitingRoomStore exists only after a first
        // connect.
        int participantCount = waitingRoomStore.waitingParticipants.getValue().size();
        String participantCountStr = getResources().getQuantityString(R.plurals.participant, participantCount, participantCount);
        String text1Str = participantCount > 0 ?
                String.format(getString(R.string.participant_in_waiting_room), participantCountStr)
                : getString(R.string.no_one_in_waiting_room);
        text1.setText(text1Str);
        String text2Str = participantCount > 0 ? getString(R.string.turn_on_off_waiting)
                : getString(R.string.one_participant_arrive_turn_off_waiting);
        text2.setText(text2Str);
    }

    @Override
    public void onWaitingRoomJoin(String newToken) {
        // Moves from the meeting into the waiting room. The new token is stored for the rejoin
        // that happens on approval, the module is released and the connection reset, media stops,
        // the recording indicator is hidden, meetingInfo is dropped and the waiting-room view
        // shows the current mic and camera state.
        if (isTeleHealthLanding()) {
            TeleHealthViewModel vm = teleHealthViewModel;
            vm.screenState = TeleHealthScreen.WaitingRoom.INSTANCE;
            ((MeetingCallManager) callController).isActive();
            vm.videoMuted = ((CameraHandler) cameraHandlerRef).isCameraOff();
        }
        // A scaled-down self view is scaled back up before the session is torn down.
        if (selfViewController != null && selfViewController.scaledDown) {
            refreshSelfView();
        }
        waitingRoomManager.inWaitingRoom = true;
        meetingInitParams.setNewMeetingToken(newToken);
        RalnorenApplication.getInstance(this).releaseModule();
        // Whether a phone leg was active is read before resetConnection. The dismantle it triggers
        // clears hasLeftBreakout, which isInCall reports, and onWaitingRoomApproved later reads
        // this saved flag.
        meetingInitParams.setPSTNFromWaitingRoom(hangUpButtons != null &&
                (hangUpButtons.callback != null && hangUpButtons.callback.isInCall()));
        resetConnection();
        meetingModule.leaveMeeting();
        meetingModule.mediaStreamsController.stopAll();
        RecordingIndicator indicator = recordingIndicator;
        // The indicator is stopped only if visible, and its animation is ended together with the
        // view.
        if (indicator.view.getVisibility() == View.VISIBLE) {
            indicator.view.setVisibility(View.GONE);
            indicator.animator.end();
        }
        meetingInfo = null;
        waitingRoomManager.showWaitingRoom(((MeetingCallManager) callController).isActive(),
                ((CameraHandler) cameraHandlerRef).isCameraOff());
        // The status is set to DISCONNECTED only after the waiting-room view is shown.
        meetingModule.meetingStatus = MeetingStatus.DISCONNECTED;
        if (tooltip != null && tooltip.isShowing()) {
            tooltip.dismiss();
        }

        // The Handler is bound to the current thread's looper, so the title is hidden after this
        // call returns.
        new Handler().post(new TitleHideAction(this));
    }

    @Override
    public void onWaitingRoomApproved(String newToken) {
        // A null token is ignored. On a telehealth landing, the landing is left, the views are
        // restored, the fragment removed and the moderator dialog shown, with an update task 2 s
        // later. Otherwise the waiting-room view is hidden.
        if (newToken != null) {
            Analytics.trackEvent("wrRequestApproved");

            if (isTeleHealthLanding()) {
                showTeleHealthLanding(false);
                restoreMeetingViews();
                teleHealthUIManager.removeFragment();
                final TeleHealthUIManager uiManager = teleHealthUIManager;
                teleHealthUIManager.showModeratorDialog();
                uiManager.handler.postDelayed(new TeleHealthUpdateTask(uiManager), 2000);

            } else {
                WaitingRoomViewManager manager = waitingRoomManager;
                Log.i(manager.tag, "Hide waiting Room View");
                // Content-only meetings keep the system bars hidden and only drop the content-only
                // waiting view. Other modes bring back the bars, the commute end button and the
                // controls.
                if (manager.meetingMode != MeetingMode.CONTENT_ONLY) {
                    DateFormats.showSystemBars(manager.hostActivity);
                    manager.waitingRoomView.setVisibility(View.GONE);
                    manager.endButtonCommuteView.setVisibility(View.VISIBLE);
                    manager.restoreControls();
                    manager.updateViews();
                } else {
                    DateFormats.hideSystemBars(manager.hostActivity);
                    manager.waitingRoomContentOnlyMode.setVisibility(View.GONE);
                }
            }

            waitingRoomManager.inWaitingRoom = false;
            meetingInitParams.setNewMeetingToken(newToken);
            meetingInitParams.setWaitingRoomScreenVisible(false);
            resetConnection();
            setBackgroundResources(true, new int[]{R.drawable.bg_in_meeting_day, R.drawable.bg_in_meeting_day,
                    R.drawable.bg_in_meeting_day});
            // The mic button stays disabled in PSTN mode.
            mMicToggleButton.setEnabled(meetingInitParams.getMeetingMode() != MeetingMode.PSTN);
            // App audio is switched back on only when a phone leg was recorded on entering the
            // waiting room and no call is active now. The phone state is forced to 0 before
            // onAppAudio, which reads it.
            if (hangUpButtons != null && (hangUpButtons.callback == null || !hangUpButtons.callback.isInCall())
                    && meetingInitParams.isPSTNFromWaitingRoom()) {
                PhoneStateMonitor.getInstance(this).state = 0;
                onAppAudio();
            }
            meetingInfo = null;
            MeetingSession module = meetingModule;
            // On the waiting-room switches, the selected state means off. A selected video switch
            // turns video off for the rejoin, and the audio switch works the same way.
            ImageView videoSwitch = waitingRoomManager.waitingRoomView.findViewById(R.id.videoSwitch);
            boolean videoOn = !videoSwitch.isSelected();
            ImageView audioSwitch = waitingRoomManager.waitingRoomView.findViewById(R.id.audioSwitch);
            boolean audioOn = !audioSwitch.isSelected();
            module.videoEnabled = videoOn;
            module.audioEnabled = audioOn;
            refreshControls();
        }
    }

    @Override
    public void setupHangUpButtons() {
        Log.i(TAG2, "initHangUp: ");
        super.setupHangUpButtons();
        // hangUpButtons calls back into this activity, so isInCall() reports this
        // activity's flag.
        hangUpButtons.callback = this;
    }

    @Override
    public void setupMeetingUi() {
        // Each call replaces the metrics session, the stats uploader, the call manager's mute task
        // and the camera handler's audio control with new ones built on the meeting service. The
        // self view is created only once.
        meetingMetrics = new DefaultMetricsSession(meetingService);
        registerParticipantGuid();
        statsUploader = new StatsUploader(meetingService);
        callController.muteScheduler = new FallbackMuteTask(meetingService);
        cameraHandlerRef.audioControl = new VideoMuteHandler(meetingService);
        if (selfViewController == null) {
            selfViewController = createSelfView();
        }
    }

    @Override
    public void onBackgroundHide() {
        hideMoreControls();
    }

    @Override
    public void onSelfViewRefresh() {
        // The self view is scaled down only when it is full size and the network is connected. The
        // network and mute indicators become INVISIBLE, keeping their space, and refreshSelfView
        // scales the view back up.
        boolean isConnected = NetworkUtils.isConnected(this);
        if (selfViewController != null && !selfViewController.scaledDown
                && isConnected) {
            selfViewController.selfViewLayout.hideCamSwitch();
            refreshLayout();
            collapseControls();
            SelfViewPresenter controller = selfViewController;
            controller.scaleDown();
            SelfViewLayout layout = controller.selfViewLayout;
            controller.hideSelfViewControls();
            layout.mNWStrengthIndicator.setVisibility(View.INVISIBLE);
            layout.mAudMuteIndicator.setVisibility(View.INVISIBLE);
            controller.applyLayoutParams();
        }
    }

    @Override
    public void startInterpreters(boolean locked) {
        onInterpreterClicked(locked);
    }

    @Override
    public void stopInterpreters() {
        onRemoveInterpreter();
    }

    @Override
    public void onShareSelected() {
        onLiveInterpretationClicked();
    }

    @Override
    public void onAudioSwitched() {
        onAppAudio();
    }

    @Override
    public void onRemoveInterpreter() {
        DialogHelper.showConfirmDialog(this, getString(R.string.remove_interpreter), getString(R.string.current_interpreter_remove),
                getString(R.string.remove), getString(R.string.cancel), new InterpreterDialogCallback(this));
    }

    /**
     * Answer of the remove-interpreter dialog. MeetMeSuccessAction reaches the activity through it.
     */
    public static final class InterpreterDialogCallback implements DialogHelper.DialogCallback {
        public final MeetMeActivity activity;

        public InterpreterDialogCallback(MeetMeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAction() {
            // Removes the selected interpreter's endpoint, with success handled by
            // MeetMeSuccessAction. With no selection, no endpoint GUID or a failed removal, the
            // bottom sheet's interpreter flag is cleared instead. The request joins the activity's
            // compositeDisposable, so it is disposed with the rest.
            RosterItemModel interpreter = activity.interpreterViewModel.selectedInterpreter;
            if (interpreter != null && interpreter.endpointGUID != null) {
                activity.compositeDisposable.add(activity.meetingService
                        .removeEndpoint(interpreter.endpointGUID)
                        .compose(CompletableSchedulerTransformer.INSTANCE)
                        .subscribe(new MeetMeSuccessAction(this), throwable -> {
                            throwable.printStackTrace();
                            BottomSheetFragment sheet = activity.bottomSheetFragment;
                            if (sheet != null) {
                                sheet.interpreterSelected = false;
                            }
                        }));
            } else {
                BottomSheetFragment fragment = activity.bottomSheetFragment;
                if (fragment != null) {
                    fragment.interpreterSelected = false;
                }
            }
        }
        @Override
        public void onCancel() { }
        @Override
        public void onExtra() { }
        @Override
        public void onDismiss() { }
    }

    @Override
    public boolean isInCall() {
        return hasLeftBreakout;
    }


    @Override
    public void setAppAudio(boolean isAppAudio) {
        // In a connected content-only meeting with no presentation and no screen share, the media
        // status UI also changes: it is hidden while app audio is on and refreshed when it is off.
        // In every other case only the more controls are shown or hidden.
        if (bottomSheetFragment != null) {
            bottomSheetFragment.appAudioEnabled = isAppAudio;
        }
        this.isAppAudio = isAppAudio;
        if (meetingModule != null && meetingModule.meetingMode == MeetingMode.CONTENT_ONLY
                && !meetingModule.isPresentationActive && !meetingModule.screenShareManager.screenShareHelper.isSharing
                && meetingModule.meetingStatus == MeetingStatus.CONNECTED) {
            if (isAppAudio) {
                showMoreControls();
                mMediaStatusUI.setVisibility(View.GONE);
            } else {
                hideMoreControls();
                mMediaStatusUI.refresh();
            }
        } else {
            if (isAppAudio) {
                showMoreControls();
            } else {
                hideMoreControls();
            }
        }
    }

    @Override
    public boolean isVideoEnabledOnJoin() {
        // True only when the features exist, audio-mute-on-entry is set and this user is not the
        // moderator; null features give false.
        return meetingInfo.getFeatures() != null &&
                meetingInfo.getFeatures().isAudioMuteOnEntry() &&
                !meetingInfo.isModerator();
    }

    @Override
    public void reconnectAfterNetworkRestore() {
        // The flag is set before reconnect2, so the following onMeetingJoined skips the breakout
        // dialogs and reports the join as a reconnect.
        isReconnect = true;
        reconnect2(false);
    }

    @Override
    public void onKickedOut() {
        // onMeetingEnded also comes here. Overlays are closed and a long toast is shown before the
        // module leaves the meeting.
        Analytics.trackEvent("moderatorKickOutParticipant");
        closeOverlays();
        Toast.makeText(this, getString(R.string.moderator_kickout_message), Toast.LENGTH_LONG).show();
        meetingModule.leaveMeeting();
    }

    @Override
    public void finish() {
        // If the join carried an app callback URI, it is opened with ACTION_VIEW before finishing.
        // A parse error or a missing handler is logged and finishing still goes ahead.
        MeetingInitParams meetingInitParams = this.meetingInitParams;
        if (meetingInitParams != null) {
            String appCallBack = meetingInitParams.getAppCallback();
            if (appCallBack != null) {
                try {
                    Uri uri = Uri.parse(appCallBack);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    Log.w(TAG2, "Exception while creating App callback intent");
                    e.printStackTrace();
                }
            }
        }
        super.finish();
    }

    @Override
    public void onAppAudio() {
        // Returns audio to the app. Capabilities are republished, the media-stream override is
        // turned off and directions reapplied, the call-me countdown is reset to 45 s, telehealth
        // controls are shown and a toast confirms the switch.
        Log.i(TAG2, "On App Audio");
        if (appAudioParticipantIds != null) {
            appAudioParticipantIds.clear();
        }
        if (meetingModule != null) {
            updateCapabilities(meetingModule.meetingMode);
            MediaStreamsController streamsController = meetingModule.mediaStreamsController;
            streamsController.overrideEnabled = false;
            streamsController.applyDirections();
        }
        resetCallMeTimer(true);
        if (isTeleHealthLanding()) {
            teleHealthViewModel.setControlsVisible(true);
        }
        // Both mic buttons show the hard-muted icon while the call manager reports muted, and the
        // normal icon otherwise.
        if (callController != null && ((MeetingCallManager) callController).muted) {
            mMicToggleButton.setButtonDrawable(getDrawable(R.drawable.ic_mic_hard_muted_control));
        } else {
            mMicToggleButton.setButtonDrawable(getDrawable(R.drawable.btn_audio));
        }


        if (callController != null && ((MeetingCallManager) callController).muted) {
            mMicCommuteToggleButton.setButtonDrawable(getDrawable(R.drawable.ic_hard_mute_commute_mode));
        } else {
            mMicCommuteToggleButton.setButtonDrawable(getDrawable(R.drawable.btn_audio_commute));
        }

        ToastInfoView.show(this, getString(R.string.using_app_audio), Toast.LENGTH_SHORT);
    }

    @Override
    public void onCallMeRequest(CallMeRequestParams requestParams) {

        // Pop the back stack if a fragment is showing
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }

        LiveStatusListener.LiveStatus liveStatus = socketClient.currentStatus();
        // The request is refused when the socket reports the lonely-participant status and the
        // module is missing or also lonely. A module that is not lonely lets it through.
        boolean reject = liveStatus != null && liveStatus == LiveStatusListener.LiveStatus.LONELY_PARTICIPANT
                && (meetingModule == null || meetingModule.isLonely());

        if (reject) {
            ToastInfoView.show(this, getString(R.string.call_me_not_allowed), Toast.LENGTH_SHORT);
        }

        if (reject) return;

        // The same telemetry object goes to the success and failure handlers and to
        // CallMeInitiatedAction, which runs after either outcome, so that action sees what the
        // handlers put in it.
        JSONObject callMeTelemetry = new JSONObject();
        // The call-me leg is paired to this endpoint's participant GUID, so meetingInfo and its
        // endpoint must be set.
        requestParams.setPairedParticipantGuid(meetingInfo.getEndpoint().getParticipantGuid());
        meetingService.requestCallMe(requestParams).compose(SchedulerTransformer.INSTANCE)
                .doAfterTerminate(new CallMeInitiatedAction(callMeTelemetry))
                .subscribe(new CallMeSuccessHandler(this, callMeTelemetry), new CallMeFailureHandler(this, callMeTelemetry));
    }

    @Override
    public void onInvitesSelected(Set<String> emails) {
        // The chosen addresses are sent through updateTags. SentToastRunnable shows the sent toast
        // on success, and errors are only logged.
        compositeDisposable2.add(meetingService.updateTags(emails)
                .compose(CompletableSchedulerTransformer.INSTANCE)
                .subscribe(new SentToastRunnable(this), InviteEmailErrorLogger.INSTANCE));
    }

    @Override
    public void reconnect2Setup() {
        ((CameraHandler) cameraHandlerRef).reconnecting = true;
        ((MeetingCallManager) callController).reconnecting = true;
    }

    @Override
    public void onMeetingDismissed() {
        // Polling is detached first so the socket stops calling this activity. Listeners are then
        // released and the layouts dismantled on the UI thread. resetConnection repeats this
        // sequence after its own join call.
        if (socketClient != null) {
            socketClient.pollingListener = null;
        }

        super.releaseMeetingListeners();
        runOnUiThread(this::dismantleLayouts);

    }

    @Override
    public void setupChat(boolean reset) {
        // The chat dialog is built only when a reset is requested and none exists. The
        // private-chat listener is hooked only when that feature is on, and a telehealth landing
        // gets the telehealth manager. The parent's setupChat runs in every case.
        if (reset && chatDialog == null) {
            chatDialog = new MeetMeChatDialog(this, meetingInfo, meetingModule);
            chatDialog.setup(meetingInfo.getMeetingTitle(),
                    meetingInfo.getFeatures().isPrivateChatEnabled());

            if (socketClient != null) {
                if (meetingInfo.getFeatures().isPrivateChatEnabled()) {
                    socketClient.setPrivateChatListener(chatDialog.getPrivateChatListener());
                }
            }
            if (isTeleHealthLanding() && teleHealthUIManager != null) {
                ((MeetMeChatDialog) chatDialog).setTeleHealthManager(teleHealthUIManager);
            }
        }
        super.setupChat(reset);
    }

    @Override
    public void onShown() {
        // Resets the title's chat indicator. For a non-moderator outside commute mode, the
        // clear-chat-history banner then shows for 2 s. The previous timer is disposed first, so
        // an older timer cannot hide a newer banner.
        mTitleView.resetTitleIndicator();
        if (clearChatBannerDisposable != null) {
            clearChatBannerDisposable.dispose();
        }
        if (meetingInfo != null && !meetingInfo.isModerator()) {
            if (meetingModule != null && meetingModule.meetingMode != MeetingMode.COMMUTE) {
                mClearChatHistoryBanner.setVisibility(View.VISIBLE);
                clearChatBannerDisposable = Observable.timer(2, TimeUnit.SECONDS)
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ClearChatBannerConsumer(this));
            }
        }
    }


    @Override
    public void bindMeetingServices() {
        // Creates a new socket client for this join and makes it the module's roster state
        // manager. Its roster holder feeds the server layout manager and the participant component
        // that the tiles use. Called from onMeetingJoined for meetings that are not test meetings.
        socketClient = new MeetMeSocketClient(meetingInfo, meetingModule, meetingService, meetingRepository);
        meetingModule.rosterStateManager = socketClient;
        meetme.roster.RosterItemHolder rosterItemHolder = new meetme.roster.RosterItemHolder(socketClient);
        serverLayoutManager = new ServerLayoutManager(rosterItemHolder, meetingService, compositeDisposable);
        // The participant component of this join supplies the tiles' view model (RemoteViewFragment, SequinFragment).
        app.di.AppComponentHolder components = (app.di.AppComponentHolder) RalnorenApplication.getInstance(this).moduleFactory;
        components.helperComponent = ((app.di2.DaggerMeetingComponent) components.rootComponent).new ParticipantComponentImpl(
                new app.di2.FeatureDependencies(socketClient, rosterItemHolder, serverLayoutManager, meetingInfo));
        bottomSheetFragment.serverLayoutManager = serverLayoutManager;
        socketClient.eventHandler = this;
        socketClient.rosterStore = this;
        socketClient.rosterListener = this;
        socketClient.raiseHandListener = meetingModule.raiseHandRosterController;
        // The activity and session hooks are set here only when a phone is already paired.
        // onNumberSelected sets activityRef later for a new dial-in.
        if (PhoneStateMonitor.getInstance(this).state != 0) {
            socketClient.activityRef = this;
            socketClient.sessionHandler = this;
        }
        socketClient.connectionCallback = this;
        socketClient.meetingStore = this;
        socketClient.pollingListener = this;
        // Every listener is set before connect, so events that arrive right after connecting
        // already have a receiver.
        socketClient.connect(null);
        super.bindMeetingServices();
    }

    @Override
    public void onNumberSelected(PstnPairingResponse pstnPairingResponse) {
        Log.i(TAG2, " onDialPStn ");
        super.onNumberSelected(pstnPairingResponse);
        // For a partner-enabled number nothing else happens after the parent's handling. Otherwise
        // the pairing is stored for unpairPstnCall and onPairPstnRequested, and
        // pstnDialInConnected is set.
        if (pstnPairingResponse.isPartnerEnabled()) {
            return;
        }
        Log.i(TAG2, "gswitchToPhoneAudio: clicked");
        meetingInitParams.setPstnInitInfo(pstnPairingResponse);
        pstnDialInConnected = true;
        String connectionGuid = pstnPairingResponse.getConnectionGuid();
        if (socketClient != null) {
            socketClient.activityRef = this;
        }
    }

    @Override
    public void onDisconnected2() {
        // Decides whether to offer a rating before finishing. Demo codes and missing meeting info
        // skip the rating entirely. With call rating enabled, RatingActivity starts directly with
        // TNPS off; otherwise the launch count rises by one and TNPS may be shown.
        RateMeetingLauncher launcher = rateMeetingLauncher;
        launcher.currentTime = System.currentTimeMillis();
        MeetingInfo ratedMeeting = launcher.meetingInfo;
        if (ratedMeeting != null && !JoinUtil.isDemoCode(ratedMeeting.getMeetingId())) {
            if (!launcher.feedbackManager.isCallRatingEnabled()) {
                MeetingTNPSInfo tnpsInfo = launcher.meetingInfo.getTnpsInfo();
                int meetingCount = launcher.feedbackManager.getLaunchCount();
                launcher.feedbackManager.setLaunchCount(meetingCount + 1);
                // TNPS needs the feature, the TNPS info and a targeted role: a moderator needs
                // isModerators, and anyone else needs isAttendees.
                if (launcher.meetingInfo.getFeatures().isTnpsEnabled() && launcher.meetingInfo.getTnpsInfo() != null
                        && (launcher.meetingInfo.isModerator() || launcher.meetingInfo.getTnpsInfo().isAttendees())
                        && (!launcher.meetingInfo.isModerator() || launcher.meetingInfo.getTnpsInfo().isModerators())) {
                    long currentTimeMillis = System.currentTimeMillis();
                    TNPSStartInfo info = launcher.feedbackManager.getTnpsStartInfo();
                    // Without stored start info, no rating screen is shown at all.
                    if (info != null) {
                        // 86400000 ms per day
                        if (!info.isTNPSShownFirstTime()) {
                            // The first TNPS appears once start_time days have passed since the
                            // stored start. For example, start_time 3 with start T needs T + 3 ×
                            // 86400000 = T + 259200000 ms, after which the first-shown flag and
                            // the last sync time are saved.
                            long startTime = info.getStartTime();
                            if (currentTimeMillis >= tnpsInfo.getStart_time() * 86400000L + startTime) {
                                launcher.showRateMeetingScreen(true);
                                launcher.feedbackManager.setLastSyncTime(currentTimeMillis);
                                info.setTNPSShownFirstTime(true);
                                launcher.feedbackManager.setTnpsStartInfo(info);
                            } else {
                                launcher.showRateMeetingScreen(false);
                            }
                        } else {
                            // Later TNPS prompts come every rate days after the last one. A rate
                            // of 30 needs 2592000000 ms since the last sync time.
                            long lastShownTime = launcher.feedbackManager.getLastSyncTime();
                            if (currentTimeMillis >= tnpsInfo.getRate() * 86400000L + lastShownTime) {
                                launcher.showRateMeetingScreen(true);
                                launcher.feedbackManager.setLastSyncTime(currentTimeMillis);
                            } else {
                                launcher.showRateMeetingScreen(false);
                            }
                        }
                    }
                } else {
                    launcher.showRateMeetingScreen(false);
                }
            } else {
                Intent intent = new Intent(launcher.activity, RatingActivity.class);
                intent.putExtra("rate_meeting_info", (android.os.Parcelable) launcher.buildRateMeetingData(false));
                intent.putExtra("show_tnps", false);
                intent.putExtra("qscore", false);
                intent.putExtra("show_fcm", false);
                intent.putExtra("meetingId", launcher.meetingInfo.getMeetingId());
                launcher.activity.startActivity(intent);
            }
        }
        // finish runs after the parent's handling, so any app callback URI is opened as the screen
        // closes.
        super.onDisconnected2();
        finish();
    }

    @Override
    public void registerMeetingListeners() {
        // The screen-share presenter and liveStatusListener, which sends the queued call-me
        // request, are added before the parent registers its own listeners. socketClient must
        // already exist.
        socketClient.addRosterListener(screenSharePresenter);
        socketClient.addLiveStatusListener(liveStatusListener);
        super.registerMeetingListeners();
    }

    @Override
    public void onMeetingEnded() {
        onKickedOut();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order, stopping at the first case that applies: a visible
        // live-interpretation fragment, a visible telehealth fragment, a scaled-down self view,
        // open overlays or the call-me screen, a connected breakout, and finally hang up.
        if (isLiveInterpretationAvailable()) {
            LiveInterpretationController controller = liveInterpretationController;
            if (controller != null) {
                Fragment fragment = controller.liveInterpretationFragment;
                if (fragment != null && fragment.isVisible()) {
                    liveInterpretationController.removeFragment();
                    return;
                }
            }
        }

        if (isTeleHealthLanding()) {
            TeleHealthUIManager manager = teleHealthUIManager;
            if (manager != null && manager.isFragmentVisible() && hangUpButtons != null) {
                long joined = joinedTime;
                TeleHealthFragment fragment = teleHealthUIManager.fragment;
                if (fragment != null) {
                    // On pager page 0, back exits check-in. On page 1, it hides the articles if
                    // they are shown, moves to the entertainment screen once completed, or
                    // otherwise saves a started, unsubmitted form and returns to page 0. An empty
                    // or submitted form exits check-in instead.
                    ViewPager pager = (NonSwipeableViewPager) fragment.findCachedView(R.id.viewPager);
                    if (pager != null && pager.getCurrentItem() == 0) {
                        fragment.exitCheckIn(joined);
                    }
                    ViewPager pager1 = (NonSwipeableViewPager) fragment.findCachedView(R.id.viewPager);
                    if (pager1 != null && pager1.getCurrentItem() == 1) {
                        ViewFlipper flipper = (ViewFlipper) fragment.findCachedView(R.id.teleHealthScreenFlipper);
                        if (flipper.getDisplayedChild() == 1) {
                            fragment.hideArticles();
                        } else if (fragment.getViewModel().completed) {
                            fragment.showEntertainmentScreen();
                        } else {
                            FormState formState = fragment.getViewModel().formState;
                            FormState emptyState = FormState.Empty.INSTANCE;
                            if (!Objects.equals(formState, emptyState) && !fragment.getViewModel().isFormSubmitted()) {
                                if (!fragment.getViewModel().isFormSubmitted()
                                        && !Objects.equals(fragment.getViewModel().formState, emptyState)) {
                                    fragment.getViewModel().saveForm();
                                }
                                ViewPager pager2 = (NonSwipeableViewPager) fragment.findCachedView(R.id.viewPager);
                                if (pager2 != null) {
                                    pager2.setCurrentItem(0);
                                }
                                Analytics.trackEvent("teleVisitCheckInScreenEntered");
                            } else {
                                fragment.exitCheckIn(joined);
                            }
                        }
                    }
                }
                // Back is consumed even when no telehealth page matched, so it never falls through
                // to hang up while the telehealth fragment is visible.
                return;
            }
        }

        if (selfViewController != null && selfViewController.scaledDown
                && meetingModule.meetingStatus == MeetingStatus.CONNECTED) {
            // Scaling back up is posted 250 ms later on uiHandler, and the back press is consumed.
            uiHandler.postDelayed(this::refreshSelfView, 250);
            return;
        }

        // dismissCallMeFragment runs only when closeOverlays closed nothing, because of
        // short-circuit evaluation.
        if (closeOverlays() || dismissCallMeFragment()) {
            return;
        }

        if (meetingModule != null
                && meetingModule.meetingStatus == MeetingStatus.CONNECTED
                && meetingModule.meetingType == MeetingType.BREAKOUT_MEETING) {
            showLeaveBreakoutDialog();
            return;
        }
        if (hangUpButtons != null) {
            // hangUp receives the join time of the current meeting.
            hangUpButtons.hangUp(true, joinedTime);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resources can differ per configuration, so the caption box width, height and text size
        // are reloaded from dimensions after every change.
        updateOrientation();

        if (tooltip != null && tooltip.isShowing()) {
            tooltip.dismiss();
            showTooltip();
        }

        ViewGroup.LayoutParams layoutParams = txtClosedCaptionContainer.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.transcriptViewContainerWidth);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.transcriptViewContainerHeight);
        txtClosedCaptionContainer.invalidate();
        // The changed layout params take effect only after requestLayout.
        txtClosedCaptionContainer.requestLayout();
        txtClosedCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.transcriptViewTextSize));
    }

    @Override
    public void onDismiss() {
        dismissCallMeFragment();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The gamepad START button toggles the mic through the same click path as the on-screen
        // button: the main button in normal, LBM and PSTN modes, and the commute button in commute
        // mode. SELECT toggles the camera only in PSTN and normal modes. The key is still passed
        // to the parent, and meetingModule must be set.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_START:
                // Toggles the microphone
                MeetingMode meetingMode = meetingModule.meetingMode;
                if (meetingMode == MeetingMode.NORMAL || meetingMode == MeetingMode.LBM || meetingMode == MeetingMode.PSTN) {
                    mMicToggleButton.callOnClick();
                } else if (meetingMode == MeetingMode.COMMUTE) {
                    mMicCommuteToggleButton.callOnClick();
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                // Toggles the camera
                if (meetingModule.meetingMode == MeetingMode.PSTN || meetingModule.meetingMode == MeetingMode.NORMAL) {
                    mCamToggleButton.callOnClick();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        Log.i(TAG2, "onCreate");
        RalnorenApplication application = (RalnorenApplication) getApplicationContext();
        application.setAppSharing(true);
        super.onMAMCreate(savedInstanceState);
        notificationController = new NotificationHelper(this);

        updateOrientation();

        isFirstConnect = readIntentExtras(getIntent(), false);
        meetingStartTime = System.currentTimeMillis();

        clientRosterProperties = new PushRoster.ClientRosterProperties();
        clientRosterContainer = new PushRoster.CRPContainer();

        if (isFirstConnect) {
            Analytics.trackEvent("Joining Meeting In Progress");
            createMeetingModule();
            // The waiting-room store and LonelyModeView exist only after a first connect.
            // updateWaitingRoomTooltip, onMeetingJoined and the call-me listener use them without
            // null checks.
            waitingRoomStore = new WaitingRoomModeratorManager(meetingService, compositeDisposable);
            notificationController.showNotification(getString(R.string.connect_meeting));
            meetingModule.meetingEventListener = this;
            LonelyModeView presenter = new LonelyModeView(this, true);
            presenter.meetingState = meetingModule;
            contentPresenter = presenter;
            // The lonely-participant banner; the waiting-room state and the roster update it.
            audioSettingsController = new LiveBannerPanel(this, findViewById(R.id.root_view), meetingModule);
            Bundle bundle = new Bundle();
            bundle.putBoolean("event_key", false);
            bundle.putBoolean("show_mail", true);
            // The bottom sheet is built with event_key false and show_mail true, and it gets this
            // activity as its host.
            BottomSheetFragment fragment = new BottomSheetFragment();
            fragment.setArguments(bundle);
            bottomSheetFragment = fragment;
            fragment.meetMeHost = this;
            initTeleHealthViewModel(false);
            initInterpreterViewModel();
            initLiveInterpretationViewModel();
            initViews();
            View facebookView = findViewById(R.id.recording_fb_live_view).findViewById(R.id.fb_indicator);
            facebookLiveInfoUi = new FacebookLiveInfoUI(this, facebookView);
            facebookLiveInfoUi.banner = new LiveBannerController(this, findViewById(R.id.fb_banner));
            startAudioIndicatorDelayed();
            if (DateFormats.isInMultiWindowMode(this)) {
                Analytics.trackStringEvent("Multiwindow Mode", "Meetings Started");
            }
            isAppAudio = NetworkUtils.isConnected(this);
            meetingModule.initFiberManager();
            // bindMeetingServices sets this again with the client it creates.
            meetingModule.rosterStateManager = socketClient;
            PhoneStateMonitor phoneStateMonitor = PhoneStateMonitor.getInstance(this);
            phoneStateMonitor.offhookHandler.setLeaveCallbacks(this);
            phoneStateMonitor.ringingHandler.setLeaveCallbacks(this);
            // The monitor holds this activity only through a WeakReference, and onMAMDestroy sets
            // the callback back to null.
            phoneStateMonitor.callback = new WeakReference<>(this);
            meetingModule.addMeetingListener(this);
            // This activity is added to the event handler's pending list. onMAMDestroy removes it,
            // and resetConnection clears the whole list.
            meetingModule.meetingEventHandler.pendingMessages.add(this);
            // IntPair events on the bus reach MeetMeFlagResetAction, and audio-source errors are
            // logged. onMeetingJoined adds a second IntPair subscriber for settings.
            io.reactivex.rxjava3.disposables.Disposable disposable = RxBus.getInstance().subscribe(IntPair.class, new MeetMeFlagResetAction(this),
                    AudioSourceErrorLogger.INSTANCE);

            compositeDisposable.add(disposable);

            //Analytics
            if (meetingInitParams != null &&
                    !TextUtils.isEmpty(meetingInitParams.getMeetingId()) &&
                    JoinUtil.isDemoCode(meetingInitParams.getMeetingId()))
                Analytics.trackEvent("Join Test Call");
        } else {
            new Handler().postDelayed(new MeetMeRefreshListener(this), 300);
        }

        ImageView peopleIcon = mTitleView.findViewById(R.id.people_icon);
        // Taps within 1 s of an accepted tap are dropped. For example, taps at 0, 400 and 1200 ms
        // open the roster at 0 and 1200.
        compositeDisposable.add(RxView.clicks(peopleIcon)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new PeopleIconClickConsumer(this))
        );
        Looper mainLooper = Looper.getMainLooper();
        uiHandler = new Handler(mainLooper);
    }

    @Override
    public void onMAMDestroy() {
        // Pending posts and the countdown are stopped. A call-me leg (state 2) is ended only while
        // hasLeftBreakout is false. The activity is then unhooked from the phone monitor and the
        // module, the module released and the three banner and caption timers disposed before the
        // parent's destroy.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        if (facebookLiveInfoUi != null) {
            facebookLiveInfoUi.hide();
        }

        if (teleHealthUIManager != null) {
            teleHealthUIManager.handler.removeCallbacksAndMessages(null);
        }
        resetCallMeTimer(true);
        if (!hasLeftBreakout) {
            if (PhoneStateMonitor.getInstance(this).state == 2) {
                endCall();
            }
        }
        pendingIds.clear();
        PhoneStateMonitor.getInstance(this).callback = null;
        releaseAudioState();
        dismantleFull();
        if (meetingModule != null) {
            meetingModule.meetingListeners.remove(this);
            meetingModule.meetingEventHandler.pendingMessages.remove(this);
        }

        RalnorenApplication.getInstance(this).releaseModule();
        if (waitingRoomBannerDisposable != null) {
            waitingRoomBannerDisposable.dispose();
        }

        if (closedCaptionDisposable != null) {
            closedCaptionDisposable.dispose();
        }

        if (clearChatBannerDisposable != null) {
            clearChatBannerDisposable.dispose();
        }
        waitingRoomTooltip = null;

        super.onMAMDestroy();
    }

    @Override
    public void onMAMNewIntent(Intent intent) {
        super.onMAMNewIntent(intent);

        Log.i(TAG2, "Entering on new intent");

        // A notification tap whose notify_action is new_chat opens the chat dialog.
        if (intent != null && "new_chat".equals(intent.getStringExtra("notify_action"))) {
            showChatDialog();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        if (isInMultiWindowMode) {
            Analytics.trackStringEvent("Multiwindow Mode", "Meetings Entered");
        } else {
            Analytics.trackStringEvent("Multiwindow Mode", "Meetings Exited");
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        if (facebookLiveInfoUi != null) {
            facebookLiveInfoUi.isForeground = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (facebookLiveInfoUi != null) {
            facebookLiveInfoUi.isForeground = true;
        }
        inBackground = false;
        if (PhoneStateMonitor.getInstance(this).state != 0) {
            Analytics.trackBooleanEvent("Switch to App in PSTN paired mode", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        inBackground = true;

        // Disconnect a connected meeting when data saver is on
        if (!isAudioMuteOnEntry && (callStateListenersRef == null || !((ScreenShareManager) callStateListenersRef).screenShareHelper.isSharing)
                && meetingModule != null && meetingModule.meetingStatus != MeetingStatus.DISCONNECTED) {
            if (dataSaverHelper.isDataRestricted(this)) {
                Analytics.trackStringEvent("Data saver disconnect", "Meetings ");
                meetingModule.leaveMeeting();
                return;
            }
        }

        if (facebookLiveInfoUi != null) {
            facebookLiveInfoUi.isForeground = false;
        }
        if (PhoneStateMonitor.getInstance(this).state != 0) {
            Analytics.trackBooleanEvent("Switch to App in PSTN paired mode", false);
        }
    }

    @Override
    public void onPairPstnRequested() {
        // Cancel the PSTN notification
        NotificationUtils.cancelNotification(6031910, this);
        // Releases the dial-in pairing with the GUIDs that onNumberSelected stored. The request
        // retries up to twice, and MeetMeFlagResetAction runs whatever the outcome. endCall
        // reaches this for phone state 1.
        PstnPairingResponse pstnParticipantPairingRequest = new PstnPairingResponse();
        pstnParticipantPairingRequest.setSeamEndpointGuid(
                meetingInitParams.getPstnInitInfo().getSeamEndpointGuid());
        pstnParticipantPairingRequest.setConnectionGuid(
                meetingInitParams.getPstnInitInfo().getConnectionGuid());
        io.reactivex.rxjava3.core.Completable unpairCompletable = meetingService.unpairPstn(pstnParticipantPairingRequest);
        unpairCompletable.compose(CompletableSchedulerTransformer.INSTANCE).retry(2L)
                .doFinally(new MeetMeFlagResetAction(this))
                .subscribe(new PstnDisconnectRunnable(this), PstnDisconnectErrorConsumer.INSTANCE);

    }


    @Override
    public void onMeetingFinishCheck() {
        // Invite requests still in flight are disposed, and a visible invite dialog is closed.
        boolean disposed = compositeDisposable2.isDisposed();
        if (!disposed) {
            compositeDisposable2.dispose();
        }
        if (inviteEmailDialog != null && inviteEmailDialog.isVisible())
            inviteEmailDialog.dismiss();
    }

    @Override
    public void onMeetingJoined() {
        // Runs on every join, including rejoins after the waiting room or a breakout move. In
        // order it handles join-time analytics, the title, phone-pairing media, bottom-sheet
        // wiring, the socket bind, the roster, parent setup, lonely-mode info, the rating
        // launcher, join analytics, breakout views and stream subscriptions.
        SchedulerTransformer schedulerTransformer = SchedulerTransformer.INSTANCE;
        Analytics.trackEvent("Meeting Joined");
        if (meetingInitParams != null) {
            try {
                // Reports the time since the tracker for this join source started. Sources 4 to 7
                // each have their own event, and any other source is only stopped. An
                // IllegalAccessException from TimeTracker is printed and the join goes on.
                int startTime = TimeTracker.getElapsed(meetingInitParams.getMeetingJoinSource());
                switch (meetingInitParams.getMeetingJoinSource()) {
                    case 4: {
                        Analytics.trackLongEvent("Join time(Join By Id)", startTime);
                        break;
                    }
                    case 5: {
                        Analytics.trackLongEvent("join time(Join By URL)", startTime);
                        break;
                    }
                    case 6: {
                        Analytics.trackLongEvent("join time(ME Page)", startTime);
                        break;
                    }
                    case 7: {
                        Analytics.trackLongEvent("join time(Meeting Details Page)", startTime);
                        break;
                    }
                    default:
                        break;
                }
                TimeTracker.stop(meetingInitParams.getMeetingJoinSource());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        try {
            // Tracker 3 is reported as the splash join time and then stopped, whatever the join
            // source.
            int startTime = TimeTracker.getElapsed(3);
            Analytics.trackLongEvent("Join time(Splash)", startTime);
            TimeTracker.stop(3);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        registerParticipantGuid();
        mTitleView.setMeetingMode(true);
        mViewLockMeeting.setVisibility(View.GONE);
        mTitleView.setMeetingTitle();

        // With a phone paired, the stream override is turned on, a MediaStreamsState built from
        // the current state is kept as savedState, and directions are applied. State 2 starts the
        // call-me countdown with a progress toast; while switching meetings it starts silently,
        // and only if hasLeftBreakout is false.
        if (PhoneStateMonitor.getInstance(this).state != 0) {
            MediaStreamsController mediaStreamsController = meetingModule.mediaStreamsController;
            mediaStreamsController.overrideEnabled = true;
            mediaStreamsController.savedState = new MediaStreamsState(mediaStreamsController.state);
            mediaStreamsController.applyDirections();

            if (PhoneStateMonitor.getInstance(this).state == 2) {
                if (!meetingModule.isSwitchingMeeting) {
                    ToastInfoView.show(this, getString(R.string.call_me_progress), Toast.LENGTH_SHORT);
                    startCallMeTimer();

                } else if (!hasLeftBreakout) {
                    startCallMeTimer();
                }
            }

            if (PhoneStateMonitor.getInstance(this).state == 1) {
                boolean switchingMeeting = meetingModule.isSwitchingMeeting;
                onCallMePaired();
            }
        }

        //Set the Caller Instance to receive volume change callbacks
        MeetingCallManager controller = callController;
        if (controller != null) {
            controller.callStateMarker = this;
        }

        MeetingInfo callbackMeetingInfo = meetingService.getMeetingInfo();
        bottomSheetFragment.pstnListener = this;
        // The sheet's dial-in button opens the meeting's dial-in numbers; a chosen number comes back to this screen.
        bottomSheetFragment.callController = new app.meeting.pstn.PstnPresenter(this, callbackMeetingInfo, this);
        // The sheet's raise-hand, waiting-room and caption options follow this meeting's managers (its layout
        // option follows the layout manager made with the socket client, in bindMeetingServices).
        bottomSheetFragment.meetingState = raiseHandRosterController;
        bottomSheetFragment.captionState = waitingRoomStore;
        bottomSheetFragment.closedCaptionManager = closedCaptionManager;
        meetingModule.screenShareManager.addListener(bottomSheetFragment);

        // The PSTN tooltip is allowed only on a phone-capable device with dial-in info, pairing
        // enabled and an unencrypted meeting. A null anywhere along that chain gives false.
        boolean isPstnPairedAllowed = callbackMeetingInfo != null && DateFormats.isPhoneCapable(this) && (callbackMeetingInfo.getPstnInfo() != null)
                && callbackMeetingInfo.getFeatures() != null &&
                callbackMeetingInfo.getFeatures().isPstnPairingEnabled() && !callbackMeetingInfo.getFeatures().isEncrypted();

        // Test meetings get no socket bind and no talking banner, and they show status text
        // instead of the meeting details.
        boolean isTestMeeting = JoinUtil.isDemoCode(meetingInitParams.getMeetingId());
        if (!isTestMeeting && meetingInfo != null) {
            pendingIds.clear();
            bindMeetingServices();
            socketClient.contentListener = facebookLiveInfoUi;
            // The moderator hears of the waiting room through the meeting socket.
            socketClient.chatListener = waitingRoomStore;
            // Interpretation started or stopped in the meeting reaches the live interpretation controller.
            socketClient.muteListener = liveInterpretationController;
            // Moderator mutes and unmutes of this endpoint reach the call manager.
            socketClient.notifier = meetingModule.meetingCallManager;
            // The socket's handler is the module's camera handler.
            socketClient.handler = meetingModule.cameraHandler;

            if (meetingInfo.getFacebookLiveInfo() != null) {
                FacebookLiveInfoUI ui = facebookLiveInfoUi;
                FacebookLiveInfo facebookLiveInfo = meetingInfo.getFacebookLiveInfo();
                // The live banner shows only when the stream status is STARTED, compared without
                // case.
                if (facebookLiveInfo.getStreamStatus().equalsIgnoreCase("STARTED")) {
                    ui.show();
                }
            }
        }

        compositeDisposable.add(
                RxBus.getInstance().subscribe(IntPair.class, new MeetMeSettingsHandler(this), RosterErrorLogger.INSTANCE));

        boolean raiseHandEnabled;
        // Raise hand is offered only when a roster state manager exists, which bindMeetingServices
        // sets, and the meeting is not content-only. meetingInfo is used here without a null
        // check.
        if (meetingModule.rosterStateManager != null) {
            MeetingFeatures features = meetingInfo.getFeatures();
            raiseHandEnabled = features.isMobileAndroidRaiseHandEnabled()
                    && meetingModule.meetingMode != MeetingMode.CONTENT_ONLY;
        } else {
            raiseHandEnabled = false;
        }

        // The roster fragment is built only when none exists. dismantleLayouts nulls it, so each
        // join after a dismantle builds it again with that meeting's title, role and raise-hand
        // arguments.
        if (rosterFragment == null && meetingInfo != null) {
            MeetMeRosterFragment fragment = new MeetMeRosterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", meetingInfo.getMeetingTitle());
            bundle.putBoolean("moderator", meetingInfo.isModerator());
            bundle.putBoolean("raiseHand", raiseHandEnabled);
            fragment.setArguments(bundle);
            rosterFragment = fragment;
            fragment.setRosterListener(socketClient);
        }
        // The roster lists the participants of the socket client bound for this join.
        if (rosterFragment != null && socketClient != null) {
            socketClient.addAttendeeListener((MeetMeRosterFragment) rosterFragment);
        }
        super.setupControlPanel();

        // Captured before the parent's onMeetingJoined runs.
        boolean pstnFromWaitingRoom = meetingModule.isSwitchingMeeting;

        super.onMeetingJoined();
        // Admission is requested again only for a non-moderator in a waiting-room-capable meeting
        // that came from the waiting room with a phone leg and was not switching meetings. The
        // flag is cleared first, so the request is made once.
        if (meetingInitParams.isPSTNFromWaitingRoom() && !meetingInfo.isModerator()
                && meetingInfo.isWaitingRoomCapable() && !pstnFromWaitingRoom) {
            meetingInitParams.setPSTNFromWaitingRoom(false);
            MeetingSession.requestAdmission(this, meetingService, new WaitingRoomToggleHandler(this));
        }
        notificationController.showNotification(getString(R.string.notify_contentText));
        meetingModule.setMeetingInfo(meetingInfo);

        LonelyModeView presenter = contentPresenter;
        MeetingInfo info = meetingInfo;
        boolean sequinEnabled = meetingModule.sequinState.isSequinEnabled;
        if (sequinEnabled) {
            // A multi-stream meeting lays its participants out in the remote view's tiles.
            remoteVideoPresenter.showRemoteFragment();
        }
        if (isTestMeeting) {
            presenter.statusText.setVisibility(View.VISIBLE);
            presenter.infoHolder.setVisibility(View.GONE);
        } else {
            presenter.suspended = sequinEnabled;
            presenter.meetingInfo = info;
            String meetingId = info.getMeetingId();
            String participantPasscode;
            // Without a required passcode, the field shows the not-available text. The id and the
            // passcode get spelled-out content descriptions for screen readers.
            if (info.isParticipantPasscodeRequired()) {
                participantPasscode = info.getParticipantPasscode();
            } else {
                participantPasscode = presenter.activity.getString(R.string.not_available);
            }
            String participantJoinURL = info.getParticipantJoinURL();
            presenter.meetingIdText.setText(UiUtils.formatCode(meetingId));
            presenter.meetingIdText.setContentDescription(DateFormats.spellOut(meetingId));
            presenter.passcodeText.setText(participantPasscode);
            presenter.passcodeText.setContentDescription(DateFormats.spellOut(participantPasscode));
            presenter.linkText.setText(participantJoinURL);
        }

        // Keeps this meeting for onDisconnected2. The first join ever records the TNPS start info
        // with the current time, and the first-TNPS delay counts from that time.
        RateMeetingLauncher launcher = rateMeetingLauncher;
        launcher.lastPromptTime = System.currentTimeMillis();
        launcher.meetingInfo = meetingInfo;
        if (launcher.feedbackManager.getTnpsStartInfo() == null) {
            launcher.feedbackManager.setTnpsStartInfo(new TNPSStartInfo(launcher.lastPromptTime, false));
        }
        joinedTime = System.currentTimeMillis();
        // One second after joining, outside content-only mode, the PSTN tooltip is shown once per
        // install when pairing is allowed. The shown flag is saved before the tooltip opens.
        if (meetingInitParams.getMeetingMode() != MeetingMode.CONTENT_ONLY) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!meetingRepository.isPstnInfoTooltipShown() && isPstnPairedAllowed) {
                        meetingRepository.setPstnInfoTooltipShown(true);
                        showTooltip();
                    }
                }
            }, 1000L);
        }

        try {
            SequinEnablementInformation sequinState = meetingModule.sequinState;
            JSONObject joinProperties = new JSONObject();
            // The connection time is truncated to whole seconds, so 2999 ms is reported as 2.
            long connectionMillis = joinedTime - meetingStartTime;
            int connectionSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(connectionMillis);
            joinProperties.put("Meeting Enterprise ID", meetingInfo.getMeetingEnterpriseID());
            joinProperties.put("Meeting Enterprise Name", meetingInfo.getMeetingEnterpriseName());
            joinProperties.put("Leader Id", meetingInfo.getLeaderId());
            if (meetingRepository.isSignedIn() && meetingRepository.getUserInfo() != null) {
                joinProperties.put("User Id", meetingRepository.getUserInfo().getUserId());
            }
            joinProperties.put("Connection Time", connectionSeconds);
            joinProperties.put("Audio Muted", meetingInitParams.isStartAudioMuted());
            joinProperties.put("Video Muted", meetingInitParams.isVideoMuted());
            joinProperties.put("LBM", meetingInitParams.getMeetingMode() == MeetingMode.LBM);
            joinProperties.put("Meeting ID", meetingInitParams.getMeetingId());
            joinProperties.put("isReconnect", isReconnect);
            joinProperties.put("highQualityVideoEnabled", meetingRepository.getUserSettings().isHighQualityEnabled());
            joinProperties.put("isSequinEnabled", sequinState.isSequinEnabled);
            joinProperties.put("isSequinMeeting", sequinState.sequinEnablers.meetingInfo);
            joinProperties.put("isSequinClientFeatureEnabled", sequinState.sequinEnablers.clientFeature);
            joinProperties.put("isSequinEnabledWithFiber", sequinState.sequinEnablers.fiberCapability);
            joinProperties.put("isSequinEnabledForOS", sequinState.sequinEnablers.osCapability);
            joinProperties.put("isSequinEnabledInDevSetting", sequinState.sequinEnablers.devFeature);
            joinProperties.put("isCDLEnabled", meetingModule.isCdlActive());
            joinProperties.put("is5By5Enabled", meetingModule.is5By5Active());
            // Only the presence of an LBM setting source is reported, not its value.
            if (meetingInitParams.getLbmSettingSource() != null) {
                joinProperties.put("Lbm_source", "LbmFeatureEnabled");
            } else {
                joinProperties.put("Lbm_source", "LbmFeatureDisabled");
            }
            Analytics.trackJsonEvent("Joined Meeting", joinProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (selfViewController != null) {
            selfViewController.selfViewLayout.mNWStrengthIndicator.setVisibility(View.VISIBLE);
        }
        // Joining a breakout shows the room-assigned dialog, except on reconnects. The hang-up
        // views are swapped for the end-breakout controls, and the end buttons that
        // onBreakoutJoinStart and the leave dialog disabled are enabled again.
        if (meetingModule.meetingType == MeetingType.BREAKOUT_MEETING) {
            Analytics.trackLongEvent("Average time it takes to join a breakout room", (System.currentTimeMillis() - breakoutStartTime) / 1000);
            if (!isReconnect) {
                String message = getResources().getString(R.string.breakout_room_assigned) + "\n" + this.meetingInfo.getMeetingTitle();
                DialogHelper.showTimedOkDialog(this, "", message, "Average time taken by the user to dismiss breakout connected dialog");
            }
            mConnectingProgressView.setVisibility(View.INVISIBLE);
            standardHangupCallView.setVisibility(View.GONE);

            endBreakoutIcon.setEnabled(true);
            endCOMBreakoutIcon.setEnabled(true);

            endBreakoutIcon.setVisibility(View.VISIBLE);
            endBreakoutIcon.setOnClickListener(new MeetMeActionClickListener(this));

            endCOMBreakoutIcon.setVisibility(View.VISIBLE);
            endCOMBreakoutIcon.setOnClickListener(new MeetMeClickListener2(this));
            normalModeBreakOutView.setVisibility(View.VISIBLE);
            commuteModeBreakOutView.setVisibility(View.VISIBLE);
            endCommuteBreakoutIcon.setOnClickListener(new MeetMeActionClickListener(this));
            endButtonCommuteView.setVisibility(View.GONE);
            comHangUp.setVisibility(View.GONE);
        }

        if (meetingModule.meetingType == MeetingType.NORMAL_MEETING || meetingModule.meetingType == MeetingType.MAINTENANCE_MEETING) {
            // The main-return time is logged on every normal or maintenance join. With
            // breakoutReturnPending set, the moved-to-moderator dialog shows and the flag clears;
            // otherwise the room-assigned dialog shows. Reconnects show neither dialog.
            Analytics.trackLongEvent("Average time it takes to return back to main meeting from BoS", (System.currentTimeMillis() - mainReturnStartTime) / 1000);
            if (breakoutReturnPending) {
                if (!isReconnect) {
                    String message = getResources().getString(R.string.move_to_moderator);
                    DialogHelper.showOkDialog(this, "", message);
                }
                breakoutReturnPending = false;
            } else {
                if (!isReconnect) {
                    String message = getResources().getString(R.string.breakout_room_assigned)
                            + "\n" + this.meetingInfo.getMeetingTitle();
                    DialogHelper.showTimedOkDialog(this, "", message, "Average time taken by the user to dismiss breakout connected dialog");
                }
            }
            mConnectingProgressView.setVisibility(View.INVISIBLE);
            normalModeBreakOutView.setVisibility(View.GONE);
            commuteModeBreakOutView.setVisibility(View.GONE);
            endCOMBreakoutIcon.setVisibility(View.GONE);

            standardHangupCallView.setVisibility(View.VISIBLE);
            endButtonCommuteView.setVisibility(View.VISIBLE);
            comHangUp.setVisibility(View.VISIBLE);
        }

        // Cleared only after the dialogs above have read it.
        isReconnect = false;
        // Captions are wired only when available for this meeting. The details come from the
        // meeting token, passcode, GUID and window state. The PubNub disposables join
        // compositeDisposable so they are disposed with the rest, and status changes reach
        // ClosedCaptionStateConsumer.
        if (closedCaptionManager != null && meetingInfo != null && closedCaptionManager.isClosedCaptioningAvailable(meetingInfo)) {
            if (closedCaptionManager != null) {
                ClosedCaptionMeetingDetails detail = new ClosedCaptionMeetingDetails(meetingModule.meetingApi.getMeetingToken().getAccessToken(),
                        meetingInfo.getPasscode(), meetingInfo.getMeetingGuid(), meetingRepository.getWindowState());
                closedCaptionManager.closedCaptionMeetingDetails = detail;
                PubNubManager connection = closedCaptionManager.pubNubManager;
                if (connection != null && connection.compositeDisposable != null) {
                    compositeDisposable.add(connection.compositeDisposable);
                }
                io.reactivex.rxjava3.disposables.Disposable captionDisposable = closedCaptionManager
                        .status
                        .getRxObservable()
                        .compose(schedulerTransformer)
                        .subscribe(new ClosedCaptionStateConsumer(this));
                compositeDisposable.add(captionDisposable);
            }

        }

        mTitleView.setDefaultColorOnBatchIcon();

        if (meetingModule.meetingMode != MeetingMode.CONTENT_ONLY) {
            // Raise-hand roster updates reach RaiseHandNotifier outside content-only mode.
            compositeDisposable.add(meetingModule.raiseHandRosterController.rosterUpdates
                    .subscribe(new RaiseHandNotifier(this),
                            RaiseNotificationErrorLogger.INSTANCE));
        }

        if (!isTestMeeting && meetingModule.meetingMode != MeetingMode.CONTENT_ONLY) {
            talkingNotification = new NotificationRippleHolder(findViewById(R.id.notification_text));
            // The dominant speaker and the participant list are combined into one stream,
            // OptionalFirstSelector chooses the emitted value, and ParticipantTalkingHandler
            // drives the talking banner.
            compositeDisposable.add(ObservableComputedWithOptional.Companion.create(socketClient.dominantSpeaker,
                    socketClient.participants,
                    compositeDisposable,
                    false,
                    OptionalFirstSelector.INSTANCE)
                    .getRxObservable()
                    .compose(schedulerTransformer)
                    .subscribe(new ParticipantTalkingHandler(this), DominantSpeakerErrorConsumer.INSTANCE));
        }

        if (isTeleHealthLanding()) {
            // distinctUntilChanged passes only real state changes on, so repeated states do not
            // rerun the telehealth handlers.
            compositeDisposable.add(
                    teleHealthViewModel.pendingState
                            .getRxObservable()
                            .distinctUntilChanged()
                            .subscribe(new TeleHealthStateHandler(this)));
            compositeDisposable.add(
                    teleHealthViewModel.stateReadonly
                            .getRxObservable()
                            .distinctUntilChanged()
                            .subscribe(new TeleHealthStateHandler2(this)));

        }

        // Only a moderator subscribes to the waiting list, two observers of the waiting-room state
        // and the waiting-room box. Taps on the box are throttled to one per second.
        if (meetingInfo.isModerator()) {
            compositeDisposable.add(waitingRoomStore.waitingParticipants
                    .getRxObservable()
                    .compose(schedulerTransformer)
                    .subscribe(new WaitingRoomListConsumer(this), WaitingRoomErrorHandler.INSTANCE));

            compositeDisposable.add(waitingRoomStore.waitingRoomState
                    .getRxObservable()
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new WaitingRoomStateConsumer(this), WaitingRoomErrorLogger.INSTANCE));

            compositeDisposable.add(
                    RxView.clicks(llWaitingRoomBox)
                            .throttleFirst(1000, TimeUnit.MILLISECONDS)
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new WaitingRoomToggleHandler2(this)));

            compositeDisposable.add(waitingRoomStore.waitingRoomState
                    .getRxObservable()
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new WaitingRoomResetAction(this), WaitingRoomModeratorErrorLogger.INSTANCE));
        }
    }

    public void reconnectMeeting(String meetingId, String newMeetingToken) {
        // Switches to another meeting. onBreakoutJoinStart tears down the UI, the module leaves
        // and stops media, and it joins again with the new id and token through join(true), where
        // resetConnection uses join(false).
        onBreakoutJoinStart();
        Log.i(TAG2, "Tearing down the ealier meeting, looking forward for a SIP teardown");
        meetingModule.leaveMeeting();
        meetingModule.mediaStreamsController.stopAll();
        mTitleView.resetTitleIndicator();
        meetingInitParams.setMeetingId(meetingId);
        meetingInitParams.setNewMeetingToken(newMeetingToken);
        meetingModule.join(true);
    }

    @Override
    public void releaseMeetingListeners() {
        super.releaseMeetingListeners();
    }

    public final void resetCallMeTimer(boolean dismissButton) {
        // Cancels the countdown. With true, the remaining time goes back to 45000 ms; with false,
        // it is kept, so startCallMeTimer resumes from it.
        if (callMeTimer != null) {
            callMeTimer.cancel();
        }
        if (dismissButton) {
            callMeRemainingMillis = 45000;
        }
        long seconds = callMeRemainingMillis / 1000;
    }

    @Override
    public void dismantleLayouts() {
        LogUtils.logWithPid(TAG2, "Dismantle");
        Log.w("Dismantle called", "dismantle MeetmeActivity");
        super.dismantleLayouts();
        // Nulling these makes the next setupChat and onMeetingJoined build fresh instances for the
        // new meeting.
        chatDialog = null;
        rosterFragment = null;
        dismantleState = 0;
        // This clears the flag that isInCall() reports. Anything that needs the old
        // value must read it before a dismantle.
        hasLeftBreakout = false;
        dismissTooltip();
    }

    @Override
    public void refreshSelfView() {
        // The reverse of onSelfViewRefresh: it scales up and shows the controls and the network
        // indicator. selfViewController must be non-null.
        selfViewController.updateCamSwitchIndicator();
        refreshLayout();
        SelfViewPresenter controller = selfViewController;
        controller.scaleUp();
        SelfViewLayout layout = controller.selfViewLayout;
        controller.showSelfViewControls();
        layout.mNWStrengthIndicator.setVisibility(View.VISIBLE);
        controller.applyLayoutParams();
    }

    /** Hides the talking banner if it is showing. */
    public void hideTalkingNotification() {
        NotificationRippleHolder holder = talkingNotification;
        if (holder == null || !holder.active) {
            return;
        }
        // Clearing active first makes a second call return early.
        holder.active = false;
        if (holder.ripple != null) {
            holder.ripple.stop();
        }
        UiUtils.fadeOut(holder.view);
    }

    @Override
    public void onErrorDisconnected() {
        // Clears state that would be stale after an error: the live banner, the countdown (keeping
        // its remaining time), the more controls, the presentation icon and the sheet's recording
        // and streaming flags. The parent's handling runs last.
        if (facebookLiveInfoUi != null) {
            facebookLiveInfoUi.hide();
        }
        resetCallMeTimer(false);
        hideMoreControls();
        ScreenSharePresenter overlayView = screenSharePresenter;
        overlayView.presentationActive = false;
        overlayView.updateScreenShareIcon();
        bottomSheetFragment.recording = false;
        bottomSheetFragment.streamingOn = false;

        super.onErrorDisconnected();
    }

    @Override
    public void dismantleFull() {
        super.dismantleFull();
        LogUtils.logWithPid(TAG2, "DismantleFull");
    }

    public final boolean dismissCallMeFragment() {
        Fragment fragment = callMeFragment;
        // Returns true only when a visible call-me screen was removed, which lets onBackPressed
        // consume the press. commitAllowingStateLoss lets this run even after state is saved.
        if (fragment == null || !fragment.isAdded() || fragment.isHidden()) {
            return false;
        }
        Analytics.trackEvent("Call Me Screen cancelled");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.remove(callMeFragment);
        transaction.commitAllowingStateLoss();
        return true;
    }


    @Override
    public void onDisconnected() {
        super.onDisconnected();
        notificationController.showNotification(getString(R.string.notify_contentText));
    }

    public void exitMeeting() {
        // Closes every overlay, the bottom sheet, the waiting-room tooltip and the chat dialog if
        // they are showing.
        closeOverlays();
        if (bottomSheetFragment != null && bottomSheetFragment.isVisible()) {
            bottomSheetFragment.dismiss();
        }
        dismissTooltip();
        if (chatDialog != null && chatDialog.isShowing()) {
            chatDialog.dismiss();
        }
    }

    /** Closes the confirm dialog the waiting-room handlers showed, if it is still open. */
    public void dismissDialogIfNeeded() {
        DialogHelper.dismissCurrent();
    }

    /** The connecting progress is shown while the meeting reconnects and hidden once it is back. */
    public void showReconnectingState(boolean show) {
        mConnectingProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The settings sheet's audio switch buttons follow the current phone state again. */
    public void refreshSettings() {
        if (bottomSheetFragment != null) {
            bottomSheetFragment.updateSwitchButtons(PhoneStateMonitor.getInstance(this).state);
        }
    }

    public final boolean dismissTooltip() {
        if (waitingRoomTooltip != null && waitingRoomTooltip.isShowing()) {
            waitingRoomTooltip.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onBreakoutJoinStart() {
        // Starts a meeting switch. Listeners are released and layouts dismantled, the metrics GUID
        // cleared, and isSwitchingMeeting set, which onMeetingJoined reads. The connecting text
        // follows the current meeting type, and the end-breakout buttons stay disabled until the
        // join finishes.
        Log.i(TAG2, "Attempting to join a new breakout initiated meeting");
        super.releaseMeetingListeners();
        runOnUiThread(this::dismantleLayouts);
        MetricsSession metricsSession = meetingMetrics;
        if (metricsSession != null) {
            metricsSession.setParticipantGuid(null);
        }
        meetingModule.isSwitchingMeeting = true;

        if (meetingModule.meetingType == MeetingType.BREAKOUT_MEETING) {
            mConnectingProgressViewText.setText(R.string.break_out_connecting);
        } else if (meetingModule.meetingType == MeetingType.NORMAL_MEETING) {
            mConnectingProgressViewText.setText(R.string.main_meeting_connecting);
        } else if (meetingModule.meetingType == MeetingType.MAINTENANCE_MEETING) {
            mConnectingProgressViewText.setText(R.string.move_meeting_connecting);
        }

        mConnectingProgressView.setVisibility(View.VISIBLE);
        endBreakoutIcon.setEnabled(false);

        // Maintenance meetings keep the standard hang-up view, and other types show the breakout
        // view instead.
        boolean show = (meetingModule.meetingType == MeetingType.MAINTENANCE_MEETING);
        normalModeBreakOutView.setVisibility(show ? View.GONE : View.VISIBLE);
        standardHangupCallView.setVisibility(show ? View.VISIBLE : View.GONE);
        endCOMBreakoutIcon.setEnabled(false);

        ((CameraHandler) cameraHandlerRef).reconnecting = true;
        ((MeetingCallManager) callController).reconnecting = true;
        refreshControls();
    }

    @Override
    public void endCall() {

        Log.i(TAG2, "disconnectPSTNCall: End PSTN call");
        // State 1 releases a dial-in pairing through onPairPstnRequested, state 2 a call-me leg
        // through unpairPstnCall, and state 0 does nothing. Each check reads the state again.
        if (PhoneStateMonitor.getInstance(this).state != 0) {
            Log.i(TAG2,
                    "DisconnectPSTNCall - > Paired Type is " + PhoneStateMonitor.getInstance(this).state
                            + " And Paired GUID is "
                            + currentConnectionGuid());

            if (PhoneStateMonitor.getInstance(this).state == 1) {
                onPairPstnRequested();
            }

            if (PhoneStateMonitor.getInstance(this).state == 2) {
                unpairPstnCall();
            }
        }
    }

    /**
     * Reports which media this endpoint handles: content always, video unless the meeting is
     * content only, and audio only while no phone is paired.
     */
    public void updateCapabilities(MeetingMode meetingMode) {
        if (meetingInfo == null || meetingInfo.getEndpoint() == null) {
            return;
        }
        // For example, a normal meeting with phone state 1 sends CONTENT and VIDEO only.
        ArrayList<String> capabilities = new ArrayList<>();
        capabilities.add("CONTENT");
        if (meetingMode != MeetingMode.CONTENT_ONLY) {
            capabilities.add("VIDEO");
        }
        if (PhoneStateMonitor.getInstance(this).state == 0) {
            capabilities.add("AUDIO");
        }
        sendCapabilities(meetingInfo.getEndpoint().getConnectionGuid(), capabilities);
    }

    /** Publishes the capabilities of the given connection for this participant. */
    public void sendCapabilities(String connectionGuid, ArrayList<String> capabilities) {
        // The endpoint is read again for the participant GUID, so meetingInfo and its endpoint
        // must be set. Success and errors go to fixed handlers.
        MeetingCapabilitiesModel model = new MeetingCapabilitiesModel();
        model.setConnectionGuid(connectionGuid);
        model.setCapabilities(capabilities);
        compositeDisposable.add(meetingService.applyCapabilities(model, meetingInfo.getEndpoint().getParticipantGuid())
                .compose(CompletableSchedulerTransformer.INSTANCE)
                .subscribe(PublishCapabilitiesAction.INSTANCE, CapabilitiesErrorConsumer.INSTANCE));
    }

    public void sendRosterRequest(String requestType) {
        // With a phone paired, capabilities are first republished as CONTENT and VIDEO only, even
        // in a content-only meeting.
        if (PhoneStateMonitor.getInstance(this).state != 0) {
            ArrayList<String> capabilities = new ArrayList<>();
            capabilities.add("CONTENT");
            capabilities.add("VIDEO");
            if ((meetingInfo != null) && (meetingInfo.getEndpoint() != null)) {
                sendCapabilities(this.meetingInfo.getEndpoint().getConnectionGuid(), capabilities);
            }
        }
        // A new container wraps the shared properties. The private-chat and breakout flags are
        // only ever set to true, the breakout session UID and interpreter XID are set when
        // non-empty, and demotion support is always set. The raise-hand controller gets the same
        // container.
        clientRosterContainer = new PushRoster.CRPContainer();
        if (meetingInfo != null && meetingInfo.getFeatures() != null && meetingInfo.getFeatures().isPrivateChatEnabled()) {
            clientRosterProperties.setPrivateChatCapable(true);
        }
        if (meetingInfo != null && meetingInfo.getFeatures() != null && meetingInfo.getFeatures().isBreakoutEnabled()) {
            clientRosterProperties.setBreakoutSessionsCapable(true);
        }
        if (meetingInitParams != null && !TextUtils.isEmpty(meetingInitParams.getBreakoutSessionUID())) {
            clientRosterProperties.setBreakoutSessionUID(meetingInitParams.getBreakoutSessionUID());
        }
        if (meetingInitParams != null && !TextUtils.isEmpty(meetingInitParams.getInterpreterXID())) {
            clientRosterProperties.setInterpreterXID(meetingInitParams.getInterpreterXID());
        }
        clientRosterProperties.setSupportDemotionToWaitingRoom(true);
        clientRosterContainer.setClientRosterProperties(clientRosterProperties);
        meetingService.sendRoster(requestType, clientRosterContainer)
                .compose(CompletableSchedulerTransformer.INSTANCE)
                .subscribe(NoOpLogAction.INSTANCE, RosterErrorLogger.INSTANCE);

        meetingModule.raiseHandRosterController.clientRosterContainer = clientRosterContainer;
    }

    public void showCallMeScreen() {
        // Opens a new call-me screen with the current meeting info. It goes on the back stack, so
        // onCallMeRequest's pop or dismissCallMeFragment removes it.
        Analytics.trackEvent("Call Me clicked from Bottom Sheet");
        MeetingInfo meetingInfo = this.meetingInfo;
        CallMeFragment fragment = new CallMeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("meetingInfo", meetingInfo);
        fragment.setArguments(bundle);
        callMeFragment = fragment;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(R.id.call_me_layout, callMeFragment, CallMeFragment.TAG);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    public void onInviteSms() {
        setRedirectState(true, "Share via text call Meet me activity");
        // An smsto URI with an empty recipient lets the user pick one. Without a messaging app, a
        // toast appears instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts(
                "smsto", "", null));
        intent.putExtra("sms_body", String.format(getResources().getString(
                R.string.invite_body), meetingInfo.getParticipantJoinURL()));
        try {
            Analytics.trackEvent("Invited via SMS");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.messagingNotFound), Toast.LENGTH_SHORT).show();
        }
    }

    public final void resetConnection() {
        // Used on waiting-room entry and approval. Listeners are released and layouts dismantled,
        // the switch flag and metrics GUID reset, and the queued event messages cleared, which
        // also removes this activity's own entry from pendingMessages.
        meetingModule.join(false);
        if (socketClient != null) {
            socketClient.pollingListener = null;
        }
        super.releaseMeetingListeners();
        runOnUiThread(this::dismantleLayouts);
        meetingModule.isSwitchingMeeting = false;
        if (meetingMetrics != null) {
            meetingMetrics.setParticipantGuid(null);
        }
        meetingModule.meetingEventHandler.pendingMessages.clear();
    }

    public final void onCallMePaired() {
    }

    @Override
    public void onCallStateChanged(int state) {
        // Phone call-state changes are forwarded to the module while it exists.
        if (meetingModule != null) {
            meetingModule.onCallStateChange(this, state);
        }
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onOffhook() {
    }

    @Override
    public void onMeetingIdle() {
    }
}
