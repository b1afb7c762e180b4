/*
 * Runs one meeting's client side on top of the Fiber media engine. initFiberManager wires the
 * media controllers, receivers, audio-device monitoring and the callbacks that FiberMessageHandler
 * reports into, so it must run before connectMeeting. connectMeeting picks which devices to
 * initialise from the mode and the permissions, and initAudioVideoDevices hands that to
 * deviceInitListener, which builds the camera and call managers on the first pass and reuses them
 * on a reconnect. Fiber's connect and disconnect callbacks move meetingStatus, which
 * dispatchMeetingState turns into calls on the screen's DeviceEventListener. A user leave runs the
 * same disconnect path, and resources are released only when no rejoin or meeting switch follows.
 * Presentation, phone-call and meeting events fan out to listener lists.
 */
package app.camera.control;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.lanlevio.fbrapp.utils.MediaStreamsState;
import com.lanlevio.fbrapp.videorender.RenderView;
import com.lanlevio.fiberapi.FiberManager;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.meeting.api.MeetingType;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.push.socket.Listener;
import com.pelrarex.Base.rest.model.a2m.EventInitParams;
import com.pelrarex.Base.services.model.MeetingFeatures;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.util.OrientationUtil;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;

import app.FiberVideoApi;
import app.MediaProviderWrapper;
import app.alerts.DateFormats;
import e.a.a.audioselect.AudioDevice;
import e.a.a.audioselect.AudioDeviceDetailsLogger;
import e.a.a.audioselect.AudioDeviceMonitor;
import e.a.a.audioselect.NoOpErrorConsumer;
import app.branding.UserPreferences;
import app.meeting.listeners.AudioListeners;
import e.a.a.raisehand.controller.RaiseHandRosterController;
import app.camera.control.RecordingPromptPlayer;
import app.meeting.telephony.PhoneStateMonitor;
import app.devsettings.FeatureSettings;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.meeting2.MeetingApi;
import app.util.LogUtils;
import app.util.NetworkChangeReceiver;
import app.util.ProximitySensorManager;
import app.util.ReachabilityChecker;
import app.util.SchedulerTransformer2;
import app.analytics.Analytics;
import app.meeting.UiUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself in the typeListeners of the NetworkChangeReceiver created in initFiberManager,
 * and passes itself to the managers it creates, such as screenShareManager.meetingSession.
 */
