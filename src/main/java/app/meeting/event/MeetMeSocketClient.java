/*
 * Keeps a meeting's roster and meeting-wide state in step with events from a WebSocket. It falls
 * back to a 10-second roster poll that starts only when the session is CONNECTED at construction
 * and is stopped in onOpen when push rosters are enabled. Socket text other than keepalives is
 * posted to the main thread through SocketMessageRouter, and handleRosterPush handles meeting-wide
 * pushes before queuing their props on a single-thread executor. Endpoint details flow through
 * addParticipant and updateParticipant into the shared participants2 map; dispatchRosterInfo
 * splits that map into self, moderators and participants, posts results to listeners on
 * mainHandler and recomputes liveStatus. clearState tears down the executor, pending posts,
 * polling and socket in that order.
 */
package app.meeting.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.ralnoren.rxextensions.ObservableVariable;
import com.ralnoren.rxextensions.ObservableVariableWithOptional;
import com.pelrarex.Base.R;
import com.pelrarex.Base.chat.ChatMessage;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.meeting.api.MeetingType;
import com.pelrarex.Base.meeting.ui.FacebookLiveInfoUI;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.push.model.BreakOutInfo;
import com.pelrarex.Base.push.model.PushRoster;
import com.pelrarex.Base.push.socket.Listener;
import com.pelrarex.Base.push.socket.LiveStatusListener;
import com.pelrarex.Base.rest.model.meeting.FacebookLiveInfo;
import com.pelrarex.Base.rest.model.meeting.InterpretationInfoResponse;
import com.pelrarex.Base.rest.model.meeting.Recordinginfo;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;

