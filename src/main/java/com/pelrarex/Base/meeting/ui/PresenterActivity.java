/*
 * Runs the presenter's screen for an event, from the first details request through the join, state
 * changes and exit. onMAMCreate reads the launch parameters, builds the connecting overlay and
 * requests event details. An OK result for request code 4 leads to onEventCreated, which opens the
 * event socket, builds the roster and poll views, seeds updateState and calls refreshEventState.
 * State updates then arrive at onUpdateState: the first one that finds guid and instanceId known
 * performs the one-time join setup, and each one is compared with the previous updateState to
 * choose the intro, outro or event-end handling. Exits run through closeConnection and exitEvent,
 * with meetingModule set to null once the meeting is left, so later callbacks must check it for
 * null.
 */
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
import app.camera.control.ScreenShareManager;
import app.camera.control.SettingsSheetController;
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
import app.meeting.handlers.NotificationHelper;
import app.meeting.controls.MeetingLeaveController;
import app.meeting.overlay.LonelyModeView;
import app.meeting.overlay.OutroOverlay;
import app.meeting.telephony.PhoneStateMonitor;
import app.remote.call.AudioMuteHandler;
import app.branding.UserPreferences;
import app.camera.control.CameraHandler;
import app.camera.control.MeetingCallManager;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.di2.MeetingModuleB;
import app.event.ui.EventJoinLauncher;
import app.meeting.event.MeetingEventListener;
import app.meeting.handlers.ReconnectTask;
import app.meeting.overlay.SelfViewPresenter;
import app.meeting2.EventApi;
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
        MeetingControls, PhoneStateMonitor.PhoneStateObserver, MeetingEventListener {

    public static final String TAG3 = PresenterActivity.class.getSimpleName();
    /**
     * Set only when readIntentExtras succeeds. Later it is rewritten in place by onTitleChanged
     * (access token), the identity result (name, email), a role change in onParticipantAdded, and
     * reconnect.
     */
    public EventInitParams initParams;
    /**
     * Endpoint id, taken from onMessage2 or from the event details' endpoint GUID, and set to null
     * by reconnect. It is sent together with instanceId in exitEvent, demoteToUser,
     * onDeviceInitialized and the mute handlers.
     */
    public String guid;
    /**
     * Filled by the first update state when still null, then overwritten from the event details in
     * onEventCreated.
     */
    public String instanceId;
    /**
     * Stamped in onMeetingConnected and passed to the hang-up controls when back is pressed.
     */
    public long connectedTime;
    /**
     * Guards the one-time join setup in onUpdateState. It is cleared by exitEvent, onDisconnected2
     * and onMAMDestroy, and onMAMDestroy uses it to choose full dismantling over a plain receiver
     * cleanup.
     */
    public boolean joinedEvent;
    public EventDetails eventDetails;
    /**
     * Set by demoteToUser. onParticipantAdded skips its moderator "User Demoted" tracking when
     * this is already true.
     */
    public boolean demoted = false;
    public boolean inBackground = false;
    /**
     * Previous state handled by onUpdateState. The switch compares it with the incoming state, and
     * it is replaced only after the switch has run.
     */
    public UpdateState updateState;
    /**
     * Set when the event ends from IN_EVENT, PREP_EVENT or PAUSE_EVENT. onDisconnected2 passes its
     * negation to showEventEnded.
     */
    public boolean eventEnded;
    /**
     * Created in onMAMCreate and registered only by refreshEventState in the NOT_STARTED case.
     * Every unregister call catches IllegalArgumentException, because the receiver may not be
     * registered at that point.
     */
    public NetworkChangeReceiver networkReceiver2;
    /**
     * Rate limit in seconds. It is paired with chatRateLimitTime (epoch milliseconds) so that
     * setupChat can work out how much of the limit remains.
     */
    public long chatRateLimit;
    public long chatRateLimitTime;
    /**
     * Created at the end of the first-connect path in onMAMCreate. It becomes the socket handler's
     * meetingManager, and its listener is the bottom sheet built during the join.
     */
    public SettingsSheetController sessionHelper;
    public boolean pendingFlag;
    /**
     * Assigned by onAppConfigUpdate together with mediaRouter, userPreferences and
     * fetchDispatcher, so each of them stays null until that runs.
     */
    public EventApi eventService;
    public EventJoinLauncher mediaRouter;
    public UserPreferences userPreferences;
    public LonelyModeView contentPresenter;
    public BlurEffectController fetchDispatcher;
    public SelfViewPresenter selfViewController;
    /**
     * Created in onMAMCreate right after super, before any connecting-message notification is
     * shown.
     */
    public NotificationHelper notificationHelper;

    /** The event's services come from the same component InMeetingActivity is injected from. */
    @Override
    public void onAppConfigUpdate(MeetingModuleB update) {
        // The update must be an AppComponentHolder whose components have the generated Dagger
        // types used here; any other type fails the cast with ClassCastException.
        super.onAppConfigUpdate(update);
        AppComponentHolder holder = (AppComponentHolder) update;
        eventService = ((DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl) holder.activityComponent)
                .a2mRepository.get();
        // A component is built for this activity instance, and the join launcher and user
        // preferences are taken from it.
        DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl component =
                (DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl) holder.buildActivityComponent(this);
        mediaRouter = component.getMeetingSettings();
        userPreferences = component.getUserPreferences();
        fetchDispatcher = ((DaggerMeetingComponent) holder.rootComponent).meetingController.get();
    }

    /**
     * Needs eventDetails to be set, because it reads the join URL without a null check.
     */
    public void onCopyLink() {
        UiUtils.copyToClipboard(this, eventDetails.getJoinUrl());
        Analytics.trackEvent("Copied URL");
        ToastInfoView.showWithIcon(this, getResources().getString(R.string.copied),
                0, R.drawable.ic_check, ToastInfoView.IconPosition.TOP);
    }

    @Override
    public void enterNormalMode() {
        super.enterNormalMode();
        CameraHandler videoController = cameraHandlerRef;
        if (!videoController.screenLocked) {
            videoController.enableInterface();
        }
        if (videoController.cameraOn && !videoController.mediaStreams.state.videoSend
                && !videoController.screenLocked) {
            videoController.turnOn();
        }
    }

    /**
     * Requests event details for the current initParams. The argument is forwarded to
     * EventJoinHandler as its portrait flag, and errors go to PresenterErrorDelayHandler.
     */
    public void onLayoutChanged(boolean listenerAttached) {
        final boolean portrait = listenerAttached;
        eventService.getEventDetails(initParams).compose(SchedulerTransformer.INSTANCE)
                .subscribe(new EventJoinHandler(this, portrait), new PresenterErrorDelayHandler(this));
    }

    @Override
    public void onConnected() {
        super.onConnected();
        notificationHelper.showNotification(getString(R.string.screen_share_presenter));
    }

    /**
     * Stores the passed value as initParams' access token, which setupChat and onClose later send
     * to the chat dialog.
     */
    @Override
    public void onTitleChanged(String passcode) {
        initParams.setAccessToken(passcode);
    }

    @Override
    public void onUpdateState(UpdateState updateState) {
        Log.i(TAG3, "updateState : " + updateState + " mIsJoinedEvent " + this.joinedEvent);
        Log.i(TAG3, "onStateChanged: mMeetingModule  " + this.meetingModule);
        // While the meeting module is reconnecting, the update is only used to hand the module to
        // the socket handler. The state is not processed and this.updateState keeps its old value.
        if (this.meetingModule != null && this.meetingModule.isReconnect) {
            if (this.meetingEventHandler != null) {
                this.meetingEventHandler.meetingModule = this.meetingModule;
            }
            return;
        }
        if (this.instanceId == null) {
            this.instanceId = updateState.getInstanceId();
        }
        // The one-time join runs only when the event is not yet joined, guid and instanceId are
        // both known, and the activity is not finishing.
        if (!this.joinedEvent && this.guid != null && this.instanceId != null && !isFinishing()) {
            Log.i(TAG3, "onEnterEvent ");
            // The receiver is registered only while the event has not started, so here it may not
            // be registered at all.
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
            // The bottom sheet is stored before initViews() runs, and sessionHelper's listener is
            // later pointed at it.
            bottomSheetFragment = fragment;
            fragment.context = this;
            this.initViews();
            if (layoutController != null) {
                if (this.pollView != null) {
                    layoutController.addTopPaddedView(this.pollView.pollTitleView);
                }
            }
            startAudioIndicatorDelayed();
            meetingEventHandler.meetingModule = meetingModule;
            meetingModule.initFiberManager();
            meetingModule.meetingEventHandler.pendingMessages.add(this);
            // Set after the setup steps, so a later update with guid and instanceId known skips
            // this block.
            joinedEvent = true;
            if (bottomSheetFragment != null) {
                sessionHelper.listener = bottomSheetFragment;
            }
            final PhoneStateMonitor phoneStateMonitor = PhoneStateMonitor.getInstance(this);
            // The phone monitor holds this activity only through a WeakReference; onMAMDestroy
            // releases it.
            phoneStateMonitor.callback = new WeakReference<>(this);
        }
        // Dispatches on the ordinal of the new event state.
        switch (updateState.getState().ordinal()) {
            case 0:
                mTitleView.setSubTitleEnabled(true);
                if (eventDetails.isIntroOutroEnabled()) {
                    // The intro is shown only when the previous state was STREAMING_REQUESTED; any
                    // other previous state leaves the screen as it is.
                    if (this.updateState == null || this.updateState.getState() != EventState.STREAMING_REQUESTED) {
                        break;
                    }
                    CameraHandler videoController = cameraHandlerRef;
                    // Media is stopped for the intro, and deferredStartPending is set on camera
                    // and call so that they can be resumed later.
                    if (!videoController.isCameraOff()) {
                        videoController.turnOff();
                        videoController.deferredStartPending = true;
                    }
                    MeetingCallManager audioController = callController;
                    if (!audioController.isActive()) {
                        audioController.hangUp();
                        audioController.deferredStartPending = true;
                    }
                    outroOverlay.outroMessage.setText(outroOverlay.context.getString(R.string.intro_presenter));
                    outroOverlay.outroInfo.setText(outroOverlay.context.getString(R.string.intro_info_presenter));
                    // The configured interval is in seconds and is converted to milliseconds for
                    // the animation, so an interval of 5 runs for 5000 ms.
                    outroOverlay.animateOutro(outroOverlay.eventDetails.getIntroOutro().getIntroInterval() * 1000);
                }
                break;
            case 1:
                mTitleView.setSubTitleEnabled(false);
                break;
            case 2:
                // The event counts as ended only when coming from IN_EVENT, PREP_EVENT or
                // PAUSE_EVENT. The connection is closed and a running intro or outro animation is
                // cancelled before the meeting is left.
                if (this.updateState.getState() == EventState.IN_EVENT
                        || this.updateState.getState() == EventState.PREP_EVENT
                        || this.updateState.getState() == EventState.PAUSE_EVENT) {
                    eventEnded = true;
                    closeConnection();
                    ObjectAnimator animator = outroOverlay.progressAnimator;
                    if (animator != null && animator.isStarted()) {
                        outroOverlay.progressAnimator.cancel();
                    }
                    meetingModule.leaveMeeting();
                }
                break;
            case 3:
                mTitleView.setSubTitleEnabled(false);
                break;
            case 4:
                if (eventDetails.isIntroOutroEnabled()) {
                    // The outro is played only on a transition from IN_EVENT. Otherwise, as when
                    // intro/outro is disabled, only the subtitle is turned off.
                    if (this.updateState == null || this.updateState.getState() != EventState.IN_EVENT) {
                        mTitleView.setSubTitleEnabled(false);
                        break;
                    }
                    CameraHandler videoController = cameraHandlerRef;
                    if (!videoController.isCameraOff()) {
                        videoController.turnOff();
                        videoController.deferredStartPending = true;
                    }
                    MeetingCallManager audioController = callController;
                    if (!audioController.isActive()) {
                        audioController.hangUp();
                        audioController.deferredStartPending = true;
                    }
                    outroOverlay.outroMessage.setText(outroOverlay.context.getString(R.string.outro_presenter));
                    outroOverlay.outroInfo.setText(outroOverlay.context.getString(R.string.outro_info_presenter));
                    outroOverlay.animateOutro(outroOverlay.eventDetails.getIntroOutro().getOutroInterval() * 1000);
                } else {
                    mTitleView.setSubTitleEnabled(false);
                }
                break;
            default:
                break;
        }
        // update state after processing the action
        this.updateState = updateState;
    }

    @Override
    public void onCallStateChanged(int newState) {
        // Forwarded only while a meeting module exists, because it is set to null after leaving.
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
        // The moderator variant of "User Demoted" is tracked only when demoteToUser has not
        // already tracked the user variant.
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
        outroOverlay.outroDismissed = true;
        if (meetingModule.meetingStatus == MeetingStatus.CONNECTED) {
            meetingModule.leaveMeeting();
            meetingModule = null;
            initParams.setRole(participant.getRole());
            initParams.setJoinName(participant.getName());
            initParams.setSharingUrlRoleChange(participant.getSharingUrl());
            initParams.setGuid(null);
            initParams.setAccessToken(null);
            initParams.setRoleChange(false);
            eventService.leaveEvent();
            mediaRouter.joinEvent(this.initParams);
        }
    }

    @Override
    public void initHangUp() {
        Log.i(TAG3, "initHangUp: ");
        super.initHangUp();
        // The hang-up controls are read after the parent's initHangUp and pointed back at this
        // activity as their presenter host.
        hangUpButtons.presenterHost = this;
    }

    public void onReconnectRequested() {
        // The current meeting is left first, then reconnect() closes the socket and rejoins as a
        // guest.
        meetingModule.leaveMeeting();
        reconnect();
    }

    @Override
    public void onParticipantRemoved(Participant participant) {
        String Tag1 = "onPromote." + participant;
    }

    @Override
    public void reconnectAfterNetworkRestore() {
        // The server-side exit uses the lower-cased role from the event details before
        // reconnect2(true) runs.
        exitEvent(eventDetails.getRole().toLowerCase());
        reconnect2(true);
    }

    @Override
    public void onMeetingFinished() {
        Log.w(TAG3, "Meeting ended CB from fiber, which is not expected for presenter.");
    }

    @Override
    public void onPrepareMeeting() {
        // The intro/outro overlay is hidden before the parent prepares the meeting view.
        outroOverlay.overlayFlipper.setVisibility(View.GONE);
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
        chatRateLimitTime = System.currentTimeMillis();
        if (chatDialog != null) {
            DialogHelper.hideKeyboard(this);
            chatDialog.setLastSeen(limit);
            compositeDisposable.add(chatDialog.visibilitySubject.hide().subscribe(new ResetDurationHandler(this)));
        } else {
            Log.i(TAG3, " chatRateLimitReached mChatDialog is null");
        }
    }

    @Override
    public void setupChat(boolean isChatEnabled) {
        Log.i(TAG3, "setUpChat: ");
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
                // Example: a limit of 30 s that arrived 12000 ms ago gives 30 - 12 = 18 s. Once
                // more than the limit has passed, the result is negative and is passed on as it
                // is.
                final long remaining = chatRateLimit - TimeUnit.MILLISECONDS.toSeconds
                        (System.currentTimeMillis() - chatRateLimitTime);
                Log.i(TAG3, "Time Elapsed :" + remaining);
                chatDialog.setLastSeen(remaining);
                compositeDisposable.add(chatDialog.visibilitySubject.hide().subscribe(new ResetDurationHandler(this)));
            }
        }
        // Wires the dialog and the socket handler to each other, then applies the event's chat
        // configuration, where a blocked flag disables the matching chat.
        if (chatDialog instanceof EventChatDialog) {
            meetingEventHandler.stateListener = (EventChatDialog) this.chatDialog;
            chatDialog.presenter = meetingEventHandler;
            meetingEventHandler.chatListener = chatDialog;
            chatDialog.onChatReady();
            if (eventDetails != null && eventDetails.getChatConfiguration() != null) {
                if (chatDialog != null) {
                    ((EventChatDialog) chatDialog)
                            .setEventChatEnabled(!eventDetails.getChatConfiguration().isEventChatBlocked());
                    ((EventChatDialog) chatDialog)
                            .setPrivateChatEnabled(!eventDetails.getChatConfiguration().isPrivateChatBlocked());
                }
            }
        }
        // The parent is always told that chat is enabled, whatever isChatEnabled was passed in.
        super.setupChat(true);
    }

    @Override
    public void onClose() {
        // Sends the current access token to the chat dialog, if one has been created.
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
                initParams, eventService, userPreferences);
        meetingEventHandler = socketClient;
        socketClient.connect(initParams.getSocketURL() + "/websocket");
        meetingEventHandler.networkListener = this;
        meetingEventHandler.statsListener = this;
        meetingEventHandler.meetingManager = this.sessionHelper;
        meetingEventHandler.pendingUrl = initParams.getGuid();
    }

    @Override
    public boolean readIntentExtras(Intent i, boolean deviceInitialized) {
        // initParams is taken from the meeting parameters only on success; on failure it keeps its
        // previous value, which is null on first creation.
        boolean payload = super.readIntentExtras(i, deviceInitialized);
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
        if (pollView != null) {
            pollView.cancelNotification();
        }
        outroOverlay.showEventEnded(!this.eventEnded);
        if (chatDialog != null) {
            chatDialog.refreshChat();
        }
    }

    /** The socket reports this endpoint blocked (removed from the event). */
    @Override
    public void onMeetingEvent() {
        onKickedOut();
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
        // The socket is closed and the exit reported before the meeting is handled. A connected
        // meeting is left and the ended overlay is shown; in any other status the activity simply
        // finishes.
        closeConnection();
        exitEvent(role);
        if (meetingModule.meetingStatus == MeetingStatus.CONNECTED) {
            meetingModule.leaveMeeting();
            meetingModule = null;
            layoutController.notifyHide();
            if (pollView != null) {
                pollView.cancelNotification();
            }
            outroOverlay.showEventEnded(false);
        } else {
            Log.w(TAG3, "Kicking out happened in non connected state of the meeting. " +
                    "The current event state is : " + updateState);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        ObjectAnimator animator = outroOverlay.progressAnimator;
        if (animator != null && animator.isStarted()) {
            return;
        }
        if (pollView != null) {
            boolean pollOpen = pollView.viewFlipper.getDisplayedChild() == 1;
            if (pollOpen) {
                pollView.showPollPanel();
                return;
            }
        }
        if (mLeftSettingHolder.getVisibility() == View.VISIBLE) {
            hideRoster();
            return;
        }
        if (hangUpButtons != null) {
            hangUpButtons.hangUp(false, connectedTime);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onMAMActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Redirect state is cleared first, since the activity has returned to the foreground from
        // the activity that was started.
        setRedirectState(false, "On activity result in presenter activity from identity collection activity");
        // Request code 4 carries the join name and email. Empty values are ignored, and a
        // non-empty name is also saved as the display name before onEventCreated runs. Any other
        // result for this request finishes the activity.
        if (requestCode == 4) {
            if (resultCode == RESULT_OK && data != null) {
                final String name = data.getStringExtra("join_name");
                final String email = data.getStringExtra("join_email");
                if (!TextUtils.isEmpty(email)) {
                    initParams.setJoinEmail(email);
                }
                if (!TextUtils.isEmpty(name)) {
                    initParams.setJoinName(name);
                    userPreferences.setDisplayName(name);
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
        notificationHelper = new NotificationHelper(this);
        // The setup below runs only when the intent extras were read successfully; otherwise a
        // failure toast is posted after 300 ms.
        boolean readParams = readIntentExtras(this.getIntent(), false);
        isFirstConnect = readParams;
        if (isFirstConnect) {
            createMeetingModule();

            // If the blur state is on the remote render target, blur is disabled and the state is
            // switched to the local target.
            if (fetchDispatcher.blurStateObservable.getValue() == RenderTarget.Remote.instance) {
                fetchDispatcher.mediaProvider.disableBlur();
                fetchDispatcher.blurState.setValue(RenderTarget.Local.instance);
            }
            if (!DateFormats.isTablet(this)) {
                overridePendingTransition(R.anim.hold, R.anim.hold);
            }
            final View overlays = findViewById(R.id.overlay_screen_flipper);
            // The in-meeting backgrounds, as the event and meeting screens use.
            setBackgroundResources(true, new int[]{R.drawable.bg_in_meeting_day, R.drawable.bg_in_meeting_day,
                    R.drawable.bg_in_meeting_day});
            addViewBackground(overlays);
            outroOverlay = new OutroOverlay(this, this, overlays);
            final String connectingMsg = mediaRouter.getConnectingMessage(initParams);
            // A role-change sharing URL marks express mode, which shows the connecting text larger
            // and on two lines instead of one.
            boolean expressMode = !TextUtils.isEmpty(initParams.getSharingUrlRoleChange());
            UiUtils.adjustLayout(outroOverlay.context, overlays);
            outroOverlay.overlayFlipper.setVisibility(View.VISIBLE);
            outroOverlay.overlayFlipper.setDisplayedChild(0);
            outroOverlay.connectingText.setScaledTextSize(outroOverlay.context.getResources()
                    .getInteger(expressMode ? R.integer.event_connecting_big : R.integer.event_connecting_small));
            outroOverlay.connectingText.setLines(expressMode ? 2 : 1);
            outroOverlay.connectingText.setLineSpacing(0.0f, 1.5f);
            outroOverlay.connectingText.setText(connectingMsg);
            notificationHelper.showNotification(connectingMsg);
            networkReceiver2 = new NetworkChangeReceiver(this);
            if (DateFormats.isInMultiWindowMode(this)) {
                Analytics.trackStringEvent("Multiwindow Mode", "Presenter Started");
            }
            // Starts the event-details request with false as the portrait flag.
            onLayoutChanged(false);
            sessionHelper = new SettingsSheetController();
        } else {
            new Handler().postDelayed(new DefaultFailureToastRunnable(this), 300);
        }
    }

    @Override
    public void onMAMDestroy() {
        // A joined event is dismantled. Otherwise the lifecycle status is cleared and the
        // connectivity receiver unregistered; the connection is closed in both cases.
        if (joinedEvent) {
            joinedEvent = false;
            dismantleFull();
            ObjectAnimator animator = outroOverlay.progressAnimator;
            if (animator != null && animator.isStarted()) {
                outroOverlay.progressAnimator.cancel();
            }
        } else {
            notificationHelper.cancelNotification();
            if (networkReceiver2 != null) {
                try {
                    unregisterReceiver(networkReceiver2);
                } catch (final IllegalArgumentException e) {
                    Log.i(TAG3, "Network register is already unregisterd.");
                }
            }
        }
        // The connection is closed and the phone-state monitor released on both paths, before the
        // parent destroys the activity.
        closeConnection();
        final PhoneStateMonitor phoneStateMonitor = PhoneStateMonitor.getInstance(this);
        phoneStateMonitor.release(this);
        super.onMAMDestroy();
    }

    @Override
    public void onMAMNewIntent(Intent intent) {
        super.onMAMNewIntent(intent);
        Log.i(TAG3, "Entering on new intent");
        if (intent != null && pollView != null) {
            pollView.handleNotificationIntent(intent);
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
        if (pollView != null) {
            pollView.notificationsEnabled = false;
        }
        inBackground = false;
    }

    @Override
    public void onStop() {

        super.onStop();
        inBackground = true;
        // Data-saver disconnect applies only when no redirect is active, the screen is not being
        // shared, a meeting module exists and is not disconnected, and the data saver restricts
        // this app.
        if (!redirectEnabled && (callStateListenersRef == null || !(callStateListenersRef.screenShareHelper != null && callStateListenersRef.screenShareHelper.isSharing))
                && meetingModule != null
                && (meetingModule.meetingStatus != MeetingStatus.DISCONNECTED)
                && dataSaverHelper != null && dataSaverHelper.isDataRestricted(this)) {
            ((RalnorenApplication) getApplicationContext()).setScreenSharing(false);
            Analytics.trackStringEvent("Data saver disconnect", "Presenter ");
            closeConnection();
            // A connected meeting is only left; in any other status the activity also finishes.
            if (meetingModule != null && meetingModule.meetingStatus == MeetingStatus.CONNECTED) {
                // when data saver is on, should disconnect web stream.
                meetingModule.leaveMeeting();
            } else {
                meetingModule.leaveMeeting();
                finish();
            }
        }
        if (pollView != null) {
            pollView.notificationsEnabled = true;
        }
    }

    @Override
    public void onMeetingConnected() {
        Log.i(TAG3, "onMeetingConnected: ");
        // Calls the parent's bindMeetingServices, not this class's override, so no new socket
        // client is created here.
        super.bindMeetingServices();
        super.onMeetingConnected();
        connectedTime = System.currentTimeMillis();
        // The instance id is sent to the socket handler, and the self view is switched to
        // presenter mode.
        meetingEventHandler.onPayload(instanceId);
        selfViewController.selfViewLayout.setIsPresenter(true);
        if (callController != null) {
            if (callController.isActive()) {
                callController.hangUp();
            } else {
                callController.reset();
            }
        }
        // Camera and call are set again from their current state once the meeting is connected.
        if (cameraHandlerRef != null) {
            if (cameraHandlerRef.isCameraOff()) {
                cameraHandlerRef.turnOff();
            } else {
                cameraHandlerRef.turnOn();
            }
        }

        // The lonely-mode view is marked suspended when the module's sequin state is enabled. It
        // shows the sharing URL, with a speakable form as its content description, and the join
        // URL.
        contentPresenter.suspended = meetingModule != null && meetingModule.sequinState != null && meetingModule.sequinState.isSequinEnabled;
        contentPresenter.idLabel.setText(contentPresenter.activity.getString(R.string.sharing_code));
        contentPresenter.linkLabel.setText(contentPresenter.activity.getString(R.string.presenter_link));
        contentPresenter.codeLabel.setVisibility(View.GONE);
        contentPresenter.passcodeText.setVisibility(View.GONE);
        contentPresenter.statusText.setText(contentPresenter.activity.getString(R.string.first_participant_msg));
        contentPresenter.meetingIdText.setText(eventDetails.getSharingUrl());
        contentPresenter.meetingIdText.setContentDescription(DateFormats.toSpeakableText(eventDetails.getSharingUrl()));
        contentPresenter.linkText.setText(eventDetails.getJoinUrl());

        // The recording indicator appears only when recording is active and the indicator is
        // enabled.
        if (eventDetails != null && eventDetails.isRecordingActive()) {
            if (recordingIndicator.enabled) {
                recordingIndicator.view.setVisibility(View.VISIBLE);
                recordingIndicator.animator.start();
            }
        }
        mTitleView.setTitleClickListener(new PresenterClickListener(this));
    }

    public final void closeConnection() {
        Log.i(TAG3, "closeConnection");
        ((RalnorenApplication) getApplicationContext()).setScreenSharing(false);
        if (meetingEventHandler != null && meetingEventHandler.isSocketAvailable()) {
            if (networkReceiver2 != null) {
                networkReceiver2.removeStateListener(meetingEventHandler.networkListener);
            }
            meetingEventHandler.clearState();
        }
    }

    @OnClick(R.id.reconnect_button)
    public void reconnect() {
        // Does nothing without a network. Otherwise the socket is closed, the event is left and
        // the credentials are reset; guid is set to null before joinAsGuest, so null is what gets
        // passed.
        if (!NetworkUtils.checkNetworkAvailable(this)) {
            return;
        }
        closeConnection();
        eventService.leaveEvent();
        guid = null;
        initParams.setAccessToken(null);
        initParams.setRole(null);
        initParams.setRoleChange(false);
        mediaRouter.joinAsGuest(initParams, guid);
    }

    public final void exitEvent(String role) {
        Log.i(TAG3, "exitEvent");
        // Marks the event as not joined and sends muteParticipant with guid, instanceId and role.
        // The result is discarded and errors are only printed.
        joinedEvent = false;
        eventService.muteParticipant(guid, instanceId, role).compose(SchedulerTransformer2.INSTANCE)
                .subscribe(NoOpLogAction2.INSTANCE, Throwable::printStackTrace);
    }

    @Override
    public void onDeviceInitialized(final boolean listenerAttached, final boolean portrait) {
        // Joins the event on the server first. The parent's device initialization runs only from
        // onParticipantResolved, after the join succeeds; failures go to PresenterErrorHandler.
        eventService.joinEvent(guid,
                meetingInfo.getEndpoint().getParticipantGuid(), initParams.getJoinName(),
                initParams.getJoinEmail(), instanceId).compose(SchedulerTransformer.INSTANCE).subscribe(
                participant -> onParticipantResolved(listenerAttached, portrait, (Participant) participant),
                new PresenterErrorHandler(this));
    }

    @Override
    public void dismantleLayouts() {
        Log.i(TAG3, "dismantle: ");
        // The server is told of the exit only when not reconnecting. The parent's dismantleLayouts
        // is in finally, so it runs even if unregistering throws.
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

    public final void refreshEventState() {
        // Needs updateState to be set. NOT_STARTED without a reconnect shows the waiting overlay
        // with a reconnect button and starts listening for connectivity changes.
        boolean finishState = updateState.getState() == EventState.IN_EVENT;
        if (updateState.getState() == EventState.NOT_STARTED && !meetingModule.isReconnect) {
            outroOverlay.overlayFlipper.setVisibility(View.VISIBLE);
            outroOverlay.overlayFlipper.setDisplayedChild(1);
            outroOverlay.welcomeView.setVisibility(View.VISIBLE);
            outroOverlay.eventStatusText.setText(outroOverlay.context.getString(R.string.event_not_start_text));
            outroOverlay.reconnectButton.setVisibility(View.VISIBLE);
            registerReceiver(networkReceiver2, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } else {
            try {
                unregisterReceiver(networkReceiver2);
            } catch (final IllegalArgumentException e) {
                Log.i(TAG3, "Network register is already unregisterd.");
                e.printStackTrace();
            }
            // Otherwise the subtitle is shown only for IN_EVENT, and updateState is passed to
            // onUpdateState as both the new and the previous state, so each case check there
            // compares the state with itself.
            mTitleView.setSubTitleEnabled(finishState);
            onUpdateState(updateState);
        }
    }

    public void onParticipantResolved(final boolean listenerAttached, final boolean portrait, final Participant participant) {
        super.onDeviceInitialized(listenerAttached, portrait);
        if (pollView != null) {
            // The poll is loaded for the "Panelist" role.
            pollView.loadPoll(initParams, this.guid, instanceId, "Panelist");
        }
        // On reconnect, local video is muted and the screen unlocked, and the call is put on hold
        // with audio unmuted.
        if (this.meetingModule.isReconnect) {
            CameraHandler videoController = cameraHandlerRef;
            videoController.setLocalMute(true);
            videoController.setScreenLock(false);
            MeetingCallManager audioController = callController;
            audioController.setOnHold(true);
            audioController.setMuted(false);
        }
        if (!callController.isActive()) {
            callController.hangUp();
        }
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
        notificationHelper.showNotification(getString(R.string.notify_in_event));
    }

    public final void onEventCreated() {
        Log.i(TAG3, "onEventCreated ");
        // The socket is bound first, because the roster and participant listeners and the PollView
        // below all use meetingEventHandler.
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
        // The instance id always comes from the details; guid is replaced only when the details
        // carry an endpoint GUID.
        this.instanceId = eventDetails.getInstanceId();
        if (eventDetails.getEndpointGUID() != null) {
            this.guid = eventDetails.getEndpointGUID();
        }
        // updateState is seeded from the details so that refreshEventState has a state to work
        // with.
        if (this.updateState == null) {
            this.updateState = new UpdateState();
        }
        updateState.setInstanceId(eventDetails.getInstanceId());
        updateState.setState(eventDetails.getState());
        mTitleView.setSubTitleEnabled(false);
        try {
            final JSONObject properties = new JSONObject();
            final String role = "Presenter ";
            properties.put("User Role", role);
            Analytics.trackEventWithProperties("Join Event", properties);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // Polls are built only when the event service reports a live event; the poll's
        // notifications start out matching the stopped flag.
        if (eventService.isLive()) {
            pollView = new PollView(this, initParams.getEventTitle(),
                    findViewById(R.id.poll_container),
                    mTitleView.findViewById(R.id.polling_icon),
                    mRootLayout, new PollView.PollNotificationHost() {
                        @Override
                        public Intent createPollIntent(Context ctx) {
                            // Tapping a poll notification reopens this activity, where
                            // onMAMNewIntent passes the intent to the poll view.
                            return new Intent(ctx, PresenterActivity.class);
                        }

                        @Override
                        public void onPollFinished() {
                            layoutController.notifyShow();
                        }
                    }, eventService, meetingEventHandler);
            mTitleView.setPollEnable(true, 1);
            if (layoutController != null) {
                if (this.pollView != null) {
                    layoutController.addTopPaddedView(this.pollView.pollTitleView);
                }
            }
            pollView.notificationsEnabled = stopped;
        } else {
            mTitleView.setPollEnable(false, 1);
        }
        refreshEventState();
        outroOverlay.eventDetails = eventDetails;
        notificationHelper.showNotification(getString(R.string.notify_in_event));
    }

    public void demoteToUser() {
        // Set before the request, so a following onParticipantAdded skips its moderator analytics.
        this.demoted = true;
        eventService.demote(this.instanceId, guid).compose(SchedulerTransformer2.INSTANCE)
                .subscribe(NoOpLogAction3.INSTANCE, Throwable::printStackTrace);
        try {
            final JSONObject properties = new JSONObject();
            properties.put("Type", "User");
            Analytics.trackEventWithProperties("User Demoted", properties);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    public void onInviteViaSms() {
        // Marks a redirect, then opens an SMS composer with no recipient and the invite text
        // containing the join URL. If no messaging app is found, a toast is shown instead.
        setRedirectState(true, "Share via text call Presenter activity");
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
    public void onIdle() {

    }

    @Override
    public void onOffhook() {

    }

    public void onOrientationChanged() {

    }

    public void onSelfViewChanged() {
        selfViewController.refreshSelfView();
    }

    public boolean isSharingEnabled() {
        return false;
    }

    public boolean isPreviewEnabled() {
        // True only when initParams exists and has no role-change sharing URL, so it is false in
        // express mode.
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

    public void onAudioReady() {

    }

    @Override
    public void onMuteChanged(final boolean remoteMute) {
        // Posted to the main looper, so ReconnectTask runs on the UI thread whichever thread calls
        // this method.
        new Handler(Looper.getMainLooper()).post(new ReconnectTask(this, remoteMute));
    }

    public void onVideoReady() {

    }

    @Override
    public void setupMeetingUi() {
        // The remote mute handlers receive instanceId and guid as they are when this runs. The
        // self view is created only once.
        callController.muteScheduler = new RemoteMuteTask(eventService, instanceId, guid);
        cameraHandlerRef.audioControl = new AudioMuteHandler(eventService, instanceId, guid);
        if (selfViewController == null) {
            selfViewController = createSelfView();
        }
    }

    public void onChooserOpened() {
    }

    public void onRecordingChanged() {
    }

    public void onChooserClosed() {
    }

    public void onStart4() {
        hideMoreControls();
    }
}