public class MeetingSession implements AudioListeners.AudioVolumeListener, AudioListeners.AudioMuteListener {
    public final String TAG = MeetingSession.class.getSimpleName();
    /**
     * Created by deviceInitListener on the first device initialisation and kept across reconnects;
     * it is null until then.
     */
    public CameraHandler cameraHandler;
    public MeetingCallManager meetingCallManager;
    public ScreenShareManager screenShareManager;
    public MediaStreamsController mediaStreamsController;
    public MeetingEventHandler meetingEventHandler;
    public TextureView renderTexture;
    public Handler handler = new Handler();
    public View videoView;
    public View previewView;
    /**
     * Turns off incoming video and applies the new directions; any pending run is cancelled when
     * the meeting disconnects.
     */
    public Runnable hideVideoRunnable = new Runnable() {
        @Override
        public void run() {
            mediaStreamsController.state.videoReceive = false;
            mediaStreamsController.applyDirections();
        }
    };
    /**
     * Tracks the "movie" remote-event subscription so a disconnect unsubscribes only after a
     * matching subscribe, and only once.
     */
    public boolean remoteEventSubscribed = false;
    /**
     * When true, device initialisation reuses the existing camera and call managers, and a
     * disconnect keeps the session's resources; onMeetingConnected clears it.
     */
    public boolean isReconnect;
    public boolean isPresentationActive = false;
    /**
     * Chooses between resuming and suspending the camera on the first device init, and between
     * starting and stopping proximity sensing in initFiberManager.
     */
    public boolean audioOnJoin = true;
    public Activity activity = null;
    /**
     * Starts as CONNECTING; the Fiber callbacks move it to CONNECTED or DISCONNECTED, and
     * DISCONNECTED turns a second disconnect into a no-op.
     */
    public MeetingStatus meetingStatus = MeetingStatus.CONNECTING;
    public MeetingType meetingType = MeetingType.NONE;
    public NetworkChangeReceiver networkChangeReceiver = null;
    /**
     * The screen; dispatchMeetingState reports status changes only through this listener and
     * dispatches nothing while it is null.
     */
    public DeviceEventListener meetingEventListener = null;
    public SessionObserver sessionObserver = null;
    /**
     * Copy-on-write lists let a listener add or remove listeners during a fan-out without a
     * ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<PresentationListener> presentationListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<MeetingListener> meetingListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<CallStateListener> callStateListeners = new CopyOnWriteArrayList<>();
    public SequinEnablementInformation sequinState;
    public RecordingPromptPlayer recordingPromptPlayer;
    /**
     * This client's own participant GUIDs; setMeetingInfo adds one per call, and isLonely ignores
     * roster entries found in this set.
     */
    public Set<String> endpointGuids = new HashSet<>();
    public MeetingInfo meetingInfo = null;
    public MeetingMode meetingMode = MeetingMode.NORMAL;
    public RouteListenerRegistry routeListenerRegistry;
    public RaiseHandRosterController raiseHandRosterController;
    public boolean audioEnabled = false;
    public boolean videoEnabled = false;
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);
    public Listener.TypeOfMeeting meetingType2 = Listener.TypeOfMeeting.MEETME;
    public Handler uiHandler;
    public OrientationUtil orientationUtil;
    public boolean isVideoMuted;
    public boolean hasRecordAudioPermission;
    public boolean isAudioMutedAtStart;
    public boolean isAudioMuteOnEntry;
    public EventInitParams eventInitParams;
    public AudioManager audioManager;
    public AudioDeviceMonitor deviceMonitor;
    public ProximityController proximityController;
    public FiberVideoApi eventBus;
    public FeatureSettings featureStore;
    public io.reactivex.rxjava3.disposables.Disposable subscription;
    public CameraPowerSaver cameraPowerSaver;
    public AudioFocusRequest audioFocusRequest;
    public AudioAttributes audioAttributes;
    /**
     * Records the last enableAudioEngine call so resumeAudio can choose between enabling the
     * engine and resuming it.
     */
    public boolean audioEngineEnabled = false;
    /**
     * Supplies the session's activity as context for the ReachabilityChecker started on volume
     * changes.
     */
    public ReachabilityChecker.ReachabilityListener reachabilityListener = new ReachabilityChecker.ReachabilityListener() {
        @Override
        public android.content.Context getContext() {
            return activity;
        }
    };
    public UserPreferences audioConferenceSupport;
    public MediaProviderWrapper audioConferenceManager;
    public MeetingApi meetingApi;
    /** True while the screen moves this session into another meeting (breakout, main room). */
    public boolean isSwitchingMeeting;
    /** Set when a leave unregistered the audio device callback; connectMeeting registers it again. */
    private boolean audioDeviceCallbackReleased;
    /** The meeting's socket roster; the screen sets it once its socket client exists. */
    public app.meeting.event.MeetMeSocketClient rosterStateManager;
    /**
     * connection callback is for connection status
     */
    public FiberMessageHandler.ConnectionCallback deviceInitListener = new FiberMessageHandler.ConnectionCallback() {
        // Runs synchronously from initAudioVideoDevices once this object is the handler's
        // connectionCallback. The first pass needs screenShareManager and cameraPowerSaver from
        // initFiberManager; a reconnect needs the cameraHandler built by an earlier pass, which it
        // dereferences without a null check.
        @Override
        public void onDeviceInitialized(boolean audioSuccess, boolean videoSuccess) {
            Log.i(TAG, "onDeviceInitialized Audio: " + audioSuccess + " Video: " + videoSuccess);
            LogUtils.logWithPid(TAG, "onDeviceInitialized");

            // for normal re-connect flow, we do not need to create them again
            if (!isReconnect) {
                Log.i(TAG, " mIsReconnect is false ");
                LogUtils.logWithPid(TAG, "onDeviceInitialized not a reconnect flow");
                // isVideoMuted already includes the handler's initialized state, folded in by
                // initFiberManager; the next flag is true when the handler is not yet initialized.
                cameraHandler = new CameraHandler<>(activity, MeetingSession.this, FiberMessageHandler.getInstance(activity).fiberManager, isVideoMuted, !FiberMessageHandler.getInstance(activity).isInitialized, mediaStreamsController, audioConferenceSupport);
                // Audio starts muted when the audio device failed or the start-muted option was
                // set: audioSuccess false gives true whatever isAudioMutedAtStart holds.
                meetingCallManager = new MeetingCallManager(activity, MeetingSession.this, mediaStreamsController, FiberMessageHandler.getInstance(activity).fiberManager, !audioSuccess || isAudioMutedAtStart, isAudioMuteOnEntry);

                // The screen-share manager and the power saver exist before any device init, so
                // they receive the camera only here, once it exists.
                screenShareManager.cameraHandler = cameraHandler;
                cameraPowerSaver.cameraOwner = cameraHandler;

                // In CONTENT_ONLY mode neither handler hears phone-call state changes.
                if (meetingMode != MeetingMode.CONTENT_ONLY) {
                    addCallStateListener(cameraHandler);
                    addCallStateListener(meetingCallManager);
                }
            }
            // A camera handler flagged for external deinit has its external camera initialised on
            // every pass, reconnects included.
            if (cameraHandler.externalDeinitNeeded) {
                LogUtils.logWithPid(CameraHandler.LOG_TAG, "Init camera handler by init external camera");
                cameraHandler.externalCamera.init();
            }
            if (meetingEventListener != null) {
                meetingEventListener.onDeviceStateChanged(audioSuccess, videoSuccess);
            }

            // If not a reconnect, resume or suspend the camera only when video is allowed in the current mode
            if (!isReconnect && cameraHandler != null && isVideoModeAllowed()) {
                if (audioOnJoin) {
                    cameraHandler.resume();
                } else {
                    cameraHandler.suspend();
                }
            }
        }

        @Override
        public void onMeetingConnected() {
            Log.i(TAG, "onMeetingConnected");
            // Status is set before dispatchMeetingState so the screen sees CONNECTED; clearing
            // isReconnect here means a later plain disconnect releases resources again.
            meetingStatus = MeetingStatus.CONNECTED;
            isReconnect = false;
            // Subscribes to shared video playback events; remoteEventSubscribed lets the
            // disconnect path undo this exactly once.
            FiberMessageHandler.getInstance(activity).fiberManager.subscribeRemoteEvent("movie", "");
            remoteEventSubscribed = true;
            dispatchMeetingState();
            if (meetingEventListener != null) {
                meetingEventListener.onMeetingStarted();
            }
            for (MeetingListener listener : meetingListeners) {
                // The screen may be a listener too: it was told just above, and joins once.
                if (listener != meetingEventListener) {
                    listener.onMeetingStarted();
                }
            }
        }

        /** Soft (offline) mode joins without media, so it counts as connected for the UI. */
        @Override
        public void onMeetingConnectedInOfflineMode() {
            onMeetingConnected();
        }

        /** A drop the user did not ask for: clean up, then let the screen offer a rejoin. */
        @Override
        public void onMeetingDisconnectedDueToError() {
            Log.w(TAG, "onMeetingDisconnectedDueToError");
            // Setting isReconnect before delegating keeps the session's resources and makes the
            // next connectMeeting reuse the existing handlers.
            isReconnect = true;
            // Its DISCONNECTED state reaches the screen (dispatchMeetingState: onMeetingRejoin), which rejoins.
            onMeetingDisconnected();
        }

        @Override
        public void onMeetingDisconnected() {

            Log.i(TAG, "onDisconnected ");
            // Makes the method idempotent: leaveMeeting runs it directly and Fiber may report the
            // same disconnect again, and the second call returns here before anything is released
            // twice.
            if (meetingStatus == MeetingStatus.DISCONNECTED) {
                Log.i(TAG, "The meeting status is already Disconnected. Fiber gave a disconnect now.");
                return;
            }
            if (cameraHandler != null) {
                cameraHandler.release();
            }


            // Set before dispatchMeetingState below so the screen is told DISCONNECTED, and so the
            // guard above trips on any later call.
            meetingStatus = MeetingStatus.DISCONNECTED;

            if (remoteEventSubscribed) {
                Log.i(TAG, "unSubscribe RemoteEvent");
                FiberMessageHandler.getInstance(activity).fiberManager.unSubscribeRemoteEvent("movie");
                remoteEventSubscribed = false;
            }
            // A local share that is still running is stopped and reset, so the next meeting starts
            // without one.
            if (screenShareManager != null && screenShareManager.screenShareHelper.isSharing) {
                screenShareManager.stopScreenShare();
                screenShareManager.resetScreenShare();
            }
            dispatchMeetingState();

            // Cancels a pending hide-video run so it cannot touch the media streams after the
            // disconnect.
            handler.removeCallbacks(hideVideoRunnable);

            // A drop that will be rejoined, or a move into another meeting, keeps the session's wiring.
            if (!isReconnect && !isSwitchingMeeting) {
                releaseSessionResources();
            }

        }
    };
    public FiberMessageHandler.ResponseHandler fiberEventListener = new FiberMessageHandler.ResponseHandler() {
        @Override
        public void onPresentationStart() {
            Log.i(TAG, "onPresentationStart");
            // A remote presentation takes over: an ongoing local screen share stops.
            if (screenShareManager != null) {
                screenShareManager.onPresentationStarted();
            }
            isPresentationActive = true;
            if (videoView == null) {
                createVideoView();
            }
            for (PresentationListener listener : presentationListeners) {
                listener.onPresentationStart(videoView);
            }
        }

        @Override
        public void onPresentationEnd() {
            Log.i(TAG, "onPresentationEnd");
            endPresentation();
        }

        @Override
        public void onVideoShareEvent(FiberMessageHandler.VideoShareEvent event) {
            Log.i(TAG, "onVideoShareEvent " + event);
        }

        @Override
        public void onStreamTypeChanged(Integer streamType) {
            Log.i(TAG, "onStreamTypeChanged " + streamType);
        }
    };

    /**
     * The application context must be a RalnorenApplication whose component is a
     * DaggerMeetingComponent, or the casts below throw.
     */
    public MeetingSession(androidx.appcompat.app.AppCompatActivity activity, MeetingInitParams initParams, MeetingApi meetingApi) {
        this.activity = activity;
        this.meetingApi = meetingApi;
        this.isVideoMuted = initParams.isVideoMuted();
        this.isAudioMutedAtStart = initParams.isStartAudioMuted();
        this.isAudioMuteOnEntry = initParams.isAudioMuteOnEntry();
        this.meetingMode = initParams.getMeetingMode();
        this.eventInitParams = initParams.getEventInitParams();
        String username = initParams.getUsername();
        PhoneStateMonitor phoneStateMonitor = PhoneStateMonitor.getInstance(this.activity);
        int phoneStatus = phoneStateMonitor.state;
        // A session with event init params is a PT meeting; without them it is MEETME.
        meetingType2 = eventInitParams == null ? Listener.TypeOfMeeting.MEETME : Listener.TypeOfMeeting.PT;
        uiHandler = new Handler();
        orientationUtil = new OrientationUtil(activity);
        DaggerMeetingComponent meetingComponent = (DaggerMeetingComponent) ((AppComponentHolder) RalnorenApplication.getInstance(activity).moduleFactory).rootComponent;
        deviceMonitor = meetingComponent.analyticsTracker.get();
        eventBus = meetingComponent.meetingState.get();
        featureStore = meetingComponent.preferenceCache.get();
        audioConferenceSupport = meetingComponent.configStore.get();
        audioConferenceManager = meetingComponent.sessionStore.get();

        // Microphone permission is sampled once here; connectMeeting and enableAudioIfPermitted
        // check it again when they run.
        hasRecordAudioPermission = RuntimePermissionHandler.hasPermission(this.activity, Manifest.permission.RECORD_AUDIO);
        // Media size updates go to a VideoSizeChangeListener bound to this session until
        // releaseSessionResources disposes the subscription.
        subscription = eventBus.getMediaSizes()
                .subscribe(new VideoSizeChangeListener(this));

    }

    @Override
    public void onVolumeChanged(int volume) {
        // Only a connected meeting triggers a reachability check, and each call executes a new
        // ReachabilityChecker.
        Log.i(TAG, "onNetworkSwitch");
        if (meetingStatus == MeetingStatus.CONNECTED) {
            new ReachabilityChecker(reachabilityListener).execute();
        }
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        // The camera handler's enabled flag takes isMute as is, and its listeners are refreshed on
        // the UI only when isMute is false; nothing happens before the camera handler exists.
        Log.i(TAG, "onNetworkConnected");
        if (cameraHandler != null) {
            cameraHandler.enabled = isMute;
            if (!isMute) {
                cameraHandler.notifyListenersOnUi();
            }
        }
    }

    /**
     * Duplicates are ignored, so a listener registered twice is still notified once.
     */
    public void addPresentationListener(PresentationListener listener) {
        if (!presentationListeners.contains(listener)) {
            presentationListeners.add(listener);
        }
    }

    /**
     * Registration order is the order in which onCallStateChange notifies the listeners.
     */
    public void addCallStateListener(CallStateListener listener) {
        if (!callStateListeners.contains(listener)) {
            callStateListeners.add(listener);
        }
    }

    public void addMeetingListener(MeetingListener listener) {
        if (!meetingListeners.contains(listener)) {
            meetingListeners.add(listener);
        }

    }

    /**
     * Builds the presentation surface from the Fiber manager's presentation callback and inserts
     * it at index 1 of the inflated frame, so the layout must already hold at least one child; the
     * frame is also stored in videoView.
     */
    public final View createVideoView() {
        TextureView mainView;
        mainView = RenderView.createRenderTextureView(activity, FiberMessageHandler.getInstance(activity).fiberManager.getPresentationSurfaceCallback());
        FrameLayout rootView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.view_meeting_video, null);
        videoView = rootView;
        rootView.addView(mainView, 1);
        return videoView;
    }

    /**
     * Maps meetingStatus to screen callbacks by ordinal, so the declaration order of MeetingStatus
     * decides which callback fires: ordinal 0 calls onMeetingRejoin, 1 calls onMeetingConnecting,
     * 2 only logs.
     */
    public final void dispatchMeetingState() {
        if (meetingEventListener == null) {
            return;
        }

        switch (meetingStatus.ordinal()) {
            case 0:
                meetingEventListener.onMeetingRejoin();
                break;
            case 1:
                meetingEventListener.onMeetingConnecting();
                break;
            case 2:
                // This branch requires the screen listener to be an InMeetingActivity; any other
                // DeviceEventListener makes the cast throw.
                InMeetingActivity inMeetingActivity = (InMeetingActivity) meetingEventListener;
                Log.i(InMeetingActivity.TAG, "Connecting to meeting Test " + inMeetingActivity.meetingInfo.getMeetingId());
                break;
            default:
                Log.w(TAG, "Request to dispatch invalid meeting state - " + meetingStatus + " is being ignored");
                break;
        }
    }

    /**
     * Audio is enabled only when the microphone is granted and the mode is not CONTENT_ONLY;
     * otherwise the engine and audioEngineEnabled stay as they are.
     */
    public final void enableAudioIfPermitted() {
        if (RuntimePermissionHandler.hasPermission(activity, Manifest.permission.RECORD_AUDIO) && meetingMode != MeetingMode.CONTENT_ONLY) {
            enableAudioEngine(true);
        }
    }

    public void enableAudioEngine(boolean audioMode) {
        Log.i(TAG, "enableAudioEngine = " + audioMode);
        FiberMessageHandler.getInstance(activity).fiberManager.enableAudioEngine(audioMode);
        audioEngineEnabled = audioMode;
    }

    public void endMeeting(int volumeLevel, long meetingStartTime) {
        Log.i(TAG, "End Meeting Requested");

        // Without meeting info the user counts as a non-moderator, so no volume is pushed.
        boolean isModerator = meetingInfo == null ? false : meetingInfo.isModerator();
        // Only valid for the moderator.
        if (isModerator) {
            // The volume request completes asynchronously, after leaveMeeting below has already
            // started.
            meetingApi.setVolume(volumeLevel)
                    .compose(SchedulerTransformer2.INSTANCE)
                    .subscribe(SetVolumeCompleteAction.INSTANCE, SetVolumeErrorConsumer.INSTANCE);
        }
        leaveMeeting();

        try {
            long meetingEndTime = System.currentTimeMillis();
            long actualMeetingDuration = meetingEndTime - meetingStartTime;
            // Duration is truncated to whole minutes: a start 150000 ms before now reports Length
            // 2.
            int meetingDurationInMin = (int) TimeUnit.MILLISECONDS.toMinutes(actualMeetingDuration);
            JSONObject meetingEndData = new JSONObject();
            meetingEndData.put("Length", meetingDurationInMin);
            Analytics.trackEventWithProperties("Meeting ended", meetingEndData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void endMeetingRequest(boolean endMeeting) {
        if (endMeeting) {
            FiberMessageHandler.getInstance(activity).fiberManager.endMeeting(true);
        } else {
            FiberMessageHandler.getInstance(activity).fiberManager.endMeeting(false);
        }
    }

    /**
     * Requires initFiberManager first, since initAudioVideoDevices reports through the connection
     * callback installed there.
     */
    public void connectMeeting(boolean audioMute) {
        isAudioMuteOnEntry = audioMute;
        // A session that a leave released and that joins again (admitted from the waiting room)
        // gets its audio device callback back.
        if (audioDeviceCallbackReleased) {
            audioDeviceCallbackReleased = false;
            audioManager.registerAudioDeviceCallback(deviceMonitor, null);
        }
        // At most one branch initialises devices: CONTENT_ONLY with none, a reconnect with
        // whatever permissions are granted and no prompt, and a fresh join with both only when no
        // permission request was needed.
        if (meetingMode == MeetingMode.CONTENT_ONLY) {
            Log.i(TAG, " content only ");
            initAudioVideoDevices(false, false);
        } else if (isReconnect) {
            Log.i(TAG, "connect is right");
            initAudioVideoDevices(RuntimePermissionHandler.hasPermission(activity, Manifest.permission.RECORD_AUDIO),
                    RuntimePermissionHandler.hasPermission(activity, Manifest.permission.CAMERA));
        } else if (!RuntimePermissionHandler.requestRuntimePermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO}, 4)) {
            // Reached when requestRuntimePermissions returns false, which the log treats as all
            // three permissions being held; when it returns true, this call initialises no
            // devices. Request code 4 is also used by showPermissionDeniedDialog.
            Log.i(TAG, "Both Mic and Camera permissions are available.");
            initAudioVideoDevices(true, true);
            if (RuntimePermissionHandler.hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
                Analytics.trackEvent("Phone receiver is registered");
            }
        }
    }

    /**
     * Stores the flags, then calls the handler's current connectionCallback synchronously; after
     * initFiberManager that callback is deviceInitListener.
     */
    public void initAudioVideoDevices(boolean audioEnabled, boolean videoEnabled) {
        this.audioEnabled = audioEnabled;
        this.videoEnabled = videoEnabled;
        Log.i(TAG, "initAudioVideoDevices");
        FiberMessageHandler.getInstance(activity).connectionCallback.onDeviceInitialized(audioEnabled, videoEnabled);
    }

    /**
     * Must run before connectMeeting, and meetingEventListener must be set first, since the method
     * ends by calling onMeetingLeft on it.
     */
    public void initFiberManager() {

        Log.i(TAG, "initFiberManager");
        // Created first because the screen-share manager, the event handler and the device monitor
        // all receive this controller.
        mediaStreamsController = new MediaStreamsController(FiberMessageHandler.getInstance(activity).fiberManager);

        // A receiver from an earlier call is unregistered first, so repeated initialisation does
        // not leave two receivers registered.
        if (networkChangeReceiver != null) {
            activity.unregisterReceiver(networkChangeReceiver);
        }
        NetworkChangeReceiver listener = networkChangeReceiver = new NetworkChangeReceiver(this);
        activity.registerReceiver(listener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        networkChangeReceiver.typeListeners.add(this);

        // These two assignments route Fiber's connection and presentation events into this
        // session.
        FiberMessageHandler.getInstance(activity).connectionCallback = deviceInitListener;
        FiberMessageHandler.getInstance(activity).responseHandler = fiberEventListener;

        //set up screen share manager and listener
        screenShareManager = new ScreenShareManager(FiberMessageHandler.getInstance(activity).fiberManager, FiberMessageHandler.getInstance(activity).messageHandler, activity, mediaStreamsController);
        addCallStateListener(screenShareManager);
        screenShareManager.meetingSession = MeetingSession.this;
        FiberMessageHandler.getInstance(activity).statusListener = screenShareManager;

        meetingEventHandler = new MeetingEventHandler(this, mediaStreamsController);
        FiberMessageHandler.getInstance(activity).callbackMarker = meetingEventHandler;

        // Once the Fiber handler reports itself initialized, the session treats video as muted
        // whatever the init params said.
        isVideoMuted = FiberMessageHandler.getInstance(activity).isInitialized || isVideoMuted;

        routeListenerRegistry = new RouteListenerRegistry();
        Log.i(TAG, "initAudioRouting ");

        // PSTN mode does not enable the audio engine here.
        if (meetingMode != MeetingMode.PSTN) {
            enableAudioIfPermitted();
        }

        // get the audio manager to output the audio to correct channels
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        // start monitoring audio devices
        AudioDeviceMonitor monitor = deviceMonitor;
        // The monitor starts each initialisation with an empty device set and a fresh disposable
        // container.
        monitor.availableDevices = new HashSet<>();
        monitor.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        // Registered with a null handler, so device callbacks arrive on the main looper;
        // releaseSessionResources unregisters it and connectMeeting registers it again.
        audioManager.registerAudioDeviceCallback(monitor, null);
        // Each change of the selected device type is logged once, because distinctUntilChanged
        // drops repeats of the same type; errors go to a consumer that does nothing.
        io.reactivex.rxjava3.disposables.Disposable deviceSubscription = monitor.selector.selectedTypeSubject.distinctUntilChanged().hide()
                .subscribe(new AudioDeviceDetailsLogger(monitor), NoOpErrorConsumer.INSTANCE);
        monitor.disposables.add(deviceSubscription);
        // The media stream controller receives the monitor's PSTN notifications, and the monitor
        // hears phone-call state.
        deviceMonitor.pstnListener = mediaStreamsController;
        addCallStateListener(deviceMonitor);

        ProximitySensorManager proximitySensorManager = new ProximitySensorManager(activity);
        cameraPowerSaver = new CameraPowerSaver(this);
        // The power saver is added to this sensor manager's listener list only once.
        if (!proximitySensorManager.listeners.contains(cameraPowerSaver)) {
            proximitySensorManager.listeners.add(cameraPowerSaver);
        }
        proximityController = new ProximityController(deviceMonitor, proximitySensorManager, this);

        // enable the proximity sensor
        proximityController.turnOnDetector();
        if (audioOnJoin) {
            proximityController.startSensing();
        } else {
            proximityController.stopSensing();
        }

        // Requested only after audioManager is set, since requestAudioFocus dereferences it.
        requestAudioFocus();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        meetingEventListener.onMeetingLeft();

    }

    /**
     * Lonely while the roster holds no one but this client's own endpoints (or no roster is known yet).
     */
    public boolean isLonely() {
        if (rosterStateManager == null) {
            return true;
        }
        // Any roster GUID outside endpointGuids ends the scan: with endpointGuids {A}, a roster of
        // {A} is lonely, {A, B} is not, and an empty roster is lonely.
        for (String guid : rosterStateManager.participants2.keySet()) {
            if (!containsEndpointGuid(guid)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the server for the meeting's waiting-room status and hands its enabled flag to onStatus
     * on the main thread. The request lives as long as the activity's subscriptions.
     */
    public static void requestAdmission(MeetMeActivity activity, MeetingApi meetingApi, io.reactivex.rxjava3.functions.Consumer<Boolean> onStatus) {
        // Errors are only logged, and onStatus is then never called.
        activity.compositeDisposable.add(meetingApi.getWaitingRoomStatus()
                .map(status -> status.isWaitingRoomEnabled())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(onStatus, error -> Log.e(MeetingSession.class.getSimpleName(), "Waiting room status request failed", error)));
    }

    /** From now on the volume keys of the screen set streamType; the system panel shows its level. */
    public void adjustVolume(Activity screen, int streamType) {
        // ADJUST_SAME leaves the level unchanged, so the call only shows the system volume panel;
        // it needs audioManager from initFiberManager.
        screen.setVolumeControlStream(streamType);
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Microphone refused: with showRationale the request is made again; with showSettings the
     * app's system settings open so it can be granted there; else the user is told.
     */
    public void showPermissionDeniedDialog(boolean showRationale, boolean showSettings) {
        if (showRationale) {
            RuntimePermissionHandler.requestRuntimePermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 4);
        } else if (showSettings) {
            activity.startActivity(new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    android.net.Uri.fromParts("package", activity.getPackageName(), null)));
        } else {
            app.util.DialogUtils.showOkDialog(activity, activity.getString(R.string.microphone_permission_title),
                    activity.getString(R.string.microphone_permission_denied_message));
        }
    }

    /** Connects the devices again; reconnect keeps the handlers of the first connect. */
    public void join(boolean reconnect) {
        // Reuses the mute-on-entry flag last given to connectMeeting.
        isReconnect = reconnect;
        connectMeeting(isAudioMuteOnEntry);
    }

    public boolean is5By5Active() {
        // Requires setMeetingInfo first, since sequinState and meetingInfo are dereferenced
        // without checks.
        return isCdlActive() && meetingInfo.getFeatures().is5By5Enabled() && DateFormats.isFiveByFiveSupported(activity);
    }

    public boolean isCdlActive() {
        return sequinState.isSequinEnabled && meetingInfo.getFeatures().isCDLEnabled();
    }

    public boolean isModeratorLess() {
        // Without meeting info the meeting is treated as moderator-less.
        if (meetingInfo == null) {
            Log.e(TAG, "meeting info is null");
            return true;
        }
        return meetingInfo.isModeratorLess();
    }

    public final boolean isVideoModeAllowed() {

        // Video is allowed in every mode except CONTENT_ONLY and COMMUTE; PSTN, for example,
        // allows it.
        return meetingMode != MeetingMode.CONTENT_ONLY && meetingMode != MeetingMode.COMMUTE;
    }

    public boolean containsEndpointGuid(String participantGuid) {

        // A linear scan with equals, so a null participantGuid matches nothing.
        for (String endpintguid : endpointGuids) {
            if (endpintguid.equals(participantGuid)) {
                return true;
            }
        }
        return false;
    }

    public void leaveMeeting() {

        // Live interpretation is torn down before the status check, so this happens even when the
        // meeting is already disconnected.
        boolean hasLiveInterpretation = (meetingInfo != null && meetingInfo.isHasLiveInterpretation()) && (meetingInfo.getInterpretationLanguages() != null);
        if (hasLiveInterpretation) {
            Log.i("AudioConferenceManager", "deInitializeAudioConference");
            audioConferenceManager.mediaProvider.deInitializeAudioConference();
        }

        Log.i(TAG, "Leave Meeting Requested : " + meetingStatus);
        // An already disconnected meeting only sends its state to the screen again; Fiber is not
        // asked to end a second time.
        if (MeetingStatus.DISCONNECTED == meetingStatus) {
            Log.i(TAG, "The meeting status is already Disconnected. App disconnect request.");
            dispatchMeetingState();
            return;
        }
        if (FiberMessageHandler.getInstance(activity).fiberManager != null) {
            FiberMessageHandler.getInstance(activity).fiberManager.endMeeting(false);
        }

        // Runs the disconnect path directly instead of waiting for Fiber's callback; that callback
        // then stops at the DISCONNECTED guard.
        deviceInitListener.onMeetingDisconnected();
    }

    /**
     * Undoes the constructor's media-size subscription and the registrations made in
     * initFiberManager.
     */
    private void releaseSessionResources() {
        if (subscription != null) {
            subscription.dispose();
        }
        if (audioManager != null) {
            audioManager.unregisterAudioDeviceCallback(deviceMonitor);
            // Tells connectMeeting to register the callback again on a later join.
            audioDeviceCallbackReleased = true;
        }
        if (networkChangeReceiver != null) {
            try {
                activity.unregisterReceiver(networkChangeReceiver);
            } catch (IllegalArgumentException iae) {
                // Already unregistered by RalnorenApplication.releaseModule (a move to the waiting room).
                iae.printStackTrace();
            }
            networkChangeReceiver = null;
        }
    }

    /**
     * Fans a TelephonyManager call state out to every call-state listener in registration order;
     * unknown states are ignored.
     */
    public void onCallStateChange(Context context, int state) {
        Log.i(TAG, "onCallStateChange : state= " + state);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING: {
                // A ring counts as an interruption only when the monitor's current state is idle.
                if (PhoneStateMonitor.getInstance(activity).state == TelephonyManager.CALL_STATE_IDLE) {
                    Analytics.trackEvent("Phone Call interruption");
                }
                for (CallStateListener listener : callStateListeners)
                    listener.onCallRinging();

                break;
            }
            case TelephonyManager.CALL_STATE_OFFHOOK:
                for (CallStateListener listener : callStateListeners)
                    listener.onCallOffhook();

                break;
            case TelephonyManager.CALL_STATE_IDLE: {
                for (CallStateListener listener : callStateListeners)
                    listener.onCallIdle();

                if (meetingCallManager != null && meetingCallManager.callStateMarker != null) {

                    // Requires the call manager's marker to be a MeetMeActivity; after leaving a
                    // breakout, an idle phone with no local share restarts the app from the splash
                    // screen.
                    if (((MeetMeActivity) meetingCallManager.callStateMarker).hasLeftBreakout
                            && !screenShareManager.screenShareHelper.isSharing) {
                        UiUtils.startSplashActivity(context);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * The attributes and the request are built on the first call and cached, so every later
     * request reuses the same focus listener. The result is only logged, and a denied request
     * changes no state.
     */
    public final void requestAudioFocus() {
        int result = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        if (audioAttributes == null) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
        }
        if (audioFocusRequest == null) {
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build();
        }
        result = audioManager.requestAudioFocus(audioFocusRequest);

        Log.i(TAG, "Focus request granted = " + (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED));
    }

    /**
     * Passes the view kept from onPresentationStart; videoView is not cleared, so the next
     * presentation reuses it.
     */
    public void endPresentation() {
        isPresentationActive = false;
        for (PresentationListener listener : presentationListeners) {
            listener.onPresentationEnd(videoView);
        }
    }

    /**
     * Called by AudioFocusCallback's confirm action. Focus is requested again before audio
     * restarts, and the default device is then chosen from the monitor's current device set.
     */
    public void resumeAudio() {
        requestAudioFocus();
        // Enable the audio engine if it was never enabled, otherwise resume it
        if (!audioEngineEnabled) {
            Log.i(TAG, "Enabling audio engine");
            enableAudioIfPermitted();
        } else {
            Log.i(TAG, "Resuming Audio Engine");
            FiberMessageHandler.getInstance(activity).fiberManager.resumeAudioEngine();
        }
        // Pick a new device
        AudioDeviceMonitor monitor = deviceMonitor;
        AudioDevice defaultDevice = monitor.selectDefaultDevice(monitor.availableDevices);
        monitor.selector.selectDevice(defaultDevice);
    }

    public void setMeetingInfo(MeetingInfo meetingInfo) {
        this.meetingInfo = meetingInfo;
        // Adds this client's own GUID so isLonely skips it; a later call with another endpoint
        // keeps both GUIDs.
        this.endpointGuids.add(meetingInfo.getEndpoint().getParticipantGuid());
        FeatureSettings featureStore = this.featureStore;
        FiberManager fiberManager = FiberMessageHandler.getInstance(activity).fiberManager;

        String tag = SessionPlaceholder.class.getSimpleName();
        SequinEnablers sequinEnablers = new SequinEnablers(false, false, false, false, false);
        boolean cdlActive = false;
        SequinEnablementInformation sequinInfo = new SequinEnablementInformation(false, sequinEnablers);

        boolean isCdlSupportedMeeting = meetingInfo.isSequinMeeting();
        Log.i(tag, "meeting info " + meetingInfo.isSequinMeeting());
        MeetingFeatures features = meetingInfo.getFeatures();
        boolean isCdlSupportedFeature = features.isSequinEnabled();
        MeetingFeatures featureInfoString = meetingInfo.getFeatures();
        Log.i(tag, "meeting feature " + featureInfoString.isSequinEnabled() + ' ');

        String customConfigXml = meetingInfo.getCustomConfigXML();
        // A custom config is applied before isSequinCapable is queried.
        if (customConfigXml != null) {
            fiberManager.updateConfigXML(customConfigXml);
        }
        boolean isFiberSupportCdl = fiberManager.isSequinCapable();
        Log.i(tag, "fiberManager.isSequinCapable " + isFiberSupportCdl);

        int deviceOs = Build.VERSION.SDK_INT;
        Log.i(tag, "deviceOS " + deviceOs);
        boolean isDeviceOSValid = true;

        boolean disableSequine = featureStore.isDisableSequin();

        Log.i(tag, "dev setting " + !disableSequine + " ");
        // Sequin is active only when all four checks pass: meeting, features, Fiber capability and
        // the developer setting. Four true values give cdlActive true, and any false gives false;
        // the OS check is fixed at true.
        if (isCdlSupportedMeeting && isCdlSupportedFeature && isFiberSupportCdl && !disableSequine) {
            cdlActive = true;
        }

        // sequinState must be assigned before the next two lines, which read it through
        // isCdlActive and is5By5Active.
        sequinState = new SequinEnablementInformation(cdlActive, new SequinEnablers(isCdlSupportedMeeting, isCdlSupportedFeature, isFiberSupportCdl, isDeviceOSValid, !disableSequine));

        meetingInfo.setCDLEnabled(isCdlActive());

        meetingInfo.set5By5Enabled(is5By5Active());

        Log.i(TAG, "IsSequinMeeting " + sequinState.isSequinEnabled);
        Analytics.setBooleanSuperProperty("isSequinEnabled", sequinState.isSequinEnabled);
        Analytics.setBooleanSuperProperty("isCDLEnabled", isCdlActive());
        Analytics.setSuperProperty("Meeting Enterprise ID", meetingInfo.getMeetingEnterpriseID());
        Analytics.setSuperProperty("Meeting Enterprise Name", meetingInfo.getMeetingEnterpriseName());
    }

    /***
     * change meeting mode
     * @param meetingMode changes the meeting mode enum.
     * @return true if the mode was changed.
     *
     */
    public boolean changeMeetingMode(MeetingMode meetingMode) {
        // Returns false without touching the streams when the mode is unchanged; otherwise the
        // proximity detector is turned on for every switch.
        if ((this.meetingMode).equals(meetingMode)) {
            Log.w(TAG, "Already in  the same mode so no need to change fiber call");
            return false;
        }
        Log.i(TAG, "Switching to mode : " + meetingMode);
        this.meetingMode = meetingMode;
        proximityController.turnOnDetector();
        // Cases key on the MeetingMode ordinal: 1 stops video, 2 leaves the streams alone, and 4
        // turns off sending and receiving video and content. Any other mode starts video with the
        // camera's on/off state.
        switch (meetingMode.ordinal()) {
            case 1:
                mediaStreamsController.stopVideo();
                break;
            case 2:
                break;
            case 4:
                MediaStreamsState state = mediaStreamsController.state;
                state.videoSend = false;
                state.videoReceive = false;
                state.contentSendReceive = false;
                mediaStreamsController.applyDirections();
                break;
            default:
                // Needs the cameraHandler from device initialisation.
                mediaStreamsController.startVideo(!cameraHandler.isCameraOff());
                break;
        }
        return true;
    }

    /**
     * Receives the phone states fanned out by onCallStateChange. The session registers the camera
     * handler, call manager, screen-share manager and device monitor as these listeners.
     */
    public interface CallStateListener {

        void onCallRinging();

        void onCallOffhook();

        void onCallIdle();
    }

    public interface SessionObserver {
    }

    /**
     * Implemented by the screen held in meetingEventListener; dispatchMeetingState,
     * deviceInitListener and initFiberManager call it.
     */
    public interface DeviceEventListener {

        void onDeviceStateChanged(boolean audioSuccess, boolean videoSuccess);

        void onMeetingConnecting();

        void onMeetingStarted();

        void onMeetingRejoin();

        void onMeetingLeft();

        void onMeetingFinished();

        void onMeetingEndRequested();
    }

    /**
     * Listeners receive the single shared videoView on both start and end.
     */
    public interface PresentationListener {

        void onPresentationStart(View presentationView);

        void onPresentationEnd(View presentationView);
    }

    /**
     * Only onMeetingStarted is required; onMeetingConnected calls it for every registered listener
     * except the screen, which it has already told.
     */
    public interface MeetingListener {

        default void onMeetingReady() {
        }

        default void onMeetingUiUpdate() {
        }

        void onMeetingStarted();

        default void onMeetingEnded() {
        }

        // Shared video playback ("movie" remote event) states.
        default void onVideoOpen() {
        }

        default void onVideoPlay() {
        }

        default void onVideoPause() {
        }

        default void onVideoClose() {
        }
    }

}
