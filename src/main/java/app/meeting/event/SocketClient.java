/*
 * Abstract base for an OkHttp websocket meeting client. It opens the socket, keeps at most one
 * pending reconnect timer, and holds the listeners and observable roster state that subclasses and
 * helper tasks share. When the socket closes or fails, a reconnect is scheduled two seconds later,
 * and it connects only if the network flag is still up at that time. The network listener
 * reconnects when the network returns, but only while the meeting is CONNECTED, and it drops the
 * socket when the network is lost. Subclasses supply the status, reconnect preparation, polling,
 * state clearing and message format.
 */
package app.meeting.event;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ralnoren.rxextensions.ObservableEvent;
import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableValueWithOptional;
import com.ralnoren.rxextensions.ObservableVariable;
import com.ralnoren.rxextensions.ObservableVariableWithOptional;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.push.socket.LiveStatusListener;

import app.branding.UserPreferences;
import chat.ui.ChatEventCallbacks;
import app.event.ui.EventViewCallbacks;
import meetme.roster.RosterItemModel;
import app.camera.control.MeetingSession;
import app.camera.control.SettingsSheetController;
import app.meeting.listeners.AudioListeners;
import app.util.text.TextHelper;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public abstract class SocketClient extends WebSocketListener implements SocketClientBase {
    /**
     * Log tag that the helper tasks and consumers in this package also use.
     */
    public static final String TAG = "a1";
    public ChatEventCallbacks socketCallback;
    public SpeakerListener dataHandler;
    public ParticipantObserver connectionCallback;
    public ParticipantMarker notifier;
    public SettingsSheetController meetingManager;
    public SocketEventHandler sessionHandler;
    public MeetingMarker eventHandler;
    public RosterMarkerA handler;
    /**
     * Starts true and is updated by networkListener. The reconnect timer task reads it when it
     * fires.
     */
    public boolean networkConnected = true;
    public RosterMarker rosterStore;
    public HandRaiseMarker meetingStore;
    /**
     * Null means there is no socket, and isSocketAvailable and sendRaw test exactly that. connect,
     * onFailure and disconnectSocket reset it.
     */
    public WebSocket webSocket;
    public UserPreferences config;
    public StateHolder raiseHandListener;
    public NotificationMarker rosterListener;
    public MeetingEventMarker chatListener;
    public ChatMarker callListener;
    public MeetingEventListener participantListener;
    public EventViewCallbacks.ParticipantListener statsListener;
    public EventViewCallbacks.QnaHost captionListener;
    public EventViewCallbacks.PollHost transcriptListener;
    public EventViewCallbacks.StateListener stateListener;
    public RosterObserver mediaListener;
    public MeetingMarkerListener presenterListener;
    public SessionMarker muteListener;
    public EventViewCallbacks.Finishable recordingListener;
    public String defaultUrl;
    /**
     * Url of the last connect call after any fallback to defaultUrl. onClosed, onFailure and
     * networkListener all reconnect to it.
     */
    public String socketUrl;
    /**
     * Marked volatile so the checks outside the lock in reconnect and disconnectSocket see updates
     * made on other threads.
     */
    public volatile Timer reconnectTimer;
    public MeetingSession meetingModule;
    public MeetingCallbacks pollingListener;
    public ErrorMarker contentListener;
    public String pendingUrl;
    /**
     * True from connect until onOpen or onFailure. While it is true, reconnect does nothing.
     */
    public boolean connecting;
    /**
     * Each add method skips a listener already in its list according to equals, so a list never
     * holds the same listener twice.
     */
    public ArrayList<RosterListener> attendeeListeners = new ArrayList<>();
    public ArrayList<CountListener> statusListeners = new ArrayList<>();
    public ArrayList<LiveStatusListener> liveStatusListeners = new ArrayList<>();
    public ArrayList<MediaStateListener> rosterListeners = new ArrayList<>();
    public EventViewCallbacks rosterRequester;
    public ConcurrentHashMap<String, RosterItemModel> participantsByGuid = new ConcurrentHashMap<>();
    /**
     * participants is this same variable, typed read-only. It starts out holding
     * participantsByGuid.
     */
    public ObservableVariable<ConcurrentHashMap<String, RosterItemModel>> participantsVariable = new ObservableVariable<>(this.participantsByGuid, false);
    public ObservableValue<ConcurrentHashMap<String, RosterItemModel>> participants = this.participantsVariable;
    /**
     * RosterUpdateTask posts removed participant models here.
     */
    public ObservableEvent<RosterItemModel> participantEvent = new ObservableEvent<>();
    public Observable<RosterItemModel> participantEvents = this.participantEvent.readOnly();
    /**
     * Both optional values start as null. ParticipantListConsumer sets the self value, and
     * DominantSpeakerHolder exposes the read-only dominant speaker.
     */
    public ObservableVariableWithOptional<RosterItemModel> selfParticipantVariable = new ObservableVariableWithOptional<>(null, false);
    public ObservableValueWithOptional<RosterItemModel> selfParticipant = this.selfParticipantVariable.readonly();
    public ObservableVariableWithOptional<RosterItemModel> dominantSpeakerVariable = new ObservableVariableWithOptional<>(null, true);
    public ObservableValueWithOptional<RosterItemModel> dominantSpeaker = this.dominantSpeakerVariable.readonly();
    // Reconnects when the network comes back and drops the socket when it goes away.
    public AudioListeners.AudioMuteListener networkListener = new AudioListeners.AudioMuteListener() {
        @Override
        public void onMuteChanged(boolean connected) {
            // The flag is stored first, so a reconnect timer that is already scheduled reads the
            // new state when it fires.
            SocketClient.this.networkConnected = connected;
            Log.i(SocketClient.TAG, "onNwConnected: " + connected);
            Log.i(SocketClient.TAG, "onNwConnected: mMeetingModule :" + SocketClient.this.meetingModule);
            if (connected) {
                SocketClient client = SocketClient.this;
                if (client.meetingModule != null) {
                    // When the network returns, nothing happens unless a meeting module exists
                    // with status CONNECTED. prepareReconnect runs before the new attempt.
                    if (client.meetingModule.meetingStatus == MeetingStatus.CONNECTED) {
                        client.prepareReconnect();
                        client.reconnect(client.socketUrl);
                        Log.i(SocketClient.TAG, "onNwConnected: try to reconnect bcz network shows up");
                        return;
                    }
                    return;
                }
                return;
            }
            // disconnectSocket also cancels any pending reconnect timer.
            SocketClient.this.disconnectSocket();
            Log.i(SocketClient.TAG, "onNwConnected: disconnecting socket bcz network has gone");
        }
    };

    public SocketClient(String defaultUrl, UserPreferences userPreferences) {
        this.defaultUrl = defaultUrl;
        this.config = userPreferences;
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Log.w(TAG, "onClosed: Reason :" + reason);
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(reason, "reason");
        Log.i(TAG, "onClosed: try to reconnect from on closed");
        // A close from either side schedules a reconnect to socketUrl.
        reconnect(this.socketUrl);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Log.w(TAG, "onClosing : Code: " + code + " Reason: " + reason);
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(reason, "reason");
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(t, "t");
        // connecting must be cleared before the reconnect call at the end, otherwise reconnect
        // would return at once. Nulling webSocket makes isSocketAvailable report false.
        this.connecting = false;
        Log.i(TAG, "onFailure : " + response);
        t.printStackTrace();
        this.webSocket = null;
        ChatEventCallbacks callbacks = this.socketCallback;
        if (callbacks != null) {
            callbacks.onDisconnected();
        }
        Log.i(TAG, "onFailure: try to reconnect on Failure");
        reconnect(this.socketUrl);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Log.i(TAG, "onOpen : " + response);
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(response, "response");
        // Clearing the flag lets later closes and failures schedule reconnects again.
        this.connecting = false;
        ChatEventCallbacks callbacks = this.socketCallback;
        if (callbacks != null) {
            callbacks.onConnected();
        }
    }

    public void addLiveStatusListener(LiveStatusListener liveStatusListener) {
        if (!this.liveStatusListeners.contains(liveStatusListener)) {
            this.liveStatusListeners.add(liveStatusListener);
        }
    }

    public void addRosterListener(MediaStateListener mediaStateListener) {
        if (!this.rosterListeners.contains(mediaStateListener)) {
            this.rosterListeners.add(mediaStateListener);
        }
    }

    public void addAttendeeListener(RosterListener rosterListener) {
        if (!this.attendeeListeners.contains(rosterListener)) {
            this.attendeeListeners.add(rosterListener);
        }
    }

    public void addStatusListener(CountListener countListener) {
        if (!this.statusListeners.contains(countListener)) {
            this.statusListeners.add(countListener);
        }
    }

    /** The chat dialog that receives this socket's chat messages, private ones included. */
    public void setPrivateChatListener(ChatEventCallbacks chatEventCallbacks) {
        this.socketCallback = chatEventCallbacks;
    }

    /**
     * Opens a new socket to url, or to defaultUrl when url has no scheme. connecting stays true
     * until onOpen or onFailure.
     */
    public void connect(String url) {
        // Set before anything else, so reconnect calls that arrive during the attempt are ignored.
        this.connecting = true;
        if (isSocketAvailable()) {
            Log.i(TAG, "connect: canceling socket before retry");
            this.webSocket.cancel();
            this.webSocket = null;
        }
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // OkHttp's own retry is turned off, so recovery depends on reconnect. The 20 second ping
        // lets a dead connection surface as onFailure.
        clientBuilder.retryOnConnectionFailure(false);
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.pingInterval(20L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = clientBuilder.build();
        this.socketUrl = url;
        // A url without a scheme is replaced by defaultUrl, and socketUrl keeps that fallback.
        if (Uri.parse(url).getScheme() == null) {
            this.socketUrl = this.defaultUrl;
        }
        Log.i(TAG, TextHelper.newBuilderWith("Connecting to the socket url : ").append(this.socketUrl).toString());
        Request.Builder builder = new Request.Builder();
        builder.url(this.socketUrl);
        Request request = builder.build();
        this.webSocket = okHttpClient.newWebSocket(request, this);
        // shutdown lets work that was already submitted finish and refuses new tasks. Each connect
        // builds its own client, so every attempt gets a fresh executor.
        okHttpClient.dispatcher().executorService().shutdown();
    }

    public void disconnectSocket() {
        if (isSocketAvailable()) {
            this.webSocket.cancel();
        }
        // The chat callback is told of the disconnect even when there was no socket.
        ChatEventCallbacks callbacks = this.socketCallback;
        if (callbacks != null) {
            callbacks.onDisconnected();
        }
        this.webSocket = null;
        if (this.reconnectTimer != null) {
            // The null check is repeated inside the lock because another thread may have cleared
            // the timer in between. The lock is the class object, so all instances share it.
            synchronized (SocketClient.class) {
                if (this.reconnectTimer != null) {
                    Log.i(TAG, "disconnectSocket: canceling already scheduled timer");
                    this.reconnectTimer.cancel();
                    this.reconnectTimer = null;
                }
            }
        }
    }

    public boolean isSocketAvailable() {
        TextHelper.logInfoFlag(TextHelper.newBuilderWith("isWSAvailable: "), this.webSocket != null, TAG);
        return this.webSocket != null;
    }

    public abstract LiveStatusListener.LiveStatus currentStatus();

    /**
     * networkListener calls this just before reconnecting when the network returns.
     */
    public abstract void prepareReconnect();

    // Schedules a new connection attempt two seconds from now, replacing any pending one.
    public final void reconnect(final String url) {
        // Returns without scheduling anything while an attempt is in progress, and onOpen or
        // onFailure clears the flag afterwards.
        if (this.connecting) {
            Log.i(TAG, "reConnect : socket is still in connecting state");
            return;
        }
        if (this.reconnectTimer != null) {
            synchronized (SocketClient.class) {
                if (this.reconnectTimer != null) {
                    Log.i(TAG, "reConnect: canceling already scheduled timer");
                    this.reconnectTimer.cancel();
                    this.reconnectTimer = null;
                }
            }
        }
        this.reconnectTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The flag is read when the timer fires, not when the task is scheduled. If the
                // network goes down within the two seconds, the attempt is skipped and nothing
                // reschedules it.
                if (SocketClient.this.networkConnected) {
                    Log.i(SocketClient.TAG, "reConnect  tried");
                    SocketClient.this.connect(url);
                    return;
                }
                Log.i(SocketClient.TAG, "reConnect failed due to  network issue or meeting ended");
            }
        };
        // disconnectSocket on another thread may have cancelled and nulled the new timer, so
        // scheduling uses the same lock and null check.
        if (this.reconnectTimer != null) {
            synchronized (SocketClient.class) {
                if (this.reconnectTimer != null) {
                    this.reconnectTimer.schedule(task, 2000L);
                }
            }
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onParticipantUpdated(RosterItemModel rosterItemModel) {
    }

    /** The current roster, participants keyed by guid (the value behind participants). */
    public ConcurrentHashMap<String, RosterItemModel> getRoster() {
        return this.participants.getValue();
    }

    /**
     * Empty hook for incoming payloads that subclasses may override.
     */
    public void onPayload(String payload) {
    }

    public abstract void stopPolling();

    /** Stops polling and pings, drops the socket and forgets the session state. */
    public abstract void clearState();

    /**
     * The subclass's buildMessage produces the text that sendRaw sends.
     */
    public void sendMessage(String text, String guid, boolean isPrivate) {
        sendRaw(buildMessage(text, guid, isPrivate));
    }

    public void sendRaw(String message) {
        // A message is dropped with no error when there is no socket or when the text is null or
        // empty. The boolean returned by WebSocket.send is ignored.
        if (isSocketAvailable() && !TextUtils.isEmpty(message)) {
            this.webSocket.send(message);
        }
    }

    public abstract String buildMessage(String text, String guid, boolean isPrivate);
}
