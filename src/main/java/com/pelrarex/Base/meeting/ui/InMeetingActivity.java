package com.pelrarex.Base.meeting.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.lanlevio.fbrapp.utils.TurnServInfo;
import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.meeting.ui.managers.TeleHealthUIManager;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.meeting.waitingroom.WaitingRoomViewManager;
import com.pelrarex.Base.rest.model.meeting.Endpoint;
import com.pelrarex.Base.rest.model.meeting.TurnServerInfo;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.view.BannerView;
import com.pelrarex.Base.view.ControlButton;
import com.pelrarex.Base.view.InMeetingTitleView;
import com.pelrarex.Base.view.RobottoTextView;
import com.pelrarex.Base.view.ToastNotificationBanner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.OrientationAwareActivity;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.camera.control.CameraHandler;
import app.camera.control.MeetingCallManager;
import app.camera.control.MeetingSession;
import com.pelrarex.Base.RalnorenApplication;
import app.camera.control.ScreenShareManager;
import app.captions.pubnub.ClosedCaptionManager;
import app.event.ui.PollView;
import app.interpreter.ui.InterpreterFragmentViewModel;
import app.interpreter.ui.InterpreterUiManager;
import app.media.list.TeleHealthViewModel;
import app.meeting.audioconference.AudioConferencePresenter;
import app.meeting.audioconference.LiveInterpretationController;
import app.meeting.controls.AudioControlPresenter;
import app.meeting.controls.MeetingLeaveController;
import app.meeting.controls.VideoControlPresenter;
import app.meeting.ImageLoader;
import app.meeting.event.MeetMeSocketClient;
import app.meeting.event.SocketClient;
import app.meeting.handlers.RecordingIndicator;
import app.meeting.handlers.RetryCountdownTimer;
import app.meeting.overlay.ConnectingViewsHolder;
import app.meeting.overlay.InMeetingLayout;
import app.meeting.overlay.OutroOverlay;
import app.meeting.overlay.RemoteVideoPresenter;
import app.meeting.overlay.ScreenSharePresenter;
import app.meeting2.MeetingApi;
import app.branding.UserPreferences;
import app.rating.RateMeetingLauncher;
import app.util.DataSaverHelper;
import app.util.ErrorHandler;
import com.pelrarex.Base.audioselection.AudioDevicePresenter;

import chat.ui.ChatDialogBase;

import e.a.a.audioselect.AudioDeviceIconUpdater;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Base of the in-meeting screens (MeetMeActivity for meetings, PresenterActivity for events). It owns the
 * views bound by InMeetingActivity$$ViewBinder, the meeting's state (init params, meeting info, the
 * meeting session, socket client) and the steps of a meeting's life that both screens share: reading the
 * join intent, joining, switching the control sets between meeting modes, showing the chat, roster and
 * settings sheets, and tearing the meeting down. Subclasses add their own work around each step and call
 * super.
 */