import app.analytics.Analytics;
import app.branding.UserPreferences;
import app.camera.control.MeetingSession;
import app.camera.control.RouteListenerRegistry;
import app.client.core.session.sequin.ServerLayout;
import app.meeting.audioconference.LiveInterpretationController;
import app.meeting.handlers.DialogDismissListener;
import app.meeting.handlers.DialogTimeTrackingListener;
import app.meeting.handlers.RaisedHandDismissListener;
import app.meeting.waitingroom.WaitingRoomModeratorManager;
import app.meeting.waitingroom.WaitingRoomState;
import app.meeting2.MeetingApi;
import e.a.a.raisehand.controller.RaiseHandState;
import app.ui.widgets.InfoToastDialog;
import app.ui.widgets.LiveBannerController;
import app.util.DialogHelper;
import meetme.roster.RosterItemModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.schedulers.ExecutorScheduler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetMeSocketClient extends SocketClient {
    /**
     * Read by isProfilePicEnabled2 for the profile-picture feature and by prepareReconnect to
     * fetch live meeting info again.
     */
    public MeetingApi meetingService;
    public Boolean selfVisible;
    public static final int DEFAULT_STATE = 0;
    /**
     * The one roster map for the session; participantsObservable wraps this same instance, so
     * publishParticipants re-sets the same object to make observers emit. updateParticipant looks
     * entries up by the detail's participant GUID.
     */
    public ConcurrentHashMap<String, RosterItemModel> participants2;
    public Boolean selfMuted;
    public Listener.MediaStates localMediaState;
    public Listener.MediaStates remoteMediaState;
    /**
     * -1 means nothing published yet; convert yields only 0 or 1, so the first updateSpeakingState
     * call always notifies listeners.
     */
    public int speakingState = -1;
    /**
     * Compared with each scrollback sender's GUID in flushScrollback to mark the user's own
     * messages as type 0.
     */
    public String selfGuid = null;
    /**
     * Filled elsewhere and drained by flushScrollback, which clears it after delivery.
     */
    public ArrayList<ChatMessage> scrollbackMessages;
    /**
     * IDs already handed to socketCallback by flushScrollback, so a message repeated in a later
     * scrollback is not delivered twice; it only grows.
     */
    public ArrayList<String> processedMessageIds = new ArrayList<>();
    /**
     * Passed into every RosterItemModel created in addParticipant and used for the
     * prepareReconnect fetch; clearState clears it, ending those subscriptions together.
     */
    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /**
     * Last status computed by dispatchRosterInfo, null until the first dispatch; listeners are
     * notified only when a new computation differs from it.
     */
    public LiveStatusListener.LiveStatus liveStatus;
    /**
     * Details of endpoints whose endpoint name is "Record", keyed by the lowercased participant
     * GUID.
     */
    public Map<String, PushRoster.Body.Props.EndpointDetail> endpointDetailsByGuid = new HashMap<>();
    /**
     * All listener callbacks are posted through this handler so they run on the main looper;
     * clearState drops any still pending.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Single thread, so RosterUpdateTask instances run one at a time in the order handleRosterPush
     * queued them; clearState shuts it down and sets it to null.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public MeetingInfo meetingInfo;
    /**
     * Holds the polling subscription; it stays null when startPolling returned early.
     */
    public Disposable pollingDisposable;
    public ObservableVariable<ConcurrentHashMap<String, RosterItemModel>> participantsObservable;
    /** The meeting screen, told of phone-audio pairing changes (read by EndpointUpdateRunnable). */
    public app.meeting.socket.PstnEventCallbacks activityRef;

    /**
     * Assignment order matters: participants2 must exist before the observable wraps it, and
     * meetingModule must be set before startPolling reads its meeting status. The base class
     * receives the observable as participants last.
     */
    public MeetMeSocketClient(MeetingInfo meetingInfo, MeetingSession meetingSession, MeetingApi meetingService, UserPreferences userPreferences) {
        // This URL is only the base default; connect prefers the socket URL from the meeting's
        // chat info.
        super("wss://z2.events.example/evt/websocket", userPreferences);
        this.participants2 = new ConcurrentHashMap<>();
        this.participantsObservable = new ObservableVariable<>(participants2, false);
        this.meetingInfo = meetingInfo;
        this.meetingService = meetingService;
        this.networkConnected = true;
        this.meetingModule = meetingSession;
        startPolling();
        this.participants = participantsObservable;
    }

    /**
     * Polls only when the session reports CONNECTED; otherwise it logs and returns without
     * creating a disposable, so a later stopPolling finds null and does nothing.
     */
    private void startPolling() {
        Log.i(TAG, "startPolling ");
        MeetingStatus status = meetingModule.meetingStatus;
        if (status != MeetingStatus.CONNECTED) {
            Log.w(TAG, "Falling back to Polling failed as the meeting state is : " + status.name());
            return;
        }

        // Each polling run gets its own executor, and doFinally shuts it down when the stream is
        // disposed or ends, so a stopped poll leaves no thread behind.
        ExecutorService pollExecutor = Executors.newSingleThreadExecutor();
        ExecutorScheduler scheduler = new ExecutorScheduler(pollExecutor, false, false);
        // The first tick comes after 10 s, then one every 10 s. Each tick is flatMapped through
        // SubscribeOnFunction on the poll scheduler; results go to RosterUpdateConsumer and errors
        // to RosterErrorConsumer, and an error ends the interval for good.
        pollingDisposable = Observable.interval(10L, 10L, TimeUnit.SECONDS)
                .flatMap(new SubscribeOnFunction(this, scheduler))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .doFinally(pollExecutor::shutdown)
                .subscribe(new RosterUpdateConsumer(this), new RosterErrorConsumer(this));
    }

    /**
     * Merges one endpoint detail into the existing roster entry, touching only fields the detail
     * carries, then republishes the map and tells live-status listeners who is talking.
     * addParticipant calls it after inserting a new entry, so fresh entries get the same merge.
     */
    public final void updateParticipant(PushRoster.Body.Props.EndpointDetail detail) {
        // The audio-presenter runnable is posted only when the detail carries the flag and a media
        // listener is registered.
        if (!(detail.getAudioPresenter() == null || mediaListener == null)) {
            mainHandler.post(new AudioPresentationRunnable(this, detail));
        }
        boolean disconnected = false;
        // For the self endpoint, a meeting ID starting with "Disconnected" marks it as gone;
        // EndpointUpdateRunnable is posted either way and receives that flag.
        if (isSelf(detail)) {
            String endPoint = detail.getMeetingId();
            disconnected = endPoint != null && endPoint.startsWith("Disconnected");
            mainHandler.post(new EndpointUpdateRunnable(this, detail, disconnected));
        }
        // A disconnected self endpoint skips the roster update, the talk listeners are still notified
        if (!disconnected) {
            ObservableVariableWithOptional<Listener.MediaStates> mediaState;
            RosterItemModel source;
            // Only GUIDs already in the map are merged; an unknown GUID changes nothing but still
            // reaches publishParticipants, so addParticipant must create the entry first.
            if (participants2.get(detail.getParticipantGuid()) != null) {
                source = participants2.get(detail.getParticipantGuid());
                mediaState = source.mediaState;
                String pguid = detail.getParticipantGuid();
                if (detail.isVisible() != null) {
                    source.isVisible = detail.isVisible();
                }
                // When arm is present it takes priority over the boolean mute flags.
                // resolveMuteState first rewrites Hard values for this endpoint, then the switch
                // maps the result; for example "HardMute" with the hard-mute feature off becomes
                // "ModeratorMute", which gives REMOTE_MUTE. Unrecognized strings give DISABLED.
                if (detail.getArm() != null) {
                    source.muteReason = resolveMuteState(detail.getArm(), detail);
                    String state = resolveMuteState(detail.getArm(), detail);
                    if (state != null) {
                        Listener.MediaStates mediaStateRemotely;
                        switch (state) {
                            case "SelfMute":
                                mediaStateRemotely = Listener.MediaStates.LOCAL_MUTE;
                                break;

                            case "ModeratorMute":
                                mediaStateRemotely = Listener.MediaStates.REMOTE_MUTE;
                                break;

                            case "SelfUnmute":
                            case "ModeratorUnmute":
                                mediaStateRemotely = Listener.MediaStates.UN_MUTE;
                                break;

                            case "HardUnmute":
                                mediaStateRemotely = Listener.MediaStates.UN_MUTE;
                                break;

                            case "HardMute":
                                mediaStateRemotely = Listener.MediaStates.HARD_MUTE;
                                break;

                            default:
                                mediaStateRemotely = Listener.MediaStates.DISABLED;
                                break;
                        }
                        if (mediaStateRemotely == null) {
                            mediaStateRemotely = Listener.MediaStates.NONE;
                        }
                        mediaState.setValue(mediaStateRemotely);
                    }
                } else {
                    // Without arm, the state comes from the two audio-muted flags, falling back on
                    // the entry's previous audioState and stored muteReason when a flag is null.
                    Listener.MediaStates mediaStates = resolveMediaState(detail.isLocalAudioMuted(), detail.isRemoteAudioMuted(), source.audioState, source.muteReason);
                    mediaState.setValue(mediaStates);
                }
                if (detail.getVrm() != null) {
                    // vrm is resolved the same way and kept in statusText, which then serves as
                    // the reason when videoState is recomputed below.
                    source.statusText = resolveMuteState(detail.getVrm(), detail);
                }
                // The leader flag only promotes: a false or null flag keeps whatever role the
                // entry already had.
                source.role = detail.isLeader() == Boolean.TRUE ? Listener.Roles.MODERATOR : source.role;
                // muteReason was just updated from arm above, so audioState here reflects the new
                // reason and not the previous one.
                source.audioState = resolveMediaState(detail.isLocalAudioMuted(), detail.isRemoteAudioMuted(), source.audioState, source.muteReason);
                if (detail.isLocalAudioMuted() != null) {
                    source.audioEnabled.setValue((detail.isLocalAudioMuted()));
                }
                if (detail.isRemoteAudioMuted() != null) {
                    source.videoEnabled.setValue((detail.isRemoteAudioMuted()));
                }
                source.videoState = resolveMediaState(detail.isLocalVideoMuted(), detail.isRemoteVideoMuted(), source.videoState, source.statusText);
                // Layout IDs persist across pushes when absent, so detailModel is always
                // recomputed from the stored pair; for example clientId "4" and rosterId "3" yield
                // ConstantPresenceLayout.
                if (detail.getLayout() != null) {
                    source.clientId = detail.getLayout();
                }
                if (detail.getSubLayout() != null) {
                    source.rosterId = detail.getSubLayout();
                }

                source.detailModel.setValue(resolveLayout(source.clientId, source.rosterId));

                if (isSelf(detail)) {
                    Log.i(TAG, "Self updated roster is " + source.hashCode());
                }

                if (detail.getEndpoint() != null) {
                    source.fullName = detail.getEndpoint();
                }
                if (detail.getChatEndpointGuid() != null) {
                    source.meetingId = detail.getChatEndpointGuid();
                }
                // A network strength of 0 is treated as not sent, so a real 0 never overwrites the
                // stored order value.
                if (detail.getNwStrength() != 0) {
                    source.order.setValue(detail.getNwStrength());
                }
                if (detail.getAudioPresenter() != null) {
                    source.audioPresenter = detail.getAudioPresenter();
                }
                if (detail.isTalkDetected() != null) {
                    source.talkDetected = detail.isTalkDetected();
                }
                if (detail.getClientRosterProperty() != null) {
                    source.isHandRaised = detail.getClientRosterProperty().getPrivateChatCapable();
                }
                if (detail.getConnections() != null) {
                    source.connectionDetails.setValue(detail.getConnections());
                }

                // A property object with a raised-hand timestamp moves the entry to
                // RaiseHandRequestedState, and one without a timestamp lowers the hand; a detail
                // with no property object leaves the hand state untouched.
                if (detail.getClientRosterProperty() != null) {
                    source.timestamp = detail.getClientRosterProperty().getRaisedHandAt();
                    source.clientRosterProperties = detail.getClientRosterProperty();

                    if (source.timestamp != null) {
                        source.defaultState.setValue(RaiseHandState.RaiseHandRequestedState.INSTANCE);
                    } else {
                        source.defaultState.setValue(RaiseHandState.LowerHandState.INSTANCE);
                    }

                    if (detail.getClientRosterProperty().getInterpreterXID() != null) {
                        source.firstName = detail.getClientRosterProperty().getInterpreterXID();
                    }
                }

                String currentName = source.getName();

                String name = detail.getName();
                Log.w(TAG, "CurrentName " + currentName + "NewName " + name);

                Log.w(TAG, "Visibility " + detail.isVisible());
                // Both names are trimmed before comparing, so blank names and names differing only
                // in surrounding spaces are ignored; a real change for self is also written into
                // config through setEmail.
                if (name != null) {
                    name = name.trim();
                    currentName = currentName.trim();
                    if (!name.isEmpty() && !name.equals(currentName)) {
                        if (isSelf(detail)) {
                            config.setEmail(name);
                        }
                        source.name.setValue(name);
                        source.updateInitials();
                    }
                }

                // The picture is applied only when the profile-picture feature is on in
                // meetingService's meeting info.
                if (detail.getPic() != null && isProfilePicEnabled2()) {
                    String label = detail.getPic();
                    source.label.setValue(label);
                }
                // The same object goes back under the same key, so this only re-asserts the entry;
                // the field changes above already happened in place.
                participants2.put(pguid, source);
            }
            publishParticipants();
        }
        // The talk listeners get the pushed name, or the roster name when the push has none; it
        // stays null when neither exists.
        String speakerName = detail.getName();
        if (speakerName == null && participants2.get(detail.getParticipantGuid()) != null) {
            speakerName = participants2.get(detail.getParticipantGuid()).getName();
        }
        String finalName = speakerName;
        // Talking is true only when talkDetected is Boolean.TRUE; a null flag counts as not
        // talking.
        final boolean pmic = detail.isTalkDetected() != null && detail.isTalkDetected();

        // Listeners hear this even for a disconnected self endpoint whose roster merge was
        // skipped.
        for (LiveStatusListener listener : liveStatusListeners) {
            mainHandler.post(() -> listener.onMuteChanged(pmic, finalName));
        }
    }

    /**
     * Picks a state by precedence: a "HardMute" reason first; then local mute (flag true, flag
     * null with previous LOCAL_MUTE, or reason "SelfMute"); then remote mute by the same pattern;
     * then UN_MUTE if anything at all is known. Example: local false, remote null, previous
     * REMOTE_MUTE, no reason gives REMOTE_MUTE. With all inputs null and no matching reason, no
     * branch sets mediaState, so null is returned.
     */
    public final Listener.MediaStates resolveMediaState(Boolean localStatus, Boolean remoteStatus, Listener.MediaStates state, String arm) {
        final boolean isLocal = state != null && state == Listener.MediaStates.LOCAL_MUTE;
        final boolean isRemote = state != null && state == Listener.MediaStates.REMOTE_MUTE;
        Listener.MediaStates mediaState = null;
        if ("HardMute".equals(arm)) {
            mediaState = Listener.MediaStates.HARD_MUTE;
        } else if (localStatus == Boolean.TRUE || localStatus == null && isLocal || "SelfMute".equals(arm)) {
            mediaState = Listener.MediaStates.LOCAL_MUTE;
        } else if (remoteStatus == Boolean.TRUE || remoteStatus == null && isRemote || "ModeratorMute".equals(arm)) {
            mediaState = Listener.MediaStates.REMOTE_MUTE;
        } else if (state != null || localStatus != null || remoteStatus != null) {
            mediaState = Listener.MediaStates.UN_MUTE;
        } else {
            state = Listener.MediaStates.DISABLED;
        }

        if (state != null && state == mediaState) {
            mediaState = state;
        }

        return mediaState;
    }

    /**
     * Each link is checked for null, so missing meeting info or features reads as hard mute off.
     */
    public final boolean isHardMuteEnabled() {
        return meetingInfo != null && meetingInfo.getFeatures() != null && meetingInfo.getFeatures().isHardMutedOptionEnabled();
    }

    /**
     * Only the self entry can count as moderator; for anyone else isModerator stays false. With
     * hard mute off, "HardMute" and "HardUnmute" become "ModeratorMute" and "ModeratorUnmute" for
     * everyone; with it on, they are rewritten only when the detail is a self moderator. Matching
     * ignores case, other values come back unchanged, and null stays null.
     */
    public final String resolveMuteState(String arm, PushRoster.Body.Props.EndpointDetail endpointDetail) {
        RosterItemModel model = participants2.get(endpointDetail.getParticipantGuid());
        boolean isModerator = false;
        if (null != model && model.isSelf) {
            isModerator = model.isModerator();
        }
        if (arm != null) {
            if (!isHardMuteEnabled() && arm.equalsIgnoreCase("HardMute") || isHardMuteEnabled() && arm.equalsIgnoreCase("HardMute") && isModerator) {
                arm = "ModeratorMute";
            } else if (!isHardMuteEnabled() && arm.equalsIgnoreCase("HardUnmute") || isHardMuteEnabled() && arm.equalsIgnoreCase("HardUnmute") && isModerator) {
                arm = "ModeratorUnmute";
            }
        }
        return arm;
    }

    /**
     * Reads the features from meetingService's current meeting info, not from the meetingInfo
     * field used elsewhere in this class.
     */
    public final boolean isProfilePicEnabled2() {
        return meetingService != null && meetingService.getMeetingInfo() != null && meetingService.getMeetingInfo().getFeatures() != null && meetingService.getMeetingInfo().getFeatures().isProfilePicEnabled();
    }

    /**
     * Matches the detail's participant GUID against the meeting endpoint's GUID; any missing link
     * gives false.
     */
    public final boolean isSelf(PushRoster.Body.Props.EndpointDetail endpointDetail) {
        return meetingInfo != null && meetingInfo.getEndpoint() != null
                && meetingInfo.getEndpoint().getParticipantGuid() != null && endpointDetail != null &&
                meetingInfo.getEndpoint().getParticipantGuid().equals(endpointDetail.getParticipantGuid());
    }

    /**
     * Sets the session's meeting type from a breakout or maintenance push, then shows a countdown
     * dialog or switches meeting right away, depending on that type and the activity's flags.
     */
    public final void handleBreakOut(BreakOutInfo boinfo) {
        // Without meta, only a "maintenance" reason (any case) sets the type; the method then
        // continues only if the type is maintenance, now or from an earlier push, and uses a
        // 10-second default delay.
        if (boinfo.getProps().getMeta() == null) {
            if (boinfo.getProps().getReason().equalsIgnoreCase("maintenance")) {
                meetingModule.meetingType = MeetingType.MAINTENANCE_MEETING;
            }
        } else {
            // An unknown event logs and returns before any type change or dialog. MOVE_TO_MAIN
            // also flags the store activity as waiting for entry, which later selects the
            // immediate-switch branch over the dialog.
            switch (boinfo.getProps().getMeta().getEvent()) {
                case "MOVE_TO_BREAKOUT":
                    meetingModule.meetingType = MeetingType.BREAKOUT_MEETING;
                    break;
                case "MOVE_TO_MAIN":
                    meetingModule.meetingType = MeetingType.NORMAL_MEETING;
                    if (meetingStore != null) {
                        ((MeetMeActivity) meetingStore).isWaitingForEntry = true;
                    }
                    break;
                case "END_ROOM":
                    meetingModule.meetingType = MeetingType.NORMAL_MEETING;
                    break;
                case "END_SESSION":
                    meetingModule.meetingType = MeetingType.NORMAL_MEETING;
                    break;
                case "MAINTENANCE_MOVE":
                    meetingModule.meetingType = MeetingType.MAINTENANCE_MEETING;
                    break;
                default:
                    Log.e(TAG, "Unexpected event for BOS " + boinfo.getProps().getMeta().getEvent());
                    return;
            }
        }

        String maxDelaySecs;
        // The delay is a string parsed with Integer.valueOf when the dialog is built, so it must
        // hold a decimal number.
        if (meetingModule.meetingType == MeetingType.MAINTENANCE_MEETING) {
            if (boinfo.getProps().getMeta() != null) {
                maxDelaySecs = boinfo.getProps().getMeta().getMaxDelaySecs();
            } else {
                maxDelaySecs = "10";
            }
        } else {
            if (boinfo.getProps().getMeta() == null) {
                return;
            }
            maxDelaySecs = boinfo.getProps().getMeta().getMaxDelaySecs();
        }
        String newMeetingId = boinfo.getProps().getNewMeetingId();
        String newMeetingAccessToken = boinfo.getProps().getNewMeetingAccessToken();
        // The connection callback is assumed to be the meeting activity, which keeps the set of
        // handled meeting IDs and the dialog state.
        MeetMeActivity activity = (MeetMeActivity) connectionCallback;
        // A move is acted on once, so repeated pushes for the same move show no second dialog; only
        // the last move's meeting is kept, so a later move back to a meeting left before is acted on.
        if (!activity.handledMeetingIds.contains(newMeetingId)) {
            activity.handledMeetingIds.clear();
            activity.handledMeetingIds.add(newMeetingId);
            // A backgrounded activity is brought forward through its package's launch intent, so
            // the countdown dialog is visible.
            if (activity.isInBackground) {
                activity.startActivity(MAMPackageManagement.getLaunchIntentForPackage(activity.getPackageManager(),
                        activity.getPackageName()));
            }
            // The type read back through the activity's session chooses the path: breakout start
            // and maintenance both get countdowns with start-time listeners. A return to the main
            // meeting gets a dialog only when the activity neither joins immediately nor waits for
            // entry; otherwise it switches at once.
            MeetingType meetingType = activity.meetingModule.meetingType;
            if (meetingType == MeetingType.BREAKOUT_MEETING) {
                String message = " " + activity.getResources().getString(R.string.breakout_end_dialog_body) + " "
                        + activity.getResources().getString(R.string.breakout_starts);
                long currentTimeMillis = System.currentTimeMillis();
                DialogHelper.showCountdownDialog(activity, message, Integer.valueOf(maxDelaySecs),
                        new DialogTimeTrackingListener(activity, newMeetingId, newMeetingAccessToken, currentTimeMillis));
            } else if (meetingType == MeetingType.MAINTENANCE_MEETING) {
                int countDowntimeout = Integer.valueOf(maxDelaySecs);
                String message = " " + activity.getResources().getString(R.string.maintenance_meeting_starts);
                long currentTimeMillis = System.currentTimeMillis();
                DialogHelper.showCountdownDialog(activity, message, countDowntimeout,
                        new RaisedHandDismissListener(activity, newMeetingId, newMeetingAccessToken, currentTimeMillis));
            } else if (!activity.joinImmediately && !activity.isWaitingForEntry) {
                String message = " " + activity.getResources().getString(R.string.breakout_end_dialog_body) + " "
                        + activity.getResources().getString(R.string.breakout_ends);
                activity.breakoutEndDialogShownAt = System.currentTimeMillis();
                DialogHelper.showCountdownDialog(activity, message, Integer.valueOf(maxDelaySecs),
                        new DialogDismissListener(activity, newMeetingId, newMeetingAccessToken));
            } else {
                // The switch time is recorded before switching, and the waiting flag is reset
                // afterwards, so a later move back to main shows the dialog again unless
                // joinImmediately is set.
                activity.meetingSwitchedAt = System.currentTimeMillis();
                activity.switchMeeting(newMeetingId, newMeetingAccessToken);
                activity.isWaitingForEntry = false;
            }
        }
    }

    /**
     * Handles a meeting-wide push: broadcasts end processing early. Other events update dial-out,
     * lock, waiting-room, recording, interpretation and live-stream UI, and their props are then
     * queued for the executor task.
     */
    public final void handleRosterPush(PushRoster pushRoster) {
        PushRoster.Body body = pushRoster.getBody();

        // A push without a body carries nothing to act on.
        if (body == null) {
            return;
        }

        boolean broadCast = false;

        if ("meeting.broadcast.notification".equals(body.getEvent())) {
            PushRoster.Body.Props props = body.getProps();

            if (props != null) {
                // Only the two known message types produce a dialog; any other type is ignored,
                // though the push is still treated as a broadcast.
                switch (props.getMessageType()) {
                    case "BROADCAST_NOTICE": {
                        String message = props.getParameters().getMessage();
                        DialogHelper.showMessageDialog((MeetMeActivity) rosterStore, "", message, true);
                        break;
                    }

                    // The time is in epoch milliseconds, and the dialog appears only when it lies
                    // at least 1 s ahead. Example: 90,061,000 ms left splits into 1 day, 1 hour, 1
                    // minute and 1 second, and the text joins the day, hour and minute strings,
                    // dropping seconds. Seconds are shown only when under a minute is left, for
                    // example 45,000 ms gives the seconds string for 45.
                    case "SYSTEM_UPGRADE_DISRUPTION": {
                        long time = props.getParameters().getTime();
                        MeetMeActivity activity = (MeetMeActivity) rosterStore;
                        // The remaining time is read again from the clock, so the negative check
                        // below depends on the milliseconds elapsed between the two reads.
                        if (time - System.currentTimeMillis() >= 1000L) {
                            long remaining = time - System.currentTimeMillis();
                            if (remaining < 0L) {
                                throw new IllegalArgumentException("Duration must be greater than zero!");
                            }
                            TimeUnit unit = TimeUnit.MILLISECONDS;
                            long days = unit.toDays(remaining);
                            long hours = unit.toHours(remaining) % 24L;
                            long minutes = unit.toMinutes(remaining) % 60L;
                            long seconds = unit.toSeconds(remaining) % 60L;
                            String hoursText = activity.getResources()
                                    .getQuantityString(R.plurals.hour, (int) hours, hours);
                            String minutesText = activity.getResources()
                                    .getQuantityString(R.plurals.minute, (int) minutes, minutes);
                            String duration = minutesText;
                            if (days != 0L) {
                                duration = activity.getResources().getQuantityString(R.plurals.days, (int) days, days)
                                        + (hours != 0L ? " " + hoursText : "")
                                        + (minutes != 0L ? " " + minutesText : "");
                            } else if (hours != 0L) {
                                duration = hoursText + (minutes != 0L ? " " + minutesText : "");
                            } else if (minutes == 0L) {
                                if (seconds != 0L) {
                                    duration = activity.getResources()
                                            .getQuantityString(R.plurals.seconds, (int) seconds, seconds);
                                } else {
                                    duration = "";
                                }
                            }
                            DialogHelper.showMessageDialog(activity, "",
                                    activity.getString(R.string.system_upgarde_message, duration), true);
                        }
                        break;
                    }
                }
            }

            // Any broadcast event, whatever its props, stops the method here, so broadcasts never
            // reach the roster task.
            broadCast = true;
        }

        if (broadCast) {
            return;
        }

        // A dial-out status containing "busy" or "failed" reports the call-me failure and moves
        // the bottom sheet back to in-app audio.
        if (body.getEvent() != null && body.getEvent().contains("dialout.notification")) {
            String status = body.getStatus();
            MeetMeActivity activity = (MeetMeActivity) sessionHandler;
            if (status.contains("busy") || status.contains("failed")) {
                activity.onCallMeFailed(true);
                activity.bottomSheetFragment.switchToApp();
            }
        }

        // Everything from here on reads props, so a push without them stops after the dial-out
        // check.
        PushRoster.Body.Props props = body.getProps();
        if (props == null) {
            return;
        }

        Recordinginfo rinfo = props.getRecordingInfo();
        InterpretationInfoResponse interpretationInfo = props.getInterpretationInfo();

        // Lock pushes go to the settings fragment when it exists, and unlock pushes go to the
        // activity. Every roster listener then gets the three screen-share permissions.
        if (body.getEvent() != null && body.getEvent().contains("livemeeting")) {
            if (props.isLocked()) {
                InMeetingActivity inMeetingActivity = (InMeetingActivity) rosterListener;
                BottomSheetFragment settingsFragment = inMeetingActivity.bottomSheetFragment;
                if (settingsFragment != null)
                    settingsFragment.onMeetingLock();
            } else {
                InMeetingActivity inMeetingActivity = (InMeetingActivity) rosterListener;
                inMeetingActivity.handleLockUnlock();
            }

            for (MediaStateListener mediaListener : rosterListeners) {
                mediaListener.onMediaStateChanged(props.isAllowModeratorScreenShare(), props.isAllowParticipantsStartScreenShare(), props.isAllowParticipantsHijackScreenShare());
            }
        } else if (body.getEvent() != null && body.getEvent().contains("meeting.waiting_room.state.changed")) {
            if (chatListener != null) {
                WaitingRoomModeratorManager manager = (WaitingRoomModeratorManager) chatListener;
                MeetingInfo info = manager.meetingService.getMeetingInfo();
                if (props.isWaitingRoomEnabled()) {
                    info.setWaitingRoomEnabled(true);
                    manager.waitingRoomState.setValue(WaitingRoomState.Enabled.INSTANCE);
                } else {
                    info.setWaitingRoomEnabled(false);
                    manager.waitingRoomState.setValue(WaitingRoomState.Disabled.INSTANCE);
                }
            }
        } else if (body.getEvent() != null && body.getEvent().contains("meeting.waiting_room")) {
            // The pending list defaults to empty, so updateParticipants receives a list even when
            // the push has none.
            if (chatListener != null) {
                // The list of pending participants
                List participants = new ArrayList<>();
                if (props.getParticipants() != null) {
                    participants = props.getParticipants();
                }

                // A state in the push updates the stored waiting-room flag and signals Updated
                // before the list is replaced.
                if (props.getState() != null) {
                    WaitingRoomModeratorManager manager = (WaitingRoomModeratorManager) chatListener;
                    boolean waitingRoomEnabled = props.getState().isWaitingRoomEnabled();
                    MeetingInfo info = manager.meetingService.getMeetingInfo();
                    info.setWaitingRoomEnabled(waitingRoomEnabled);
                    manager.waitingRoomState.setValue(WaitingRoomState.Updated.INSTANCE);
                }
                ((WaitingRoomModeratorManager) chatListener).updateParticipants(participants);
            }
        }

        // The recording state fans out to route listeners as started or stopped notifications.
        if (rinfo != null) {
            if (rinfo.isActive()) {
                ((RouteListenerRegistry) presenterListener).notifyListenersStarted();
            } else {
                ((RouteListenerRegistry) presenterListener).notifyListenersStopped();
            }
        }

        // Interpretation is started or stopped only when a controller is registered as the mute
        // listener.
        if (interpretationInfo != null && muteListener != null) {
            if (interpretationInfo.isActive()) {
                ((LiveInterpretationController) muteListener).start();
            } else {
                ((LiveInterpretationController) muteListener).stop();
            }
        }

        // A terminated status removes the recording prompt player from the session's route
        // listeners.
        if ("terminated".equalsIgnoreCase(props.getStatus())) {
            meetingModule.routeListenerRegistry.listeners.remove(meetingModule.recordingPromptPlayer);
        }

        // Only the first stream counts. STARTED shows the live UI; ENDED or FAILED hides it only
        // when it was showing, then reports the stop in an inline banner hidden after 4 s, or in
        // the toast dialog if one exists.
        if (props.getSmStreams() != null && props.getSmStreams().size() > 0) {
            FacebookLiveInfo liveInfo = (FacebookLiveInfo) props.getSmStreams().get(0);
            if (liveInfo.getStreamStatus().equalsIgnoreCase("STARTED")) {
                ((FacebookLiveInfoUI) contentListener).show();
            } else if (liveInfo.getStreamStatus().equalsIgnoreCase("ENDED") || liveInfo.getStreamStatus().equalsIgnoreCase("FAILED")) {
                FacebookLiveInfoUI liveInfoUI = (FacebookLiveInfoUI) contentListener;
                if (liveInfoUI.state == FacebookLiveInfoUI.FacebookLiveStates.STARTED) {
                    liveInfoUI.view.setVisibility(View.GONE);
                    liveInfoUI.state = FacebookLiveInfoUI.FacebookLiveStates.ENDED;
                    if (liveInfoUI.inlineBanner) {
                        LiveBannerController banner = liveInfoUI.banner;
                        String message = liveInfoUI.context.getString(R.string.fb_live_stoped);
                        banner.bannerView.setVisibility(View.VISIBLE);
                        banner.infoText.setText(message);
                        banner.handler.postDelayed(banner.hideRunnable, 4000L);
                    } else {
                        String message = liveInfoUI.context.getString(R.string.fb_live_stoped);
                        InfoToastDialog dialog = liveInfoUI.dialog;
                        if (dialog != null) {
                            dialog.message = message;
                            dialog.show();
                        }
                    }
                }
            }
        }

        // The props are queued after all UI handling on the single-thread executor, so roster
        // tasks apply in arrival order.
        executor.execute(new RosterUpdateTask(this, props));
    }

    /**
     * Re-sets the same map instance, so observers are told of changes already made in place.
     */
    public final void publishParticipants() {
        participantsObservable.setValue(participants2);
    }

    /**
     * Does nothing when polling never started or was already disposed, so it can be called from
     * both onOpen and clearState.
     */
    public final void stopPolling() {
        Log.i(TAG, "stopPolling: ");
        if (pollingDisposable != null && !pollingDisposable.isDisposed()) {
            pollingDisposable.dispose();
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Log.w(TAG, "onClosed1: " + "Reason :" + reason);
        super.onClosed(webSocket, code, reason);
        Analytics.trackEvent("webSocketClose");
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Log.i(TAG, "onClosing  Reason : " + reason);
        super.onClosing(webSocket, code, reason);
        Analytics.trackEvent("webSocketClose");
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.i(TAG, "onFailure: response" + response);
        super.onFailure(webSocket, t, response);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        if ("[\"keepalive\",{}]".equals(text)) {
            sendRaw("[\"heartbeat\", {}]");
        } else {
            mainHandler.post(new SocketMessageRouter(this, text));
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        Log.i(TAG, "Web Socket Open");
        Analytics.trackStringEvent("webSocketOpen", "MeetMe Socket");

        // Without meeting info there is no join message, so the socket stays open without joining.
        if (meetingInfo == null) {
            Log.w(TAG, "Unexpected, Something went wrong.");
            return;
        }
        if (meetingInfo.getFeatures().isPushRosterEnabled()) {
            stopPolling();
        }
        this.webSocket = webSocket;
        final String join = meetingInfo.getChatInfo().getSocketJoinMsg();
        sendRaw(join);
    }

    @Override
    public void connect(String url) {
        Log.i(TAG, "Connecting to Socket URL");
        String targetUrl = defaultUrl;
        if (meetingInfo != null && meetingInfo.getChatInfo().getSocketUrl() != null) {
            targetUrl = meetingInfo.getChatInfo().getSocketUrl();
        }
        super.connect(targetUrl);
    }

    @Override
    public void disconnectSocket() {
        super.disconnectSocket();
        participants2.clear();
    }

    @Override
    public void clearState() {
        Log.i(TAG, "Exit");
        networkConnected = false;
        if (networkListener != null) {
            Log.i(TAG, "exit: Unregister network listener");
            networkListener = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        stopPolling();
        disconnectSocket();
        eventHandler = null;
        dataHandler = null;
        disposables.clear();
    }

    @Override
    public String buildMessage(String text, String guid, boolean isPrivate) {
        if (isPrivate) {
            String message = "[\"meeting.private.msg\", {\n" +
                    "                \"msg_id\": \"whatever\",\n" +
                    "                \"msg\": " + JSONObject.quote(text) + ",\n" +
                    "                \"receiver\": {\n" +
                    "            \"guid\": " + JSONObject.quote(guid) + "\n" +
                    "        }\n" +
                    "}]";
            if (socketCallback != null) {
                // The echo renames receiver to sender and msg to body throughout the string; only
                // element 1 is parsed, giving an object like
                // {"body_id":"whatever","body":"hi","sender":{"guid":"g"}} that maps onto
                // ChatMessage.
                String msgref = message.replace("receiver", "sender").replace("msg", "body");
                ObjectMapper mapper = new ObjectMapper();
                try {
                    JSONArray jsonArray = new JSONArray(msgref);
                    JSONObject jobj = jsonArray.getJSONObject(1);
                    ChatMessage chatMsg = mapper.readValue(jobj.toString(), ChatMessage.class);
                    // Type 0 marks the echo as sent by this user, stamped with the current time.
                    chatMsg.setChatType(0);
                    chatMsg.setTimestamp(System.currentTimeMillis());
                    socketCallback.onChatMessage(chatMsg, true);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return message;
        } else {
            JSONArray msg = new JSONArray();
            try {
                msg.put(0, "meeting.chat.msg");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", text);
                msg.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return msg.toString();
        }
    }

    @Override
    public LiveStatusListener.LiveStatus currentStatus() {
        return liveStatus;
    }

    @Override
    public void prepareReconnect() {
        Log.i(TAG, "networkReConnected: MeetMeSocketClient");

        disposables.add(meetingService.getLiveMeetingInfo()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveMeetingInfoConsumer(this), LiveMeetingErrorHandler.INSTANCE));
    }

    @Override
    public void onParticipantUpdated(RosterItemModel rosterItemModel) {
        if (participants2 != null && rosterItemModel != null && rosterItemModel.endpointGUID != null) {
            this.participants2.remove(rosterItemModel.endpointGUID);
            dispatchRosterInfo();
        }
    }

    /**
     * Only client layout "4" maps to a known layout: sub-layout "1" is current speaker, "2" and
     * "5" continuous presence, "3" constant presence. Any other pair, or a null ID, gives
     * UnknownLayout.
     */
    public final ServerLayout resolveLayout(String clientId, String subLayoutId) {
        ServerLayout serverLayout = ServerLayout.UnknownLayout.INSTANCE;
        if (clientId != null && subLayoutId != null && clientId.equals("4")) {
            switch (subLayoutId) {
                case "1":
                    serverLayout = ServerLayout.CurrentSpeakerLayout.INSTANCE;
                    break;

                case "2":
                case "5":
                    serverLayout = ServerLayout.ContinuousPresenceLayout.INSTANCE;
                    break;

                case "3":
                    serverLayout = ServerLayout.ConstantPresenceLayout.INSTANCE;
                    break;
            }
        }
        return serverLayout;
    }

    /**
     * Splits visible entries into self, moderators and participants, posts the count and lists to
     * listeners, posts a presenter update, then derives the live status from the head count and
     * the previous status.
     */
    public final void dispatchRosterInfo() {
        List<RosterItemModel> participants = new ArrayList<>();
        List<RosterItemModel> moderators = new ArrayList<>();
        int totalParticipants;
        boolean showRaisedHand = false;
        RosterItemModel self = null;
        // Hidden entries are left out of every list and count. If more than one visible entry is
        // marked self, the last one iterated wins; only other people's raised hands set
        // showRaisedHand.
        for (RosterItemModel rosterItemModel : participants2.values()) {
            if (rosterItemModel.isVisible) {
                if (rosterItemModel.isSelf) {
                    self = rosterItemModel;
                } else if (rosterItemModel.isModerator()) {
                    moderators.add(rosterItemModel);
                } else {
                    participants.add(rosterItemModel);
                }
                if (!rosterItemModel.isSelf && rosterItemModel.timestamp != null) {
                    showRaisedHand = true;
                }
            }
        }
        // Example: visible self, 2 moderators and 3 participants give a count of 6.
        totalParticipants = moderators.size() + participants.size() + (self == null ? 0 : 1);
        for (CountListener listener : statusListeners) {
            mainHandler.post(() -> listener.onCountChanged(totalParticipants));
        }

        if (attendeeListeners == null || attendeeListeners.isEmpty()) {
            Log.e(TAG, " Roster Listener is null !!! Trying to update the participant list ");
        } else {
            RosterItemModel finalSelf = self;
            boolean finalShowRaisedHand = showRaisedHand;
            for (RosterListener rosterListener : attendeeListeners) {
                mainHandler.post(() -> rosterListener.onRosterMoved(moderators, participants, finalSelf, finalShowRaisedHand));
            }
        }

        mainHandler.post(new PresenterUpdateRunnable(this, self));
        // moCount and partCount add self to the side matching its role, so their sum equals
        // totalParticipants.
        int moCount = moderators.size();
        if (self != null && self.isModerator()) {
            moCount++; // self counts as a moderator
        }
        int partCount = participants.size();
        if (self != null && !self.isModerator()) {
            partCount++; // self counts as a participant
        }
        LiveStatusListener.LiveStatus status;
        // Fewer than two people: once the meeting has started, anyone left alone gets
        // LONELY_AFTER_START. Before that, a lone moderator, or anyone in a moderator-less
        // meeting, gets LONELY_MOD if a moderator is counted and LONELY_PARTICIPANT otherwise.
        if (moCount + partCount < 2) {
            if (moCount == 1 && (liveStatus == LiveStatusListener.LiveStatus.MEETING_START || liveStatus == LiveStatusListener.LiveStatus.LONELY_AFTER_START)) {
                status = LiveStatusListener.LiveStatus.LONELY_AFTER_START;
            } else if (liveStatus == LiveStatusListener.LiveStatus.MEETING_START || liveStatus == LiveStatusListener.LiveStatus.LONELY_AFTER_START) {
                status = LiveStatusListener.LiveStatus.LONELY_AFTER_START;
            } else if (moCount == 1 || meetingInfo.isModeratorLess()) {
                status = moCount > 0 ? LiveStatusListener.LiveStatus.LONELY_MOD : LiveStatusListener.LiveStatus.LONELY_PARTICIPANT;
            } else {
                status = LiveStatusListener.LiveStatus.LONELY_PARTICIPANT;
            }
        } else if (meetingInfo.isModeratorLess()) {
            status = LiveStatusListener.LiveStatus.MEETING_START;
        } else if (moCount == 0 && liveStatus != LiveStatusListener.LiveStatus.MEETING_START) {
            if (meetingInfo.isModeratorLess()) {
                status = moCount > 0 ? LiveStatusListener.LiveStatus.LONELY_MOD : LiveStatusListener.LiveStatus.LONELY_PARTICIPANT;
            } else {
                status = LiveStatusListener.LiveStatus.LONELY_PARTICIPANT;
            }
        } else {
            status = LiveStatusListener.LiveStatus.MEETING_START;
        }

        // Listeners and analytics act only when the status changes, so repeated dispatches with
        // the same counts stay quiet.
        if (status != liveStatus) {
            liveStatus = status;
            Log.i(TAG, "updated live status : " + liveStatus);
            for (LiveStatusListener listener : liveStatusListeners) {
                mainHandler.post(new LiveStatusRunnable(this, listener));
            }

            // Analytics for the first two live status constants
            switch (liveStatus.ordinal()) {
                case 0:
                    // The event records only whether a custom waiting-for-moderator message is
                    // set, not its text.
                    try {
                        JSONObject props = new JSONObject();
                        props.put("custom_message", meetingInfo.getWaitingForModeratorMsg() != null);
                        Analytics.trackEventWithProperties("waitingForModeratorScreenShown", props);
                    } catch (JSONException e) {
                        Log.i(TAG, "Sending MixPanel Event failed:" + e.getMessage());
                    }
                    break;

                case 1:
                    try {
                        JSONObject props = new JSONObject();
                        props.put("custom_message", meetingInfo.getNoOneHereMsg() != null);
                        Analytics.trackEventWithProperties("onlyOneHereScreenShown", props);
                    } catch (JSONException e) {
                        Log.i(TAG, "Sending MixPanel Event failed:" + e.getMessage());
                    }
                    break;
            }
        }
    }

    /**
     * Delivers each scrollback message once by ID, as type 0 when sent by selfGuid and type 1
     * otherwise, and only while a socket callback is set; the list is cleared afterwards in every
     * case.
     */
    public final void flushScrollback() {
        if (scrollbackMessages == null || scrollbackMessages.isEmpty()) {
            Log.i(TAG, "No scrollback msgs rcvd");
            return;
        }

        for (ChatMessage chatMessage : scrollbackMessages) {
            if (socketCallback != null && !processedMessageIds.contains(chatMessage.getId())) {
                processedMessageIds.add(chatMessage.getId());
                int type = chatMessage.getSender().getGuid().equals(selfGuid) ? 0 : 1;
                chatMessage.setChatType(type);
                socketCallback.onChatMessage(chatMessage, false);
            }
        }
        scrollbackMessages.clear();
    }

    /**
     * Computes whether any other visible participant has unmuted video, or whether anyone else is
     * an audio presenter. It notifies listeners only when that 0/1 value differs from
     * speakingState.
     */
    public final void updateSpeakingState() {
        Log.i(TAG, "Size : " + participants2.size());
        boolean playing = false;
        for (RosterItemModel item : participants2.values()) {
            Log.i(TAG, " item " + item.endpointGUID + " Is Visible : " + item.isVisible + "  Video status : " + item.videoState + " item.isSelf() " + item.isSelf + " item.getAudioPresenter() " + item.audioPresenter);
            // The && binds tighter than ||, so each side requires a non-self entry; visibility is
            // checked only for the video case.
            playing = !item.isSelf && (item.videoState == Listener.MediaStates.UN_MUTE && item.isVisible) ||
                    !item.isSelf && item.audioPresenter;
            if (playing) // break at first one
                break;
        }
        if (speakingState == convert(playing)) {
            return;
        }
        final int param = convert(playing);

        for (LiveStatusListener listener : liveStatusListeners) {
            mainHandler.post(() -> listener.onParticipantCountChanged(param));
        }
        speakingState = param;
    }

    private int convert(boolean playing) {
        return playing ? 1 : 0;
    }

    /**
     * Creates a fresh roster entry from a pushed detail, replacing any entry under the same key,
     * then publishes it and runs updateParticipant. That merge applies the remaining fields and
     * notifies the talk listeners.
     */
    public final void addParticipant(PushRoster.Body.Props.EndpointDetail detail) {
        // A recording endpoint, whose endpoint name is "Record" in any case, is remembered by
        // lowercased GUID and triggers ControllerStartRunnable on the main thread.
        if (detail.getEndpoint() != null && detail.getEndpoint().equalsIgnoreCase("Record")) {
            endpointDetailsByGuid.put(detail.getParticipantGuid().toLowerCase(), detail);
            mainHandler.post(new ControllerStartRunnable(this));
        }
        boolean privateChatCapabale = false;
        if (detail.getClientRosterProperty() != null) {
            privateChatCapabale = detail.getClientRosterProperty().getPrivateChatCapable();
        }
        PushRoster.ClientRosterProperties rosterProperties = null;
        Long timestamp = null;
        String firstName = null;
        if (detail.getClientRosterProperty() != null) {
            rosterProperties = detail.getClientRosterProperty();
            timestamp = detail.getClientRosterProperty().getRaisedHandAt();
            firstName = detail.getClientRosterProperty().getInterpreterXID();
        }

        // Null flags default to false, and the role is MODERATOR only when the leader flag is
        // true, otherwise null. Audio and video mute reasons pass through resolveMuteState, so
        // Hard values follow the hard-mute feature setting.
        RosterItemModel item = new RosterItemModel(detail.getName(),
                (detail.isLeader() != null && detail.isLeader()) ? Listener.Roles.MODERATOR : null,
                isSelf(detail), detail.getParticipantGuid(),
                detail.isVisible() == null ? false : detail.isVisible(), null, detail.getNwStrength(),
                detail.isLocalAudioMuted() == null ? false : detail.isLocalAudioMuted(),
                detail.isRemoteAudioMuted() == null ? false : detail.isRemoteAudioMuted(),
                detail.getAudioPresenter() == null ? false : detail.getAudioPresenter(),
                detail.getChatEndpointGuid(), detail.getEndpoint(), privateChatCapabale, detail.getConnections(),
                detail.getLayout(), detail.getSubLayout(), resolveLayout(detail.getLayout(), detail.getSubLayout()),
                timestamp, rosterProperties, disposables, detail.isTalkDetected() == null ? false : detail.isTalkDetected(),
                detail.getCallGuid(), firstName, resolveMuteState(detail.getArm(), detail), resolveMuteState(detail.getVrm(), detail));

        // The self entry is also published through selfParticipantVariable for observers of the
        // local participant.
        if (item.isSelf) {
            Log.i(TAG, "self meeting endpoint is - " + item.hashCode());
            selfParticipantVariable.setValue(item);
        }

        // The initial hand state follows the raised-hand timestamp: present means requested,
        // absent means lowered.
        if (timestamp != null) {
            item.defaultState.setValue(RaiseHandState.RaiseHandRequestedState.INSTANCE);
        } else {
            item.defaultState.setValue(RaiseHandState.LowerHandState.INSTANCE);
        }

        if (detail.getPic() != null && isProfilePicEnabled2()) {
            item.label.setValue(detail.getPic());
        }

        // The entry must be in the map before updateParticipant runs, because that method merges
        // only into GUIDs it can find.
        participants2.put(item.endpointGUID, item);
        Log.i(TAG, "endpointAdded: " + item.getName());
        publishParticipants();
        updateParticipant(detail);
    }
}
