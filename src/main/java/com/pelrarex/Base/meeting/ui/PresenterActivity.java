package com.pelrarex.Base.meeting.ui;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.chat.EventChatDialog;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.rest.model.a2m.EventContentStream;
import com.pelrarex.Base.rest.model.a2m.EventInitParams;
import com.pelrarex.Base.rest.model.a2m.EventState;
import com.pelrarex.Base.rest.model.a2m.EventVideoStream;
import com.pelrarex.Base.rest.model.a2m.Participant;
import com.pelrarex.Base.rest.model.a2m.UpdateState;
import com.pelrarex.Base.roster.EventRosterFragment;
import com.pelrarex.Base.services.model.EventDetails;
import com.pelrarex.Base.view.ToastInfoView;

import app.BlurEffectController;
import app.RenderTarget;
import app.alerts.DateFormats;
import app.event.ui.EventViewCallbacks;
import app.event.ui.PollView;
import app.core.base.meeting.AudioController;
import app.camera.control.ScreenShareManager;
import app.camera.control.SettingsSheetController;
import app.core.base.meeting.VideoController;
import app.meeting.listeners.AudioListeners;
import app.meeting.listeners.MeetingControls;
import app.meeting.handlers.DefaultFailureToastRunnable;
import app.meeting.handlers.EventJoinHandler;
import app.meeting.handlers.NoOpLogAction2;
import app.meeting.handlers.NoOpLogAction3;
import app.meeting.handlers.PresenterClickListener;
import app.meeting.handlers.PresenterErrorDelayHandler;
import app.meeting.handlers.PresenterErrorHandler;
import app.meeting.mute.RemoteMuteTask;
import app.meeting.handlers.ResetDurationHandler;
import app.meeting.controls.MeetingLeaveController;
import app.meeting.overlay.LonelyModeView;
import app.meeting.overlay.OutroOverlay;
import app.meeting.telephony.PhoneStateMonitor;
import app.remote.call.AudioMuteHandler;
import app.core.base.service.layout.LayoutSettingsLoader;
import app.meeting.event.EventSocketClient;
import app.util.DialogHelper;
import app.util.NetworkChangeReceiver;
import app.util.NetworkUtils;
import app.util.SchedulerTransformer;
import app.util.SchedulerTransformer2;
import app.analytics.Analytics;
import app.meeting.UiUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PresenterActivity extends InMeetingActivity implements EventViewCallbacks,
        AudioListeners.AudioMuteListener, MeetingLeaveController.PresenterHost,
        EventViewCallbacks.ParticipantListener, OutroOverlay.OutroCallback, EventViewCallbacks.Finishable,
        MeetingControls {

    public static final String TAG3 = PresenterActivity.class.getSimpleName();
    public EventInitParams initParams;
    public String guid;
    public String instanceId;
    public long connectedTime;
    public boolean joinedEvent;
    public EventDetails eventDetails;
    public boolean demoted = false;
    public boolean inBackground = false;
    public UpdateState updateState;
    public boolean eventEnded;
    public NetworkChangeReceiver networkReceiver2;
    public long chatRateLimit;
    public long chatRateLimitTime;
    public SettingsSheetController sessionHelper;
    public boolean pendingFlag;

    @Override
    public void onCopyLink() {
        UiUtils.copyToClipboard(this, eventDetails.getJoinUrl());
        Analytics.trackEvent("Copied URL");
        ToastInfoView.showWithIcon(this, getResources().getString(R.string.copied),
                0, R.drawable.ic_check, ToastInfoView.IconPosition.TOP);
    }

    @Override
    public void enterNormalMode() {
        super.enterNormalMode();
        VideoController videoController = (VideoController) mediaController;
        if (!videoController.screenLocked) {
            videoController.enableInterface();
        }
        if (videoController.cameraOn && !videoController.mediaStreams.settings.videoSend
                && !videoController.screenLocked) {
            videoController.turnOn();
        }
    }

    @Override
    public void onLayoutChanged(boolean listenerAttached) {
        final boolean portrait = listenerAttached;
        eventService.fetchEventDetails(initParams).compose(SchedulerTransformer.INSTANCE)
                .subscribe(new EventJoinHandler(this, portrait), new PresenterErrorDelayHandler(this));
    }

    @Override
    public void onConnected() {
        super.onConnected();
        meetingLifecycleHelper.updateStatus(getString(R.string.screen_share_presenter));
    }

    @Override
    public void onTitleChanged(String passcode) {
        initParams.setAccessToken(passcode);
    }

    @Override
    public void onUpdateState(UpdateState updateState) {
        Log.i(TAG3, "updateState : " + updateState + " mIsJoinedEvent " + this.joinedEvent);
        Log.i(TAG3, "onStateChanged: mMeetingModule  " + this.meetingModule);
        // During a reconnect only the handler's module reference is refreshed; joining, the state
        // switch and the stored updateState are all skipped, so the previous state is kept.
        if (this.meetingModule != null && this.meetingModule.isReconnect) {
            if (this.meetingEventHandler != null) {
                this.meetingEventHandler.meetingModule = this.meetingModule;
            }
            return;
        }
        // The instance id is taken from the first update only; later updates never overwrite it
        // here.
        if (this.instanceId == null) {
            this.instanceId = updateState.getInstanceId();
        }
        // The join block runs once: joinedEvent is set below and reset only by exitEvent,
        // onDisconnected2 and onMAMDestroy. Both guid and instanceId must already be known.
        if (!this.joinedEvent && this.guid != null && this.instanceId != null && !isFinishing()) {
            Log.i(TAG3, "onEnterEvent ");
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; it is caught because the receiver is registered only while the event has
            // not started.
            try {
                unregisterReceiver(networkReceiver2);
            } catch (final IllegalArgumentException e) {
                Log.i(TAG3, "Network register is already unregisterd.");
                e.printStackTrace();
            }
            meetingModule.meetingEventListener = this;
            contentPresenter = new LonelyModeView(this, false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("event_key", true);
            bundle.putBoolean("show_mail", false);
            BottomSheetFragment fragment = new BottomSheetFragment();
            fragment.setArguments(bundle);
            bottomSheetFragment = fragment;
            fragment.context = this;
            this.initViews();
            if (layoutController != null) {
                if (this.meetingMetrics != null) {
                    layoutController.addTopPaddedView(this.meetingMetrics.pollTitleView);
                }
            }
            startAudioIndicatorDelayed();
            meetingEventHandler.meetingModule = meetingModule;
            meetingModule.initFiberManager();
            meetingModule.meetingEventHandler.pendingMessages.add(this);
            joinedEvent = true;
            if (bottomSheetFragment != null) {
                sessionHelper.sheet = bottomSheetFragment;
            }
            final PhoneStateMonitor phoneStateMonitor = PhoneStateMonitor.getInstance(this);
            // Held weakly so the monitor does not keep the activity alive; onMAMDestroy releases
            // it.
            phoneStateMonitor.callback = new WeakReference<>(this);
        }
        // Dispatches on the ordinal of the new event state.
        switch (updateState.getState().ordinal()) {
            // Reordering EventState constants silently remaps these cases, since the switch uses
            // ordinals.
            case 0:
                mTitleView.setTitleActive(true);
                if (eventDetails.isIntroOutroEnabled()) {
                    // this.updateState still holds the previous state here. The intro overlay
                    // plays only on the step away from STREAMING_REQUESTED.
                    if (this.updateState == null || this.updateState.getState() != EventState.STREAMING_REQUESTED) {
                        break;
                    }
                    VideoController videoController = (VideoController) mediaController;
                    if (!videoController.isCameraOff()) {
                        videoController.turnOff();
                        // pausedForOverlay records which media this overlay stopped.
                        videoController.pausedForOverlay = true;
                    }
                    AudioController audioController = (AudioController) audioStateController;
                    if (!audioController.isActive()) {
                        audioController.hangUp();
                        audioController.pausedForOverlay = true;
                    }
                    videoPresenter.titleText.setText(videoPresenter.context.getString(R.string.intro_presenter));
                    videoPresenter.infoText.setText(videoPresenter.context.getString(R.string.intro_info_presenter));
                    // The interval is multiplied by 1000, so an intro interval of 10 gives 10000.
                    videoPresenter.showOverlay(videoPresenter.eventDetails.getIntroOutro().getIntroInterval() * 1000);
                }
                break;
            case 1:
                mTitleView.setTitleActive(false);
                break;
            case 2:
                // The event is treated as ended only when the previous state was IN_EVENT,
                // PREP_EVENT or PAUSE_EVENT. eventEnded then makes onDisconnected2 pass false to
                // showEventEnded.
                if (this.updateState.getState() == EventState.IN_EVENT
                        || this.updateState.getState() == EventState.PREP_EVENT
                        || this.updateState.getState() == EventState.PAUSE_EVENT) {
                    eventEnded = true;
                    closeConnection();
                    // A running overlay animation is cancelled before leaving the meeting.
                    ObjectAnimator animator = videoPresenter.animator;
                    if (animator != null && animator.isStarted()) {
                        videoPresenter.animator.cancel();
                    }
                    meetingModule.leaveMeeting();
                }
                break;
            case 3:
                mTitleView.setTitleActive(false);
                break;
            case 4:
                if (eventDetails.isIntroOutroEnabled()) {
                    // The outro plays only when coming from IN_EVENT; otherwise the title is just
                    // deactivated.
                    if (this.updateState == null || this.updateState.getState() != EventState.IN_EVENT) {
                        mTitleView.setTitleActive(false);
                        break;
                    }
                    VideoController videoController = (VideoController) mediaController;
                    if (!videoController.isCameraOff()) {
                        videoController.turnOff();
                        videoController.pausedForOverlay = true;
                    }
                    AudioController audioController = (AudioController) audioStateController;
                    if (!audioController.isActive()) {
                        audioController.hangUp();
                        audioController.pausedForOverlay = true;
                    }
                    videoPresenter.titleText.setText(videoPresenter.context.getString(R.string.outro_presenter));
                    videoPresenter.infoText.setText(videoPresenter.context.getString(R.string.outro_info_presenter));
                    videoPresenter.showOverlay(videoPresenter.eventDetails.getIntroOutro().getOutroInterval() * 1000);
                } else {
                    mTitleView.setTitleActive(false);
                }
                break;
            default:
                break;
        }
        // update state after processing the action
        this.updateState = updateState;
    }

    @Override
    public void onPageChanged(int newState) {
        if (meetingModule != null) {
            meetingModule.onCallStateChange(this, newState);
        }
    }

    @Override
    public boolean isInBackground() {
        return inBackground;
    }

    @Override
    public void onParticipantAdded(Participant participant) {
        String Tag1 = "OnDemote." + participant;
        // demoteToUser sets demoted first, so a self-initiated demotion is tracked once, as "User"
        // rather than "Moderator".
        if (!demoted) {
            try {
                final JSONObject properties = new JSONObject();
                properties.put("Type", "Moderator");
                Analytics.trackEventWithProperties("User Demoted", properties);
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        // close web socket
        closeConnection();
        videoPresenter.demoted = true;
        // The role switch runs only from a connected meeting. Guid and access token are cleared so
        // the switched role joins as a new session.
        if (meetingModule.meetingStatus == MeetingStatus.CONNECTED) {
            meetingModule.leaveMeeting();
            // meetingModule is null from here on; later callbacks that dereference it without a
            // check depend on not being reached after this.
            meetingModule = null;
            initParams.setRole(participant.getRole());
            initParams.setJoinName(participant.getName());
            initParams.setSharingUrlRoleChange(participant.getSharingUrl());
            initParams.setGuid(null);
            initParams.setAccessToken(null);
            initParams.setRoleChange(false);
            eventService.clearSession();
            mediaRouter.switchRole(this.initParams);
        }
    }

    @Override
    public void initHangUp() {
        Log.i(TAG3, "initHangUp: ");
        super.initHangUp();
        hangUpButtons.hangUpListener = this;
    }

    @Override
    public void onReconnectRequested() {
        meetingModule.leaveMeeting();
        reconnect();
    }

    @Override
    public void onParticipantRemoved(Participant participant) {
        String Tag1 = "onPromote." + participant;
    }

    @Override
    public void reconnectAfterNetworkRestore() {
        exitEvent(eventDetails.getRole().toLowerCase());
        reconnect2(true);
    }

    @Override
    public void onMeetingFinished() {
        Log.w(TAG3, "Meeting ended CB from fiber, which is not expected for presenter.");
    }

    @Override
    public void onPrepareMeeting() {
        videoPresenter.flipper.setVisibility(View.GONE);
        super.onPrepareMeeting();
    }

    @Override
    public void onMessage2(String guid) {
        this.guid = guid;
        this.initParams.setGuid(guid);
        refreshEventState();
    }

    @Override
    public void onDurationChanged(long limit) {
        Log.i(TAG3, "Chat Rate Limit:" + limit);
        chatRateLimit = limit;
        // The timestamp lets setupChat resume the countdown when the dialog is created later.
        chatRateLimitTime = System.currentTimeMillis();
        if (chatDialog != null) {
            DialogHelper.hideKeyboard(this);
            chatDialog.setLastSeen(limit);
            BlurEffectController.addDisposable(chatDialog.visibilitySubject.hide().subscribe(new ResetDurationHandler(this)));
        } else {
            Log.i(TAG3, " chatRateLimitReached mChatDialog is null");
        }
    }

    @Override
    public void setupChat(boolean isChatEnabled) {
        Log.i(TAG3, "setUpChat: ");
        // The dialog is created once and reused across reconnects.
        if (chatDialog == null) {
            EventChatDialog dialog = new EventChatDialog(this, this.guid);
            chatDialog = dialog;
            dialog.setChatInfo(eventDetails.getEventTitle(),
                    eventDetails.isChatEnabled());
        }
        if (meetingModule.isReconnect) {
            chatDialog.onParticipantChanged(eventDetails.isChatEnabled(),
                    initParams.getAccessToken());
        } else {
            chatDialog.sendMessage(initParams.getAccessToken());
            if (chatRateLimit > 0) {
                // Remaining seconds equal the limit minus the whole seconds elapsed since
                // onDurationChanged. A 30 s limit read 12.5 s later gives 18. This can reach zero
                // or go negative and is passed on unchanged.
                final long remaining = chatRateLimit - TimeUnit.MILLISECONDS.toSeconds
                        (System.currentTimeMillis() - chatRateLimitTime);
                Log.i(TAG3, "Time Elapsed :" + remaining);
                chatDialog.setLastSeen(remaining);
                BlurEffectController.addDisposable(chatDialog.visibilitySubject.hide().subscribe(new ResetDurationHandler(this)));
            }
        }
        if (chatDialog instanceof EventChatDialog) {
            meetingEventHandler.chat = (EventChatDialog) this.chatDialog;
            if (eventDetails != null && eventDetails.getChatConfiguration() != null) {
                if (chatDialog != null) {
                    ((EventChatDialog) chatDialog)
                            .setEventChatEnabled(!eventDetails.getChatConfiguration().isEventChatBlocked());
                    ((EventChatDialog) chatDialog)
                            .setPrivateChatEnabled(!eventDetails.getChatConfiguration().isPrivateChatBlocked());
                }
            }
        }
        // super always receives true, whatever isChatEnabled was passed in.
        super.setupChat(true);
    }

    @Override
    public void onClose() {
        if (chatDialog != null) {
            chatDialog.sendMessage(initParams.getAccessToken());
        } else {
            Log.i(TAG3, " pullUnreadChatMessages mChatDialog is null");
        }
    }

    @Override
    public void bindMeetingServices() {
        Log.i(TAG3, "setupSocket: ");
        final EventSocketClient socketClient = new EventSocketClient(eventDetails.isShowAttendeeCount(),
                initParams, eventService, userSettings);
        meetingEventHandler = socketClient;
        // The socket endpoint is the socket URL with "/websocket" appended.
        socketClient.connect(initParams.getSocketURL() + "/websocket");
        meetingEventHandler.networkListener = this;
        meetingEventHandler.statsListener = this;
        meetingEventHandler.sessionHelper = this.sessionHelper;
        // The handler's TAG is the event guid.
        meetingEventHandler.TAG = initParams.getGuid();
    }

    @Override
    public boolean readIntentExtras(Intent i, boolean deviceInitialized) {
        boolean payload = super.readIntentExtras(i, deviceInitialized);
        // initParams is only replaced when the base class accepted the intent.
        if (payload) {
            initParams = meetingInitParams.getEventInitParams();
        }
        return payload;
    }

    @Override
    public void onDisconnected2() {
        Log.i(TAG3, "onDisconnected: ");
        super.onDisconnected2();
        ((RalnorenApplication) getApplicationContext()).setScreenSharing(false);
        exitEvent(eventDetails.getRole().toLowerCase());
        joinedEvent = false;
        dismantleFull();
        meetingModule = null;
        layoutController.notifyHide();
        if (meetingMetrics != null) {
            meetingMetrics.cancelNotification();
        }
        // True unless the state switch already saw the event end, or onKickedOut ran first.
        videoPresenter.showEventEnded(!this.eventEnded);
        if (chatDialog != null) {
            chatDialog.refreshChat();
        }
    }

    @Override
    public void onKickedOut() {
        try {
            final JSONObject properties = new JSONObject();
            final String role = "Presenter ";
            properties.put("User Role", role);
            Analytics.trackEventWithProperties("Kicked Out Of Event", properties);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        final String role = eventDetails.getRole().toLowerCase();
        Log.i(TAG3, "kickOut");
        closeConnection();
        exitEvent(role);
        // Only a connected meeting shows the ended screen; in any other state the activity just
        // finishes.
        if (meetingModule.meetingStatus == MeetingStatus.CONNECTED) {
            meetingModule.leaveMeeting();
            meetingModule = null;
            layoutController.notifyHide();
            if (meetingMetrics != null) {
                meetingMetrics.cancelNotification();
            }
            videoPresenter.showEventEnded(false);
        } else {
            Log.w(TAG3, "Kicking out happened in non connected state of the meeting. " +
                    "The current event state is : " + updateState);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while an overlay animation runs, then closes an open poll, then the
        // roster, and only then hangs up.
        ObjectAnimator animator = videoPresenter.animator;
        if (animator != null && animator.isStarted()) {
            return;
        }
        if (meetingMetrics != null) {
            // Displayed child 1 of the poll flipper is taken to mean a poll is open.
            boolean pollOpen = meetingMetrics.pollFlipper.getDisplayedChild() == 1;
            if (pollOpen) {
                meetingMetrics.closePoll();
                return;
            }
        }
        if (hideRoster()) {
            return;
        }
        if (hangUpButtons != null) {
            // connectedTime is zero if the meeting never connected.
            hangUpButtons.hangUp(false, connectedTime);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onMAMActivityResult(final int requestCode, final int resultCode, final Intent data) {
        setRedirectState(false, "On activity result in presenter activity from identity collection activity");
        // Request code 4 carries join name and email. A cancelled result or missing data ends the
        // activity. Empty values leave the existing params untouched, and only the name is
        // persisted.
        if (requestCode == 4) {
            if (resultCode == RESULT_OK && data != null) {
                final String name = data.getStringExtra("join_name");
                final String email = data.getStringExtra("join_email");
                if (!TextUtils.isEmpty(email)) {
                    initParams.setJoinEmail(email);
                }
                if (!TextUtils.isEmpty(name)) {
                    initParams.setJoinName(name);
                    userSettings.saveUserName(name);
                }
                onEventCreated();
            } else {
                finish();
            }
        } else {
            super.onMAMActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        ((RalnorenApplication) getApplicationContext()).setScreenSharing(true);
        super.onMAMCreate(savedInstanceState);
        // Extras are read with deviceInitialized false; when they fail, initParams stays null and
        // only the delayed failure toast at the else branch runs.
        boolean readParams = readIntentExtras(this.getIntent(), false);
        isFirstConnect = readParams;
        if (isFirstConnect) {
            createMeetingModule();

            // A remote render target is switched to local with blur disabled, so the presenter
            // always renders locally.
            if (fetchDispatcher.renderTarget.getValue() == RenderTarget.Remote.INSTANCE) {
                fetchDispatcher.blurProcessor.disableBlur();
                fetchDispatcher.mutableRenderTarget.setValue(RenderTarget.Local.INSTANCE);
            }
            // The hold animation suppresses the default transition on phones only; tablets keep
            // it.
            if (!DateFormats.isTablet(this)) {
                overridePendingTransition(R.anim.hold, R.anim.hold);
            }
            final View overlays = findViewById(R.id.overlay_screen_flipper);
            addViewBackground(overlays);
            videoPresenter = new OutroOverlay(this, this, overlays);
            final String connectingMsg = mediaRouter.getConnectingMessage(initParams);
            // A non-empty role-change sharing URL means the user arrived through a role switch;
            // that case gets the larger connecting text on two lines.
            boolean expressMode = !TextUtils.isEmpty(initParams.getSharingUrlRoleChange());
            UiUtils.adjustLayout(videoPresenter.context, videoPresenter.rootView);
            videoPresenter.flipper.setVisibility(View.VISIBLE);
            videoPresenter.flipper.setDisplayedChild(0);
            videoPresenter.connectingText.setMaxTextSize(videoPresenter.context.getResources()
                    .getInteger(expressMode ? R.integer.event_connecting_big : R.integer.event_connecting_small));
            videoPresenter.connectingText.setLines(expressMode ? 2 : 1);
            videoPresenter.connectingText.setLineSpacing(0.0f, 1.5f);
            videoPresenter.connectingText.setText(connectingMsg);
            meetingLifecycleHelper.updateStatus(connectingMsg);
            networkReceiver2 = new NetworkChangeReceiver(this);
            if (DateFormats.isInMultiWindowMode(this)) {
                Analytics.trackStringEvent("Multiwindow Mode", "Presenter Started");
            }
            // Starts the event-details fetch; EventJoinHandler receives portrait false.
            onLayoutChanged(false);
            sessionHelper = new SettingsSheetController();
        } else {
            // Posted after 300 ms rather than run immediately.
            new Handler().postDelayed(new DefaultFailureToastRunnable(this), 300);
        }
    }

    @Override
    public void onMAMDestroy() {
        // A joined event is dismantled. Otherwise only the lifecycle status is cleared; the
        // connection is closed in both cases.
        if (joinedEvent) {
            joinedEvent = false;
            dismantleFull();
            ObjectAnimator animator = videoPresenter.animator;
            if (animator != null && animator.isStarted()) {
                videoPresenter.animator.cancel();
            }
        } else {
            meetingLifecycleHelper.clearStatus();
        }
        closeConnection();
        final PhoneStateMonitor phoneStateMonitor = PhoneStateMonitor.getInstance(this);
        phoneStateMonitor.release(this);
        super.onMAMDestroy();
    }

    @Override
    public void onMAMNewIntent(Intent intent) {
        super.onMAMNewIntent(intent);
        Log.i(TAG3, "Entering on new intent");
        if (intent != null && meetingMetrics != null) {
            meetingMetrics.handleNotificationIntent(intent);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            Analytics.trackStringEvent("Multiwindow Mode", "Presenter Entered");
        } else {
            Analytics.trackStringEvent("Multiwindow Mode", "Presenter Exited");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (meetingMetrics != null) {
            // Poll notifications are enabled only while the activity is stopped.
            meetingMetrics.notificationsEnabled = false;
        }
        inBackground = false;
    }

    @Override
    public void onStop() {

        super.onStop();
        inBackground = true;
        // The data-saver disconnect is skipped while redirected to another app (such as the SMS
        // share), while screen sharing is active, or once the meeting is disconnected.
        if (!redirectEnabled && (screenShareController == null || !((ScreenShareManager) screenShareController).screenShareState.active)
                && meetingModule != null
                && (meetingModule.meetingStatus != MeetingStatus.DISCONNECTED)
                && meetingDataStore.isDataSaverEnabled(this)) {
            ((RalnorenApplication) getApplicationContext()).setScreenSharing(false);
            Analytics.trackStringEvent("Data saver disconnect", "Presenter ");
            closeConnection();
            // When connected, the web stream is left but the activity stays. In any other state it
            // also finishes.
            if (meetingModule != null && meetingModule.meetingStatus == MeetingStatus.CONNECTED) {
                // when data saver is on, should disconnect web stream.
                meetingModule.leaveMeeting();
            } else {
                meetingModule.leaveMeeting();
                finish();
            }
        }
        if (meetingMetrics != null) {
            meetingMetrics.notificationsEnabled = true;
        }
    }

    @Override
    public void onMeetingConnected() {
        Log.i(TAG3, "onMeetingConnected: ");
        // The base bindMeetingServices is called, not this override, so the socket created in
        // onEventCreated is not replaced.
        super.bindMeetingServices();
        super.onMeetingConnected();
        // connectedTime is passed to hangUp on back press.
        connectedTime = System.currentTimeMillis();
        // The socket handler receives the instance id resolved during event creation.
        meetingEventHandler.onPayload(instanceId);
        selfViewController.selfViewLayout.setIsPresenter(true);
        if (audioStateController != null) {
            if (((AudioController) audioStateController).isActive()) {
                ((AudioController) audioStateController).hangUp();
            } else {
                ((AudioController) audioStateController).reset();
            }
        }
        if (mediaController != null) {
            if (((VideoController) mediaController).isCameraOff()) {
                ((VideoController) mediaController).turnOff();
            } else {
                ((VideoController) mediaController).turnOn();
            }
        }

        // The lonely-mode view is suspended while the sequin state is active.
        contentPresenter.suspended = meetingModule != null && meetingModule.sequinState.sequinActive;
        contentPresenter.idLabel.setText(contentPresenter.activity.getString(R.string.sharing_code));
        contentPresenter.linkLabel.setText(contentPresenter.activity.getString(R.string.presenter_link));
        contentPresenter.passcodeLabel.setVisibility(View.GONE);
        contentPresenter.passcodeText.setVisibility(View.GONE);
        contentPresenter.statusText.setText(contentPresenter.activity.getString(R.string.first_participant_msg));
        contentPresenter.meetingIdText.setText(eventDetails.getSharingUrl());
        contentPresenter.meetingIdText.setContentDescription(DateFormats.toSpeakableText(eventDetails.getSharingUrl()));
        contentPresenter.linkText.setText(eventDetails.getJoinUrl());

        if (eventDetails != null && eventDetails.isRecordingActive()) {
            if (recordingIndicator.enabled) {
                recordingIndicator.view.setVisibility(View.VISIBLE);
                recordingIndicator.animator.start();
            }
        }
        mTitleView.setTitleClickListener(new PresenterClickListener(this));
    }

    /**
     * Clears the screen-sharing flag every time; socket state is cleared only while a socket is
     * available.
     */
    public final void closeConnection() {
        Log.i(TAG3, "closeConnection");
        ((RalnorenApplication) getApplicationContext()).setScreenSharing(false);
        // The state listener is removed before clearing, so the registry stops calling into the
        // handler.
        if (meetingEventHandler != null && meetingEventHandler.isSocketAvailable()) {
            if (callbackRegistry != null) {
                callbackRegistry.removeStateListener(meetingEventHandler.stateListener);
            }
            meetingEventHandler.clearState();
        }
    }

    @OnClick(R.id.reconnect_button)
    public void reconnect() {
        // Without network the button does nothing and shows no feedback.
        if (!NetworkUtils.checkNetworkAvailable(this)) {
            return;
        }
        closeConnection();
        eventService.clearSession();
        // guid is cleared before the call, so rejoin always receives null.
        guid = null;
        initParams.setAccessToken(null);
        initParams.setRole(null);
        initParams.setRoleChange(false);
        mediaRouter.rejoin(initParams, guid);
    }

    /**
     * The exit request runs without waiting for its result; failures are only printed. joinedEvent
     * is reset immediately.
     */
    public final void exitEvent(String role) {
        Log.i(TAG3, "exitEvent");
        joinedEvent = false;
        eventService.exitEvent(guid, instanceId, role).d(SchedulerTransformer2.INSTANCE)
                .l(NoOpLogAction2.INSTANCE, Throwable::printStackTrace);
    }

    /**
     * The participant is registered first; the base initialization runs only after registration
     * succeeds, in onParticipantResolved.
     */
    @Override
    public void onDeviceInitialized(final boolean listenerAttached, final boolean portrait) {
        eventService.registerParticipant(guid,
                meetingInfo.getEndpoint().getParticipantGuid(), initParams.getJoinName(),
                initParams.getJoinEmail(), instanceId).compose(SchedulerTransformer.INSTANCE).subscribe(
                participant -> onParticipantResolved(listenerAttached, portrait, (Participant) participant),
                new PresenterErrorHandler(this));
    }

    @Override
    public void dismantleLayouts() {
        Log.i(TAG3, "dismantle: ");
        // On reconnect the server-side exit is skipped so the participant stays in the event.
        if (!meetingModule.isReconnect) {
            exitEvent(eventDetails.getRole().toLowerCase());
        }
        try {
            unregisterReceiver(networkReceiver2);
        } catch (final IllegalArgumentException e) {
            Log.i(TAG3, "Network register is already unregisterd.");
            e.printStackTrace();
        } finally {
            Log.w("Dismantle called", "dismantle presenter Activity");
            super.dismantleLayouts();
        }
    }

    /**
     * updateState must be set before this runs; onEventCreated ensures that.
     */
    public final void refreshEventState() {
        boolean finishState = updateState.getState() == EventState.IN_EVENT;
        // Before the event starts, the waiting screen is shown and a connectivity receiver is
        // registered. Every other state unregisters it and runs the state switch.
        if (updateState.getState() == EventState.NOT_STARTED && !meetingModule.isReconnect) {
            videoPresenter.flipper.setVisibility(View.VISIBLE);
            videoPresenter.flipper.setDisplayedChild(1);
            videoPresenter.notStartedView.setVisibility(View.VISIBLE);
            videoPresenter.messageText.setText(videoPresenter.context.getString(R.string.event_not_start_text));
            videoPresenter.reconnectView.setVisibility(View.VISIBLE);
            registerReceiver(networkReceiver2, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } else {
            try {
                unregisterReceiver(networkReceiver2);
            } catch (final IllegalArgumentException e) {
                Log.i(TAG3, "Network register is already unregisterd.");
                e.printStackTrace();
            }
            mTitleView.setTitleActive(finishState);
            onUpdateState(updateState);
        }
    }

    public void onParticipantResolved(final boolean listenerAttached, final boolean portrait, final Participant participant) {
        super.onDeviceInitialized(listenerAttached, portrait);
        if (meetingMetrics != null) {
            meetingMetrics.loadPoll(initParams, this.guid, instanceId, "Panelist");
        }
        // On reconnect, media is restored to a muted, on-hold starting point.
        if (this.meetingModule.isReconnect) {
            VideoController videoController = (VideoController) mediaController;
            videoController.setLocalMute(true);
            videoController.setScreenLock(false);
            AudioController audioController = (AudioController) audioStateController;
            audioController.setOnHold(true);
            audioController.setMuted(false);
        }
        if (!((AudioController) audioStateController).isActive()) {
            ((AudioController) audioStateController).hangUp();
        }
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
        meetingLifecycleHelper.updateStatus(getString(R.string.notify_in_event));
    }

    public final void onEventCreated() {
        Log.i(TAG3, "onEventCreated ");
        // The socket must exist before the roster and participant listeners are attached to its
        // handler.
        this.bindMeetingServices();
        meetingEventHandler.rosterRequester = this;
        meetingEventHandler.participantListener = this;
        // Show attendee list
        if (rosterFragment == null) {
            String title = eventDetails.getEventTitle();
            EventRosterFragment fragment = new EventRosterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            fragment.setArguments(bundle);
            rosterFragment = fragment;
        }
        super.showRosterFragment();
        // Event details override any instance id taken from an earlier update.
        this.instanceId = eventDetails.getInstanceId();
        if (eventDetails.getEndpointGUID() != null) {
            this.guid = eventDetails.getEndpointGUID();
        }
        // A blank UpdateState is created so refreshEventState below always has one.
        if (this.updateState == null) {
            this.updateState = new UpdateState();
        }
        updateState.setInstanceId(eventDetails.getInstanceId());
        updateState.setState(eventDetails.getState());
        mTitleView.setTitleActive(false);
        try {
            final JSONObject properties = new JSONObject();
            final String role = "Presenter ";
            properties.put("User Role", role);
            Analytics.trackEventWithProperties("Join Event", properties);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        if (eventService.isPollingEnabled()) {
            meetingMetrics = new PollView(this, initParams.getEventTitle(),
                    findViewById(R.id.poll_container),
                    mTitleView.findViewById(R.id.polling_icon),
                    mRootLayout, new PollView.PollIntentHost() {
                        @Override
                        public Intent createPollIntent(Context ctx) {
                            return new Intent(ctx, PresenterActivity.class);
                        }

                        @Override
                        public void onPollFinished() {
                            layoutController.notifyShow();
                        }
                    }, eventService, meetingEventHandler);
            mTitleView.setPollEnable(true, 1);
            if (layoutController != null) {
                if (this.meetingMetrics != null) {
                    layoutController.addTopPaddedView(this.meetingMetrics.pollTitleView);
                }
            }
            // Notifications start enabled only if the activity is already stopped.
            meetingMetrics.notificationsEnabled = stopped;
        } else {
            mTitleView.setPollEnable(false, 1);
        }
        // Runs after the polls view exists, so the state switch can reach it.
        refreshEventState();
        videoPresenter.eventDetails = eventDetails;
        meetingLifecycleHelper.updateStatus(getString(R.string.notify_in_event));
    }

    public void demoteToUser() {
        // The flag is set before the server call so onParticipantAdded skips its own analytics.
        this.demoted = true;
        eventService.demote(this.instanceId, guid).d(SchedulerTransformer2.INSTANCE)
                .l(NoOpLogAction3.INSTANCE, Throwable::printStackTrace);
        try {
            final JSONObject properties = new JSONObject();
            properties.put("Type", "User");
            Analytics.trackEventWithProperties("User Demoted", properties);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInviteViaSms() {
        // Redirect state is raised so onStop does not apply the data-saver disconnect while the
        // SMS app is open.
        setRedirectState(true, "Share via text call Presenter activity");
        // smsto with an empty recipient lets the user pick one.
        final Intent smsIntent = new Intent("android.intent.action.VIEW", Uri.fromParts("smsto", "", null));
        smsIntent.putExtra("sms_body", String.format(getResources().getString(R.string.event_invite_body),
                eventDetails.getJoinUrl()));
        try {
            Analytics.trackEvent("Invited via SMS");
            startActivity(smsIntent);
        } catch (ActivityNotFoundException activityException) {
            Toast.makeText(this, getString(R.string.messagingNotFound), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLowBattery() {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onOrientationChanged() {

    }

    @Override
    public void onSelfViewChanged() {
        selfViewController.updateSelfView();
    }

    @Override
    public boolean isSharingEnabled() {
        return false;
    }

    @Override
    public boolean isPreviewEnabled() {
        // Preview is off in the role-change flow and before intent extras are read.
        if (this.initParams != null) {
            return TextUtils.isEmpty(this.initParams.getSharingUrlRoleChange());
        }
        return false;
    }

    @Override
    public void onContentStream(final EventContentStream stream) {
        // no-op
    }

    @Override
    public boolean handleVideoStream(final EventVideoStream stream) {
        return false;
    }

    @Override
    public void onEnd() {
        endMeeting();
    }

    @Override
    public void onAudioReady() {

    }

    @Override
    public void onMuteChanged(final boolean remoteMute) {
        // Posted to the main looper so the UI work runs on the main thread whatever thread
        // reported the change.
        new Handler(Looper.getMainLooper()).post(new RemoteMuteTask(this, remoteMute));
    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void setupMeetingUi() {
        // Both helpers capture instanceId and guid at this moment; they are not refreshed if those
        // change.
        layoutSettings = new LayoutSettingsLoader(eventService, instanceId, guid);
        selfVideoState = new AudioMuteHandler(eventService, instanceId, guid);
    }

    @Override
    public void onChooserOpened() {
    }

    @Override
    public void onRecordingChanged() {
    }

    @Override
    public void onChooserClosed() {
    }

    @Override
    public void onStart4() {
        hideMoreControls();
    }
}