public abstract class InMeetingActivity extends OrientationAwareActivity implements MeetingSession.DeviceEventListener,
        BottomSheetFragment.PanelListener, BottomSheetFragment.OptionListener, BottomSheetFragment.ShareListener,
        BottomSheetFragment.AudioSwitchListener, BottomSheetFragment.DumpListener, meetme.roster.SearchHost,
        AudioRouteSelectionDialog.Listener, app.meeting.pstn.PstnPresenter.PstnListener,
        app.meeting.overlay.SelfViewPresenter.SelfViewCallbacks {

    public static final String TAG = "InMeetingActivity";
    public static final String EXTRA_MEETING_INFO = "meetingInfo";
    public static final String EXTRA_MEETING_INIT_PARAMS = "meetingInitParams";
    public static final String EXTRA_MEETING_LOCKED = "isMeetingLocked";
    /** Tags of the fragments this screen adds. */
    public static final String ROSTER_TAG = "roster";
    public static final String BOTTOM_SHEET_TAG = "bottom_sheet";

    // Views bound by InMeetingActivity$$ViewBinder
    public DrawerLayout mRootLayout;
    public View mControlPanel;
    public ToggleButton mCamToggleButton;
    public ToggleButton mMicToggleButton;
    public ToggleButton mMicCommuteToggleButton;
    public View mMeetingEndScreen;
    public InMeetingTitleView mTitleView;
    public View mainHangUp;
    public View comHangUp;
    public View commuteHangUp;
    public RelativeLayout endButtonCommuteView;
    public View endBreakoutIcon;
    public View endCOMBreakoutIcon;
    public View endCommuteBreakoutIcon;
    public RelativeLayout commuteModeBreakOutView;
    public RelativeLayout normalModeBreakOutView;
    public ViewGroup mLeftSettingHolder;
    public BannerView mMediaStatusUI;
    public View mConnectingProgressView;
    public RobottoTextView mConnectingProgressViewText;
    public View mViewLockMeeting;
    public ViewFlipper mModeScreenFlipper;
    public LinearLayout ngMoreButton;
    public ImageView moreOptionsTapClick;
    public TextView micLabel;
    public TextView cameraLabel;
    public ControlButton audioDevice;
    public TextView audioDeviceLabel;
    public RelativeLayout audioDeviceContainer;
    public RelativeLayout micViewContainer;
    public RelativeLayout cameraViewContainer;
    public RelativeLayout standardHangupCallView;
    public LinearLayout txtClosedCaptionContainer;
    public ToastNotificationBanner raiseHandToastView;
    public RobottoTextView mWaitingRoomStatusBanner;
    public LinearLayout llWaitingRoomBox;
    public ImageView ivWrLockHeader;
    public RobottoTextView tvWrParticipantCount;
    public RobottoTextView mClearChatHistoryBanner;

    // Meeting state
    public MeetingInitParams meetingInitParams;
    public MeetingInfo meetingInfo;
    public boolean meetingLocked;
    /** The meeting's media session; created by createMeetingModule, released when this screen is destroyed. */
    public MeetingSession meetingModule;
    public MeetingApi meetingService;
    public UserPreferences meetingRepository;
    public MeetMeSocketClient socketClient;
    /** The socket client whose events this screen handles (MeetMeSocketClient or EventSocketClient). */
    public SocketClient meetingEventHandler;
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /** Subscriptions of the control panel's presenters; they live as long as the presenters do. */
    private final CompositeDisposable controlPanelDisposable = new CompositeDisposable();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Set<String> handledMeetingIds = new HashSet<>();

    // Media parts of the meeting session, kept here once the session exists
    public CameraHandler cameraHandlerRef;
    public MeetingCallManager callController;
    public ScreenShareManager callStateListenersRef;
    /** Audio and video controllers of an event (the AudioController / VideoController of PresenterActivity). */
    public Object audioStateController;
    public Object mediaController;

    // Parts of the screen
    public BottomSheetFragment bottomSheetFragment;
    public Fragment rosterFragment;
    public ChatDialogBase chatDialog;
    public ClosedCaptionManager closedCaptionManager;
    public FacebookLiveInfoUI facebookLiveInfoUi;
    public TeleHealthUIManager teleHealthUIManager;
    public TeleHealthViewModel teleHealthViewModel;
    public InterpreterUiManager interpreterUiManager;
    public InterpreterFragmentViewModel interpreterViewModel;
    public LiveInterpretationController liveInterpretationController;
    public AudioConferencePresenter audioConferencePresenter;
    public AudioDevicePresenter audioDevicePresenter;
    public RecordingIndicator recordingIndicator;
    public OutroOverlay outroOverlay;
    public PollView pollView;
    public RemoteVideoPresenter remoteVideoPresenter;
    public ScreenSharePresenter screenSharePresenter;
    public InMeetingLayout layoutController;
    public ConnectingViewsHolder controlPanelHolder;
    public ImageLoader imageLoader;
    public WaitingRoomViewManager waitingRoomManager;
    public RateMeetingLauncher rateMeetingLauncher;
    public JoinMeetingErrorHandler joinErrorHandler;
    /** The screen's side of a join it runs itself (its personal room, a retry after the waiting room). */
    public MeetingJoinCallback joinCallback = new MeetingJoinCallback(this);
    /** Leave handling of the hang-up buttons; created by setupHangUpButtons once the session exists. */
    public MeetingLeaveController hangUpButtons;
    /** The mic toggles' and the camera toggle's presenters; created by setupControlPanel. */
    public AudioControlPresenter audioControlPresenter;
    public VideoControlPresenter videoControlPresenter;
    public ErrorHandler errorHandler;
    public DataSaverHelper dataSaverHelper;
    public UserSettings userSettings;
    /** Builds the screen's view models (telehealth, interpreter) with their injected parts. */
    public app.meeting.factories.viewmodel.DefaultViewModelFactory viewModelFactory;
    /** Raised hands of the roster; handed to the meeting session it serves. */
    public e.a.a.raisehand.controller.RaiseHandRosterController raiseHandRosterController;

    // Flags
    public boolean isFirstConnect;
    public boolean isAudioMuteOnEntry;
    public boolean isInBackground;
    public boolean joinImmediately;
    public boolean inSmartWaitingRoom;
    public boolean remoteScreenShareActive;
    public boolean controlsShown = true;
    public boolean moreControlsShown;
    public boolean lowBandwidthMode;
    public long breakoutEndDialogShownAt;
    public long meetingSwitchedAt;

    /** The layout holding every view InMeetingActivity$$ViewBinder and the subclass binders look up. */
    public int getLayoutResource() {
        return R.layout.activity_in_meeting;
    }

    @Override
    public void onAppConfigUpdate(MeetingModuleB update) {
        ((AppComponentHolder) update).buildActivityComponent(this).inject(this);
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        mTitleView.setChatClickListener(new app.meeting.handlers.MeetingChatClickListener(this));
    }

    @Override
    public void onMAMDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        compositeDisposable.dispose();
        controlPanelDisposable.dispose();
        ButterKnife.unbind(this);
        // The session built with this screen is released with it, unless the screen did so itself.
        RalnorenApplication app = RalnorenApplication.getInstance(this);
        if (app.meetingModule != null && app.meetingModule.activity == this) {
            app.releaseModule();
        }
        super.onMAMDestroy();
    }

    @Override
    public void onMAMNewIntent(Intent intent) {
        super.onMAMNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        isInBackground = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isInBackground = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes the side panel and overlays for the new orientation, then applies the configuration.
        mainHandler.post(new app.meeting.handlers.ConfigurationChangeTask(this,
                newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, newConfig));
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        refreshLayout();
    }

    /**
     * Reads the meeting handed over by the join (MeetingJoiner puts meetingInfo, meetingInitParams and
     * isMeetingLocked). Returns true when the intent carries a meeting to join.
     */
    public boolean readIntentExtras(Intent i, boolean deviceInitialized) {
        if (i == null) {
            return false;
        }
        MeetingInitParams params = i.getParcelableExtra(EXTRA_MEETING_INIT_PARAMS);
        if (params == null) {
            return false;
        }
        meetingInitParams = params;
        MeetingInfo info = i.getParcelableExtra(EXTRA_MEETING_INFO);
        if (info != null) {
            meetingInfo = info;
        }
        meetingLocked = i.getBooleanExtra(EXTRA_MEETING_LOCKED, false);
        isAudioMuteOnEntry = params.isAudioMuteOnEntry();
        return true;
    }

    /** Creates the meeting's media session for the params read from the intent. */
    public void createMeetingModule() {
        if (meetingModule == null) {
            // The application owns the one session, so its releaseModule tears this one down.
            RalnorenApplication app = RalnorenApplication.getInstance(this);
            meetingModule = app.meetingModule = new MeetingSession(this, meetingInitParams, meetingService);
            meetingModule.raiseHandRosterController = raiseHandRosterController;
        }
        cameraHandlerRef = meetingModule.cameraHandler;
        callController = meetingModule.meetingCallManager;
        callStateListenersRef = meetingModule.screenShareManager;
    }

    // ---- Joining -------------------------------------------------------------------------------------

    public void joinMeeting() {
        if (meetingModule == null) {
            createMeetingModule();
        }
        showNormalMode();
        // A join handed over without the meeting's info (an event's panelist: the meeting id and passcode
        // come with the event's details) first gets the meeting's info and endpoint, then connects.
        if (meetingInfo == null && meetingInitParams.getMeetingId() != null) {
            compositeDisposable.add(meetingService.initMeeting(meetingInitParams, false).compose(app.util.SchedulerTransformer.INSTANCE)
                    .subscribe(info -> {
                        meetingInfo = (MeetingInfo) info;
                        meetingModule.connectMeeting(isAudioMuteOnEntry);
                    }, th -> errorHandler.handleError((Throwable) th)));
            return;
        }
        meetingModule.connectMeeting(isAudioMuteOnEntry);
    }

    public void proceedToJoin(String newMeetingToken) {
        if (newMeetingToken != null && meetingInitParams != null) {
            meetingInitParams.setNewMeetingToken(newMeetingToken);
        }
        joinMeeting();
    }

    public void onPrepareMeeting() {
        // The session's presentations and video sizes reach the pager and the share area.
        meetingModule.sessionObserver = remoteVideoPresenter;
        remoteVideoPresenter.meetingController = meetingModule;
        remoteVideoPresenter.remoteVideoController = meetingModule.mediaStreamsController;
        meetingModule.addPresentationListener(remoteVideoPresenter);
        meetingModule.addPresentationListener(screenSharePresenter);
        setupControlPanel();
        setupHangUpButtons();
        // The session's controllers exist now: connect its devices once the screen is up.
        if (isFirstConnect) {
            // A too-many-requests answer to the join lookup (JoinErrorHandler) left its wait in the params:
            // while the lookup is still to be done, the connecting view counts down what is left of the
            // wait, then the timer joins.
            long retryWait = meetingInitParams.getRetryCaptureTimestamp()
                    + TimeUnit.SECONDS.toMillis(meetingInitParams.getRetryDuration()) - System.currentTimeMillis();
            if (meetingInfo == null && retryWait > 0) {
                controlPanelHolder.hbmConnectingView.setVisibility(View.VISIBLE);
                controlPanelHolder.hbmConnectingView.showRetry();
                new RetryCountdownTimer(this, retryWait, 1000).start();
            } else {
                mainHandler.post(this::joinMeeting);
            }
        }
    }

    /** The devices are ready: the media engine connects the call with the endpoint the join got. */
    public void onDeviceInitialized(boolean audioSuccess, boolean videoSuccess) {
        if (meetingModule != null && meetingModule.isSwitchingMeeting && meetingInfo != null
                && !meetingInfo.getMeetingId().equals(meetingInitParams.getMeetingId())) {
            // A move to another meeting: first that meeting's info and endpoint, then the connect.
            meetingInfo = null;
            joinMeeting();
            return;
        }
        if (meetingModule == null || meetingModule.meetingStatus == MeetingStatus.CONNECTED
                || meetingInfo == null || meetingInfo.getEndpoint() == null) {
            return;
        }
        // The session built its camera and call handlers for these devices.
        cameraHandlerRef = meetingModule.cameraHandler;
        callController = meetingModule.meetingCallManager;
        callStateListenersRef = meetingModule.screenShareManager;
        setupMeetingUi();
        Endpoint endpoint = meetingInfo.getEndpoint();
        List<TurnServerInfo> servers = endpoint.getTurnServers() != null ? endpoint.getTurnServers() : new ArrayList<>();
        TurnServInfo[] turnServers = new TurnServInfo[servers.size()];
        for (int i = 0; i < turnServers.length; i++) {
            TurnServerInfo server = servers.get(i);
            TurnServInfo info = turnServers[i] = new TurnServInfo();
            info.protocol = server.getProtocol();
            info.address = server.getAddress();
            info.username = server.getUsername();
            info.password = server.getPassword();
            info.hostname = info.fqdn = server.getHostname();
            info.port = server.getPort();
            info.priority = server.getPriority();
            info.mobilebw = server.getMobilebw();
        }
        FiberMessageHandler.getInstance(this).fiberManager.connectMeetingWithPairingCode(null, endpoint.getUri(),
                turnServers, new String[0], videoSuccess, audioSuccess, true, endpoint.getEndpointName(), false, false);
    }

    public void onMeetingConnected() {
        onConnected();
    }

    // ---- MeetingSession.DeviceEventListener: the session's state reaches the screen here ----------

    @Override
    public void onDeviceStateChanged(boolean audioSuccess, boolean videoSuccess) {
        onDeviceInitialized(audioSuccess, videoSuccess);
    }

    @Override
    public void onMeetingConnecting() {
        mConnectingProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMeetingStarted() {
        onMeetingConnected();
        onMeetingJoined();
    }

    /**
     * The call is down: a drop is rejoined (the session set isReconnect), a move to another meeting
     * (breakout, main room) goes on with the join; a leave ends the meeting screen.
     */
    @Override
    public void onMeetingRejoin() {
        if (meetingModule != null && meetingModule.isSwitchingMeeting) {
            return;
        }
        if (meetingModule != null && meetingModule.isReconnect) {
            onErrorDisconnected();
            reconnect2(false);
        } else {
            onDisconnected2();
        }
    }

    /** Sent once the session's controllers exist (end of initFiberManager). */
    @Override
    public void onMeetingLeft() {
        onPrepareMeeting();
    }

    @Override
    public void onMeetingFinished() {
        onDisconnected2();
    }

    @Override
    public void onMeetingEndRequested() {
        endMeeting();
    }

    public void onMeetingJoined() {
        registerMeetingListeners();
        setupChat(true);
        refreshControls();
        showBottomSheetIfNeeded();
        // A move to another meeting ends with its join.
        if (meetingModule != null) {
            meetingModule.isSwitchingMeeting = false;
        }
    }

    public void onConnected() {
        mConnectingProgressView.setVisibility(View.GONE);
        controlPanelHolder.hideConnecting();
        if (mMediaStatusUI != null) {
            mMediaStatusUI.setVisibility(View.GONE);
        }
    }

    public void onDisconnected() {
        hideMoreControls();
    }

    public void onDisconnected2() {
        dismantleFull();
    }

    public void onErrorDisconnected() {
        closeOverlays();
        onDisconnected();
    }

    /** Rejoins the current meeting; clearing the view state first when the layouts were dismantled. */
    public void reconnect2(boolean dismantled) {
        if (meetingModule == null) {
            return;
        }
        meetingModule.isReconnect = true;
        if (dismantled) {
            dismantleLayouts();
        }
        mConnectingProgressView.setVisibility(View.VISIBLE);
        joinMeeting();
    }

    /** Moves this screen to another meeting (breakout or main room) with its new token. */
    public void switchMeeting(String meetingId, String newMeetingToken) {
        if (meetingInitParams == null) {
            return;
        }
        meetingSwitchedAt = System.currentTimeMillis();
        releaseMeetingListeners();
        dismantleLayouts();
        // As at a move's countdown end (MeetMeActivity.reconnectMeeting): this meeting's call ends, then the session joins the other.
        meetingModule.isSwitchingMeeting = true;
        meetingModule.leaveMeeting();
        meetingInitParams.setMeetingId(meetingId);
        meetingInitParams.setNewMeetingToken(newMeetingToken);
        meetingModule.join(true);
    }

    public void endMeeting() {
        releaseMeetingListeners();
        if (meetingModule != null) {
            meetingModule.leaveMeeting();
        }
        dismantleFull();
        finish();
    }

    public String currentConnectionGuid() {
        if (meetingInfo == null || meetingInfo.getEndpoint() == null) {
            return null;
        }
        return meetingInfo.getEndpoint().getConnectionGuid();
    }

    // ---- Services and listeners ----------------------------------------------------------------------

    public void bindMeetingServices() {
        if (socketClient != null) {
            meetingEventHandler = socketClient;
        }
    }

    public void registerMeetingListeners() {
        if (meetingModule != null && meetingEventHandler != null) {
            meetingEventHandler.meetingModule = meetingModule;
        }
    }

    public void releaseMeetingListeners() {
        compositeDisposable.clear();
    }

    /** The route dialog lists and switches the devices of the session's audio device monitor. */
    @Override
    public e.a.a.audioselect.AudioDeviceMonitor getAudioModel() {
        return meetingModule.deviceMonitor;
    }

    @Override
    public void onRouteSelected(String audioRoute) {
        Log.i(TAG, "Audio route selected: " + audioRoute);
    }

    /** The dial-in number chooser waits while the screen is in the background. */
    @Override
    public boolean isChooserSuppressed() {
        return isInBackground;
    }

    @Override
    public void onChooserClosed() {
    }

    public void onNumberSelected(PstnPairingResponse pstnPairingResponse) {
        if (pstnPairingResponse != null && pstnPairingResponse.isPartnerEnabled()) {
            // Partner numbers are dialled outside the meeting, which goes on without app audio
            releaseAudioState();
        }
    }

    public void onCallMeFailed(boolean retry) {
        // Back to the join controls; the subclass shows the call-me error
        mConnectingProgressView.setVisibility(View.GONE);
        restoreMeetingViews();
    }

    public void startCallMe() {
        if (meetingInitParams != null) {
            meetingInitParams.setMeetingMode(MeetingMode.PSTN);
        }
        onMeetingModeChanged(MeetingMode.PSTN);
    }

    public void releaseAudioState() {
        if (meetingModule != null && meetingModule.audioManager != null) {
            meetingModule.audioManager.setMode(android.media.AudioManager.MODE_NORMAL);
        }
    }

    // ---- Controls and layout -------------------------------------------------------------------------

    public void setupControlPanel() {
        boolean pstn = meetingInitParams != null && meetingInitParams.getMeetingMode() == MeetingMode.PSTN;
        mMicToggleButton.setEnabled(!pstn);
        mCamToggleButton.setEnabled(!pstn);
        mControlPanel.setVisibility(View.VISIBLE);
        ngMoreButton.setOnClickListener(new app.meeting.handlers.MoreOptionsClickListener(this));
        audioDevice.setOnClickListener(v -> new AudioRouteSelectionDialog().show(getSupportFragmentManager(), AudioRouteSelectionDialog.TAG));
        // The mic and camera toggles follow the session's call manager and camera once they exist.
        if (audioControlPresenter == null && callController != null) {
            audioControlPresenter = new AudioControlPresenter(this, callController);
            callController.listeners.add(audioControlPresenter);
            audioControlPresenter.addButton(mMicToggleButton);
            audioControlPresenter.addButton(mMicCommuteToggleButton);
            controlPanelDisposable.add(audioControlPresenter.label.getRxObservable().subscribe(micLabel::setText));
        }
        if (videoControlPresenter == null && cameraHandlerRef != null && cameraHandlerRef.listeners != null) {
            videoControlPresenter = new VideoControlPresenter(mCamToggleButton, this, cameraHandlerRef);
            cameraHandlerRef.listeners.add(videoControlPresenter);
            controlPanelDisposable.add(videoControlPresenter.label.getRxObservable().subscribe(cameraLabel::setText));
        }
        // The audio button shows the route the session's audio is on (its icon, and its name under it).
        if (audioDevicePresenter == null && meetingModule != null) {
            audioDevicePresenter = new AudioDevicePresenter(this, meetingModule.deviceMonitor, controlPanelDisposable);
            controlPanelDisposable.add(meetingModule.deviceMonitor.selector.selectedTypeSubject.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AudioDeviceIconUpdater(audioDevicePresenter, audioDevice, controlPanelHolder, audioDeviceLabel)));
        }
    }

    /** Builds the screen's per-meeting helpers (metrics, mute senders) once the session's handlers exist. */
    public void setupMeetingUi() {
    }

    /** The self view over the session's camera, in the layout's SelfViewLayout; the screen keeps what this returns (none without a camera). */
    public app.meeting.overlay.SelfViewPresenter createSelfView() {
        if (cameraHandlerRef.noCameras) {
            return null;
        }
        app.di2.DaggerMeetingComponent root = (app.di2.DaggerMeetingComponent) ((AppComponentHolder) RalnorenApplication.getInstance(this).moduleFactory).rootComponent;
        app.meeting.overlay.SelfViewPresenter presenter = new app.meeting.overlay.SelfViewPresenter(this, findViewById(R.id.selfView), cameraHandlerRef,
                callController, root.cameraStateHolder.get(), app.alerts.DateFormats.isHdVideoSupported(meetingRepository), compositeDisposable, this, root.meetingController.get());
        cameraHandlerRef.listeners.add(presenter);
        return presenter;
    }

    @Override
    public void onScaleDown() {
        refreshLayout();
    }

    @Override
    public void onRefresh() {
        refreshLayout();
    }

    /** The self view's options panel was closed. */
    @Override
    public void onCancel() {
        hideMoreControls();
    }

    public boolean isInBackground() {
        return isInBackground;
    }

    /** The network is back after a drop: rejoin the meeting. */
    public void reconnectAfterNetworkRestore() {
        reconnect2(false);
    }

    /** A moderator removed this participant. */
    public void onKickedOut() {
        endMeeting();
    }

    public void setupHangUpButtons() {
        if (hangUpButtons == null && meetingModule != null) {
            hangUpButtons = new MeetingLeaveController(this, meetingModule);
        }
        if (hangUpButtons != null) {
            hangUpButtons.moderator = meetingInfo != null && meetingInfo.isModerator();
            for (View button : new View[]{mainHangUp, comHangUp, commuteHangUp}) {
                if (button != null) {
                    hangUpButtons.registerButton(button);
                }
            }
        }
        standardHangupCallView.setVisibility(View.VISIBLE);
        endButtonCommuteView.setVisibility(View.GONE);
    }

    public void initHangUp() {
        setupHangUpButtons();
    }

    public void initViews() {
        mConnectingProgressView.setVisibility(View.VISIBLE);
        controlPanelHolder = new ConnectingViewsHolder(this, mRootLayout, imageLoader);
        mViewLockMeeting.setVisibility(View.GONE);
        mClearChatHistoryBanner.setVisibility(View.GONE);
        mWaitingRoomStatusBanner.setVisibility(View.GONE);
        showNormalMode();
        // The overlay (title bar, more button, self view, banners) that collapses and expands over the meeting.
        MeetingMode mode = meetingModule != null ? meetingModule.meetingMode : MeetingMode.NORMAL;
        app.meeting.GestureHandler gestureHandler = new app.meeting.GestureHandler(this);
        layoutController = new InMeetingLayout(this, mRootLayout, gestureHandler, mode);
        // The remote video pager with its presentation page, and the content screen's share area and button.
        remoteVideoPresenter = new RemoteVideoPresenter(this, mRootLayout, null, gestureHandler, mode);
        screenSharePresenter = new ScreenSharePresenter(mRootLayout, gestureHandler, meetingService, this);
        screenSharePresenter.screenShareButton.setOnClickListener(new app.meeting.handlers.ScreenShareClickListener(this));
    }

    public void setupChat(boolean reset) {
        if (mTitleView != null && meetingInfo != null && meetingInfo.getFeatures() != null) {
            mTitleView.setChatEnable(meetingInfo.getFeatures().isChatEnabled());
        }
    }

    public void showChat() {
        showChatDialog();
    }

    public void showChatDialog() {
        if (chatDialog != null && !chatDialog.isShowing()) {
            closeOverlays();
            chatDialog.show();
        }
    }

    public void showRosterFragment() {
        if (rosterFragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (!rosterFragment.isAdded()) {
            fm.beginTransaction().replace(R.id.left_setting_panel, rosterFragment, ROSTER_TAG).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().show(rosterFragment).commitAllowingStateLoss();
        }
        mLeftSettingHolder.setVisibility(View.VISIBLE);
        mRootLayout.openDrawer(mLeftSettingHolder, false);
    }

    /** The roster's back button (and its empty area) close it; the meeting roster has no separate search screen. */
    @Override
    public void openSearch() {
        hideRoster();
    }

    @Override
    public void hideSearch() {
        hideRoster();
    }

    public void hideRoster() {
        if (rosterFragment != null && rosterFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(rosterFragment).commitAllowingStateLoss();
        }
        mRootLayout.closeDrawer(mLeftSettingHolder, false);
        mLeftSettingHolder.setVisibility(View.GONE);
    }

    public void showBottomSheetIfNeeded() {
        if (bottomSheetFragment != null && moreControlsShown && !bottomSheetFragment.isAdded()) {
            bottomSheetFragment.show(getSupportFragmentManager(), BOTTOM_SHEET_TAG);
        }
    }

    public void showMoreControls() {
        moreControlsShown = true;
        showBottomSheetIfNeeded();
    }

    public void hideMoreControls() {
        moreControlsShown = false;
        if (bottomSheetFragment != null && bottomSheetFragment.isAdded()) {
            bottomSheetFragment.dismissAllowingStateLoss();
        }
    }

    public void collapseControls() {
        hideMoreControls();
        hideMeetingControls();
    }

    public void hideMeetingControls() {
        controlsShown = false;
        mControlPanel.setVisibility(View.GONE);
        mTitleView.setVisibility(View.GONE);
    }

    /** Closes the more-controls sheet, the roster and the chat; true when any of them was open. */
    public boolean closeOverlays() {
        boolean closed = moreControlsShown
                || (rosterFragment != null && rosterFragment.isAdded() && !rosterFragment.isHidden());
        hideMoreControls();
        hideRoster();
        if (chatDialog != null && chatDialog.isShowing()) {
            chatDialog.dismiss();
            closed = true;
        }
        return closed;
    }

    public void refreshControls() {
        boolean pstn = meetingModule != null && meetingModule.meetingMode == MeetingMode.PSTN;
        mMicToggleButton.setEnabled(!pstn);
        mCamToggleButton.setEnabled(!pstn && !lowBandwidthMode);
        if (controlsShown) {
            mControlPanel.setVisibility(View.VISIBLE);
        }
    }

    public void refreshLayout() {
        if (layoutController != null) {
            layoutController.notifyShow();
        }
        refreshVideoViews();
    }

    public void refreshVideoViews() {
        if (mRootLayout != null) {
            mRootLayout.requestLayout();
        }
    }

    public void refreshMeetingInfo() {
        if (meetingInfo != null && mTitleView != null) {
            mTitleView.setMeetingTitle();
        }
    }

    public void restoreMeetingViews() {
        controlsShown = true;
        mTitleView.setVisibility(View.VISIBLE);
        refreshControls();
        refreshLayout();
    }

    public void applyConfiguration(Configuration configuration) {
        refreshLayout();
    }

    public void setBackgroundResources(boolean indexedImages, int[] windowBackgroundIds) {
        setWindowBackgroundResources(indexedImages, windowBackgroundIds);
    }

    /** The three control sets of mModeScreenFlipper: 0 normal, 1 commute (audio only), 2 low bandwidth. */
    public void onMeetingModeChanged(MeetingMode mode) {
        if (mode == MeetingMode.COMMUTE) {
            prepareCommuteMode();
        } else {
            showNormalMode();
        }
    }

    public void showNormalMode() {
        lowBandwidthMode = false;
        mModeScreenFlipper.setDisplayedChild(0);
        standardHangupCallView.setVisibility(View.VISIBLE);
        endButtonCommuteView.setVisibility(View.GONE);
    }

    public void enterNormalMode() {
        showNormalMode();
        refreshControls();
    }

    public void prepareCommuteMode() {
        mModeScreenFlipper.setDisplayedChild(1);
        standardHangupCallView.setVisibility(View.GONE);
        endButtonCommuteView.setVisibility(View.VISIBLE);
    }

    public void showLowBandwidthMode() {
        lowBandwidthMode = true;
        mModeScreenFlipper.setDisplayedChild(2);
    }

    public void enterLbmMode() {
        showLowBandwidthMode();
        refreshControls();
    }

    public void handleLockUnlock() {
        updateLockedMeetingLayout();
    }

    public void updateLockedMeetingLayout() {
        mViewLockMeeting.setVisibility(meetingLocked ? View.VISIBLE : View.GONE);
    }

    public void startAudioIndicatorDelayed() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (micLabel != null) {
                    micLabel.setVisibility(View.VISIBLE);
                }
            }
        }, 1000L);
    }

    // ---- Waiting room and telehealth -----------------------------------------------------------------

    public void showWaitingRoomScreen() {
        if (meetingInitParams != null) {
            meetingInitParams.setWaitingRoomScreenVisible(true);
        }
        hideMeetingControls();
    }

    public void showSmartWaitingRoom() {
        inSmartWaitingRoom = true;
        showWaitingRoomScreen();
    }

    public boolean isTeleHealthLanding() {
        return teleHealthUIManager != null && teleHealthUIManager.isFragmentVisible();
    }

    public void showTeleHealthLanding(boolean show) {
        if (show) {
            hideMeetingControls();
        } else {
            restoreMeetingViews();
        }
    }

    public void initTeleHealthViewModel(boolean landing) {
        if (teleHealthViewModel == null) {
            teleHealthViewModel = new androidx.lifecycle.ViewModelProvider(this, viewModelFactory).get(TeleHealthViewModel.class);
        }
    }

    public void initInterpreterViewModel() {
        if (interpreterViewModel == null) {
            interpreterViewModel = new androidx.lifecycle.ViewModelProvider(this, viewModelFactory).get(InterpreterFragmentViewModel.class);
        }
    }

    public void initLiveInterpretationViewModel() {
        // The language list's fragment gets this same activity-scoped view model.
        audioConferencePresenter = new androidx.lifecycle.ViewModelProvider(this, viewModelFactory).get(AudioConferencePresenter.class);
        audioConferencePresenter.meetingInfo = meetingInfo;
        liveInterpretationController = new LiveInterpretationController(this, (ViewGroup) findViewById(R.id.root_view), bottomSheetFragment);
        audioConferencePresenter.audioFragment = liveInterpretationController;
        bottomSheetFragment.liveInterpretationEnabled = meetingInfo != null && meetingInfo.isHasLiveInterpretation();
        compositeDisposable.add(liveInterpretationController.stopped.getRxObservable().subscribe(
                new unnamed.StateClearConsumer<>(0, audioConferencePresenter), unnamed.LiveInterpretationErrorLogger.ZERO_MODE_INSTANCE));
    }

    public boolean isInterpreterVendorAvailable() {
        return meetingInfo != null && meetingInfo.getFeatures() != null
                && meetingInfo.getFeatures().isAllowInterpreters();
    }

    public boolean isLiveInterpretationAvailable() {
        return liveInterpretationController != null && meetingInfo != null && meetingInfo.isHasLiveInterpretation();
    }

    public void requestScreenSharePermission() {
        if (callStateListenersRef != null) {
            callStateListenersRef.requestScreenShare();
        }
    }

    // ---- The more-controls sheet (BottomSheetFragment) reaches the screen here -------------------------

    @Override
    public void onPanelOpened() {
        moreControlsShown = true;
    }

    @Override
    public void onPanelClosed() {
        moreControlsShown = false;
    }

    @Override
    public void startScreenShare() {
        requestScreenSharePermission();
    }

    @Override
    public void stopScreenShare() {
        if (callStateListenersRef != null) {
            callStateListenersRef.screenShareHelper.requestStop();
        }
    }

    /** The system's screen-capture consent, asked by ScreenShareManager.requestScreenShare (request code 3). */
    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3 && callStateListenersRef != null) {
            callStateListenersRef.onCapturePermission(resultCode, data);
        }
        super.onMAMActivityResult(requestCode, resultCode, data);
    }

    /** The user confirmed taking over the content another participant shares: share this screen. */
    @Override
    public void onDialogConfirmed() {
        requestScreenSharePermission();
    }

    /** The sheet's interpreter row; meetings (MeetMeActivity) add interpreters, events have none. */
    @Override
    public void startInterpreters(boolean locked) {
    }

    @Override
    public void stopInterpreters() {
    }

    /** The sheet's live-interpretation row; meetings (MeetMeActivity) open it. */
    @Override
    public void onShareSelected() {
    }

    /** The sheet switched the phone audio back to the app; meetings (MeetMeActivity) rejoin with app audio. */
    @Override
    public void onAudioSwitched() {
    }

    /** The sheet's audio dump toggle: the media engine records its audio debug dump while on. */
    @Override
    public void onDumpToggled(boolean newState) {
        if (newState) {
            FiberMessageHandler.getInstance(this).fiberManager.enableAudioDebug();
        } else {
            FiberMessageHandler.getInstance(this).fiberManager.disableAudioDebug();
        }
    }

    // ---- Teardown ------------------------------------------------------------------------------------

    /** Clears what belongs to the current meeting's layout; the screen may join another meeting. */
    public void dismantleLayouts() {
        closeOverlays();
        rosterFragment = null;
        if (mMediaStatusUI != null) {
            mMediaStatusUI.setVisibility(View.GONE);
        }
    }

    /** Tears the whole meeting down: the layout, the listeners and the session. */
    public void dismantleFull() {
        Log.i(TAG, "dismantleFull");
        dismantleLayouts();
        releaseMeetingListeners();
        if (socketClient != null) {
            socketClient.clearState();
        }
        chatDialog = null;
        bottomSheetFragment = null;
    }

    /**
     * Hears the outcome of a join this screen runs itself. JoinMeetingErrorHandler has already shown the
     * error's dialog; a locked meeting shows the lock view, any other error ends the connecting state.
     */
    public static class MeetingJoinCallback {
        public final InMeetingActivity activity;

        public MeetingJoinCallback(InMeetingActivity activity) {
            this.activity = activity;
        }

        public void onJoinError(JoinMeetingErrorHandler.ErrorType errorType) {
            activity.mConnectingProgressView.setVisibility(View.GONE);
            if (errorType == JoinMeetingErrorHandler.ErrorType.LOCKED) {
                activity.meetingLocked = true;
                activity.updateLockedMeetingLayout();
            }
        }
    }
}
