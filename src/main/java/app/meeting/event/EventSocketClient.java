/*
 * Runs a WebSocket session for a live event. When the socket opens it sends a join message, plus a
 * role-update request on a role-change join, then pings every five seconds. Each incoming frame
 * shaped as {"emit":[command, object]} is decoded into a chat message, a guid assignment, a rate
 * limit or a notification. Roster notifications change three in-memory lists (attendees,
 * moderators, panelists), then push counts, live status and a video-presence flag to the
 * registered listeners. Frames are re-posted to the main looper, so list changes and listener
 * calls happen on the main thread in arrival order.
 */
package app.meeting.event;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.pelrarex.Base.chat.ChatMessage;
import com.pelrarex.Base.chat.EventChatDialog;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.push.socket.Listener;
import com.pelrarex.Base.push.socket.LiveStatusListener;
import com.pelrarex.Base.rest.model.a2m.EventContentStream;
import com.pelrarex.Base.rest.model.a2m.EventInitParams;
import com.pelrarex.Base.rest.model.a2m.EventMessage;
import com.pelrarex.Base.rest.model.a2m.EventRoster;
import com.pelrarex.Base.rest.model.a2m.EventVideoStream;
import com.pelrarex.Base.rest.model.a2m.InteractivityDetail;
import com.pelrarex.Base.rest.model.a2m.Participant;
import com.pelrarex.Base.rest.model.a2m.UpdateState;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.alerts.DateFormats;
import app.branding.UserPreferences;
import app.camera.control.CameraHandler;
import app.camera.control.MeetingCallManager;
import app.camera.control.RouteListenerRegistry;
import app.client.core.session.sequin.ServerLayout;
import app.event.ui.EventViewCallbacks;
import app.event.ui.PollView;
import app.event.ui.PostMessageRunnable;
import app.event.ui.QnaView;
import app.meeting2.EventApi;
import app.util.LogUtil;
import app.util.SchedulerTransformer;
import app.util.text.TextHelper;
import meetme.roster.RosterItemModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on SocketClient, from which it uses the socket, the pending guid, the config and the
 * listener fields (rosterRequester, socketCallback, stateListener and the listener lists) named
 * below.
 */
public class EventSocketClient extends SocketClient {
    public static final int INDEX_NONE = 0;
    /**
     * Extra participant count added to moderators plus panelists in notifyStatusChange, and passed
     * to roster listeners, unless recording is active on a join that is not a role change.
     */
    public int baseCount;
    /**
     * Attendee polling subscription; stopPolling and clearState dispose it only if it is set and
     * not yet disposed.
     */
    public io.reactivex.rxjava3.disposables.Disposable attendeePollSubscription;
    /**
     * Chooses whether baseCount is still counted while recording is active; see
     * notifyStatusChange.
     */
    public boolean isRoleChangeJoin;
    public EventInitParams initParams;
    /**
     * Access token taken from the session at construction; sent in the join and role-update frames
     * and passed to onTitleChanged after a guid assignment.
     */
    public String ptToken;
    public String eventId;
    /**
     * Own endpoint guid as assigned by the server through guid_assigned; it stays null until then,
     * so isOwnGuid returns false for every roster entry before assignment and after clearState.
     */
    public String guid;
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the client; it runs pingTask.
     */
    public Handler handler2 = new Handler();
    /**
     * Soft content-share mute, set by Panelist_Edit for the own entry; onRosterChange never leaves
     * this and contentShareHardMuted both true.
     */
    public boolean contentShareMuted = false;
    /**
     * Hard content-share mute, set when content share, audio and video are all hard-muted together
     * for the own entry.
     */
    public boolean contentShareHardMuted = false;
    /**
     * Attendee entries; only changed by addParticipant, removeParticipant and moveParticipantRole
     * for ordinal 0, and not counted in notifyStatusChange.
     */
    public List<RosterItemModel> attendees = new ArrayList<>();
    /**
     * Moderator entries; addIfAbsent keeps at most one entry per uniqueId or endpointGUID,
     * compared ignoring case.
     */
    public List<RosterItemModel> moderators = new ArrayList<>();
    /**
     * Panelist entries, kept with the same duplicate rule as moderators and cleared by clearState.
     */
    public List<RosterItemModel> panelists = new ArrayList<>();
    /**
     * Handed to every RosterItemModel built in buildParticipant; clearState clears it, which
     * disposes what it holds but leaves the composite usable for later additions.
     */
    public io.reactivex.rxjava3.disposables.CompositeDisposable subscriptions = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    public EventApi eventSession;
    // Keeps the socket alive with a primus ping every five seconds.
    public Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            // The ping frame is a JSON string literal holding the current epoch milliseconds after
            // the primus::ping:: prefix.
            String data = "\"primus::ping::" + System.currentTimeMillis() + "\"";
            EventSocketClient.this.sendRaw(data);
            // Reposts itself, so the ping repeats until onClosed or clearState removes it from
            // handler2; onOpen starts the cycle.
            EventSocketClient.this.handler2.postDelayed(this, 5000L);
        }
    };

    /**
     * Reads the token and event id from the session at once, so the session must already have its
     * access token and cached public details when this runs.
     */
    public EventSocketClient(boolean isRoleChangeJoin, EventInitParams initParams, EventApi eventSession, UserPreferences userPreferences) {
        super("wss://a2m.meetings.example/a2m/a2m/evt/websocket", userPreferences);
        this.isRoleChangeJoin = isRoleChangeJoin;
        this.initParams = initParams;
        this.networkConnected = true;
        this.ptToken = eventSession.getAccessToken().getPtToken();
        this.eventId = eventSession.getCachedPublicDetails().getEventId();
        this.eventSession = eventSession;
        // Writes the token into initParams so that later uses of initParams carry the same token
        // the join frame sends.
        initParams.setAccessToken(this.ptToken);
        // The guid from the init params is kept in pendingUrl; onOpen puts it into the join
        // message on a normal join and sends null instead on a role change.
        this.pendingUrl = initParams.getGuid();
    }

    /**
     * Decodes one frame and dispatches on the command at emit[0], using emit[1] as its payload.
     * Any JSON or mapping error is printed and the rest of the frame is skipped, so a malformed
     * frame never reaches the listeners past the point where it failed.
     */
    private void handlePushMessage(String data) {
        boolean value;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            JSONObject jsonObject = new JSONObject(data);
            String response = "Push response : " + jsonObject;
            // getJSONObject(1) throws when the second element is not an object, so such frames end
            // in the JSONException handler before the command is even read.
            JSONArray jsonArray = jsonObject.getJSONArray("emit");
            JSONObject object = jsonArray.getJSONObject(1);
            String command = (String) jsonArray.get(0);
            // 65535 marks no match, and commands not listed fall through to a plain return. Each
            // hashCode case confirms with equals, because different strings can share a hash.
            char c = 65535;
            switch (command.hashCode()) {
                case -1665780133:
                    if (command.equals("a2mevent.chat.msg")) {
                        c = 4;
                        break;
                    }
                    break;
                case 1456044404:
                    if (command.equals("a2mevent.chat.rateLimited")) {
                        c = 3;
                        break;
                    }
                    break;
                case 1555169649:
                    if (command.equals("a2mevent.notification.guid_assigned")) {
                        c = 0;
                        break;
                    }
                    break;
                case 1973253841:
                    if (command.equals("a2mevent.notification.update.success")) {
                        c = 1;
                        break;
                    }
                    break;
                case 2041166446:
                    if (command.equals("a2mevent.notification.msg")) {
                        c = 2;
                        break;
                    }
                    break;
            }
            // guid_assigned: the stored guid and the callbacks change only when the value differs
            // from the current one, while onClose is called in both cases.
            if (c == 0) {
                String assignedGuid = object.getString("guid");
                if (assignedGuid != null) {
                    if (!assignedGuid.equals(this.guid)) {
                        this.guid = assignedGuid;
                        Log.i(SocketClient.TAG, "Got the fresh or a updated guid." + this.guid);
                        EventViewCallbacks viewCallbacks = this.rosterRequester;
                        if (viewCallbacks != null) {
                            // The callbacks get the new guid first, then the access token through
                            // onTitleChanged.
                            viewCallbacks.onMessage2(this.guid);
                            this.rosterRequester.onTitleChanged(this.ptToken);
                        }
                    } else {
                        Log.i(SocketClient.TAG, "Ignoring the notified GUID change as the existing guid is the same.");
                    }
                    if (this.rosterRequester != null) {
                        this.rosterRequester.onClose();
                    }
                    return;
                }
                return;
            } else if (c == 1) {
                Log.i(SocketClient.TAG, "Received the response of role update.");
                return;
            } else if (c != 2) {
                if (c == 3) {
                    // Rate limit: body.retryAfterSeconds goes straight to onDurationChanged; for
                    // example a body of {"retryAfterSeconds":30} gives onDurationChanged(30). The
                    // call is skipped when no rosterRequester is set.
                    long retry = object.getJSONObject("body").getLong("retryAfterSeconds");
                    Log.i(SocketClient.TAG, object.toString());
                    EventViewCallbacks viewCallbacks = this.rosterRequester;
                    if (viewCallbacks != null) {
                        viewCallbacks.onDurationChanged(retry);
                        return;
                    }
                    return;
                } else if (c != 4) {
                    return;
                } else {
                    // Chat: Jackson maps the payload into EventMessage, which is converted with
                    // the own guid and delivered together with its private-chat flag.
                    EventMessage message = objectMapper.readValue(object.toString(), EventMessage.class);
                    if (this.socketCallback != null) {
                        ChatMessage chatMessage = DateFormats.toChatMessage(message, this.guid);
                        this.socketCallback.onMessageReceived(chatMessage, message.isPrivateChat());
                        return;
                    }
                    return;
                }
            } else {
                // Notification: body is a string holding a second JSON document, parsed again
                // here; its msgType picks the handler and its msgBody is the payload.
                String body = (String) object.get("body");
                JSONObject notification = new JSONObject(body);
                String header = (String) notification.get("msgType");
                JSONObject msgBody = (JSONObject) notification.get("msgBody");
                // c is reused here with a new meaning: 0 to 7 index the notification types, and
                // 65535 again means an unknown type that is ignored.
                switch (header) {
                    case "Event_Chat":
                        c = 7;
                        break;
                    case "Video_Share":
                        c = 4;
                        break;
                    case "POLL":
                        c = 6;
                        break;
                    case "Event_ContentStreaming":
                        c = 3;
                        break;
                    case "Event_Roster":
                        c = 1;
                        break;
                    case "Event_Update":
                        c = 0;
                        break;
                    case "RaiseHand":
                        c = 5;
                        break;
                    case "Event_State":
                        c = 2;
                        break;
                    default:
                        c = 65535;
                        break;
                }
                switch (c) {
                    case 0:
                        // Event_Update with reconnect true drops the socket first and then asks
                        // recordingListener to reconnect; a missing reconnect key throws
                        // JSONException and the frame is dropped.
                        if (msgBody.get("reconnect").equals(true)) {
                            disconnectSocket();
                            this.recordingListener.reconnectAfterNetworkRestore();
                            return;
                        }
                        return;
                    case 1:
                        onRosterChange(objectMapper.readValue(msgBody.toString(), EventRoster.class));
                        return;
                    case 2:
                        // Event_State: the recording flag switches the presenter listeners between
                        // started and stopped before the full state goes to onUpdateState.
                        UpdateState updateState = objectMapper.readValue(msgBody.toString(), UpdateState.class);
                        if (this.presenterListener != null) {
                            if (updateState.isRecordingActive()) {
                                ((RouteListenerRegistry) this.presenterListener).notifyListenersStarted();
                            } else {
                                ((RouteListenerRegistry) this.presenterListener).notifyListenersStopped();
                            }
                        }
                        EventViewCallbacks viewCallbacks3 = this.rosterRequester;
                        if (viewCallbacks3 != null) {
                            viewCallbacks3.onUpdateState(updateState);
                            return;
                        }
                        return;
                    case 3:
                        EventContentStream contentStream = objectMapper.readValue(msgBody.toString(), EventContentStream.class);
                        EventViewCallbacks viewCallbacks4 = this.rosterRequester;
                        if (viewCallbacks4 != null) {
                            viewCallbacks4.onContentStream(contentStream);
                            return;
                        }
                        return;
                    case 4:
                        EventVideoStream eventVideoStream = objectMapper.readValue(msgBody.toString(), EventVideoStream.class);
                        EventViewCallbacks viewCallbacks5 = this.rosterRequester;
                        if (viewCallbacks5 != null) {
                            viewCallbacks5.handleVideoStream(eventVideoStream);
                            return;
                        }
                        return;
                    case 5:
                        // RaiseHand: only the nested participant object is mapped, and it is
                        // passed to statsListener.onParticipantRemoved.
                        Participant userInfo = objectMapper.readValue(msgBody.get("participant").toString(), Participant.class);
                        this.statsListener.onParticipantRemoved(userInfo);
                        return;
                    case 6:
                        // POLL: the raw msgBody JSON goes to the poll view without mapping.
                        PollView pollView = (PollView) this.transcriptListener;
                        if (pollView != null) {
                            pollView.onPollUpdate(msgBody);
                            return;
                        }
                        return;
                    case 7:
                        // Event_Chat toggles chat: chatMessageType EVENT_CHAT sets the event-chat
                        // flag and PRIVATE_CHAT sets the private-chat flag from enabled. Other
                        // types, a missing chatMessageType or no stateListener change nothing.
                        if (this.stateListener != null) {
                            char c2 = 65535;
                            if (msgBody.has("chatMessageType")) {
                                value = msgBody.getBoolean("enabled");
                                String string = msgBody.getString("chatMessageType");
                                switch (string.hashCode()) {
                                    case -947652428:
                                        if (string.equals("PRIVATE_CHAT")) {
                                            c2 = 1;
                                            break;
                                        }
                                        break;
                                    case 1498498557:
                                        if (string.equals("EVENT_CHAT")) {
                                            c2 = 0;
                                            break;
                                        }
                                        break;
                                }
                                if (c2 != 0) {
                                    if (c2 != 1) {
                                        return;
                                    }
                                    EventChatDialog eventChatDialog = (EventChatDialog) this.stateListener;
                                    eventChatDialog.setPrivateChatEnabled(value);
                                    return;
                                }
                                EventChatDialog eventChatDialog2 = (EventChatDialog) this.stateListener;
                                eventChatDialog2.setEventChatEnabled(value);
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports 1 when any moderator or panelist other than the own entry has video UN_MUTE,
     * otherwise 0. For example, moderators [self unmuted] and panelists [remote muted, remote
     * unmuted] skip self, skip the muted remote, and stop at the unmuted remote with 1.
     */
    public final void updateVideoCount() {
        ArrayList moderatorsAndPanelists = new ArrayList();
        moderatorsAndPanelists.addAll(this.moderators);
        moderatorsAndPanelists.addAll(this.panelists);
        Log.i(SocketClient.TAG, "Size : " + moderatorsAndPanelists.size());
        int videoStreamSize = 0;
        Iterator it = moderatorsAndPanelists.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            RosterItemModel rosterItemModel = (RosterItemModel) it.next();
            String videoStatus = "Video status : " + rosterItemModel.videoState;
            // The own guid is excluded, so the user's own unmuted camera never makes the value 1.
            if (!isOwnGuid(rosterItemModel.endpointGUID) && rosterItemModel.videoState == Listener.MediaStates.UN_MUTE) {
                videoStreamSize = 1;
                break;
            }
        }
        TextHelper.logInfoConcat("Video count : ", videoStreamSize, SocketClient.TAG);
        // Every live-status listener receives the same 0 or 1.
        for (LiveStatusListener listener : this.liveStatusListeners) {
            listener.onParticipantCountChanged(videoStreamSize);
        }
    }

    /**
     * Maps a Participant to a RosterItemModel with the given role, sharing the client's
     * subscriptions. videoState becomes LOCAL_MUTE on either hard or soft video mute and UN_MUTE
     * otherwise. Without an interactivity detail the model keeps the videoState it was built with.
     */
    public final RosterItemModel buildParticipant(Participant participant, Listener.Roles roles) {
        RosterItemModel rosterItemModel = new RosterItemModel(participant.getName(), roles, false, participant.getEndpointGUID(), false, participant.getId(), 0, false, false, false, null, null, false, null, null, null, null, null, null, this.subscriptions, false, null, null, null, null);
        InteractivityDetail interactivityDetail = participant.getInteractivityDetail();
        if (interactivityDetail != null) {
            rosterItemModel.videoState = (interactivityDetail.isVideoHardMute() || interactivityDetail.isVideoMute()) ? Listener.MediaStates.LOCAL_MUTE : Listener.MediaStates.UN_MUTE;
        }
        return rosterItemModel;
    }

    /**
     * Adds only when no entry matches by uniqueId (as strings, ignoring case) or by endpointGUID
     * (ignoring case); one match on either field blocks the add.
     */
    public final void addIfAbsent(List<RosterItemModel> list, RosterItemModel rosterItemModel) {
        for (RosterItemModel rosterItemModel2 : list) {
            if (String.valueOf(rosterItemModel.uniqueId).equalsIgnoreCase(String.valueOf(rosterItemModel2.uniqueId)) || rosterItemModel.endpointGUID.equalsIgnoreCase(rosterItemModel2.endpointGUID)) {
                return;
            }
        }
        list.add(rosterItemModel);
    }

    /**
     * Removes the first entry that matches by uniqueId or endpointGUID, ignoring case; with no
     * match the list is unchanged.
     */
    public final void removeFromList(List<RosterItemModel> list, RosterItemModel rosterItemModel) {
        for (RosterItemModel rosterItemModel2 : list) {
            if (String.valueOf(rosterItemModel.uniqueId).equalsIgnoreCase(String.valueOf(rosterItemModel2.uniqueId))) {
                // Returning right after remove keeps the for-each iterator from advancing over the
                // changed list, which would throw ConcurrentModificationException.
                list.remove(rosterItemModel2);
                return;
            } else if (rosterItemModel.endpointGUID.equalsIgnoreCase(rosterItemModel2.endpointGUID)) {
                list.remove(rosterItemModel2);
                return;
            }
        }
    }

    /**
     * Case-insensitive comparison with the assigned guid; false while no guid is assigned.
     */
    public final boolean isOwnGuid(String endpointGuid) {
        String ownGuid = this.guid;
        return ownGuid != null && ownGuid.equalsIgnoreCase(endpointGuid);
    }

    /**
     * Applies one roster notification to the lists and listeners, dispatching on notificationType.
     * A null roster is ignored. When the roster has no participant, endpointGUID and
     * interactivityDetail stay null, and the types that check them do nothing.
     */
    public final void onRosterChange(EventRoster eventRoster) {
        InteractivityDetail interactivityDetail;
        if (eventRoster != null) {
            Log.i(SocketClient.TAG, "Roster changes " + eventRoster);
            String endpointGUID = null;
            if (eventRoster.getParticipant() != null) {
                interactivityDetail = eventRoster.getParticipant().getInteractivityDetail();
                endpointGUID = eventRoster.getParticipant().getEndpointGUID();
            } else {
                interactivityDetail = null;
            }
            Log.i(SocketClient.TAG, eventRoster.getNotificationType());
            String notificationType = eventRoster.getNotificationType();
            switch (notificationType) {
                // Panelist_Edit: for any panelist it reports speaking, updates the panelist entry
                // and recomputes the video flag. Only the own entry also pushes audio and video
                // mute to the call manager and camera handler, runs the content-share transitions
                // and sets the layout.
                case "Panelist_Edit":
                    if (interactivityDetail != null) {
                        notifySpeaking(interactivityDetail.isSpeaking(), eventRoster.getParticipant().getName());
                        if (isOwnGuid(eventRoster.getParticipant().getEndpointGUID())) {
                            if (this.notifier != null) {
                                ((MeetingCallManager) this.notifier).setAudioMute(interactivityDetail.isAudioMute());
                                ((MeetingCallManager) this.notifier).setMuted(interactivityDetail.isAudioHardMute());
                            }
                            if (this.handler != null) {
                                ((CameraHandler) this.handler).setLocalMute(interactivityDetail.isVideoMute());
                                ((CameraHandler) this.handler).setScreenLock(interactivityDetail.isVideoHardMute());
                            }
                            // Content-share transitions for the own entry. From no flags, with
                            // content, audio and video all hard-muted: hard is set, the sheet
                            // hides and showMuteToast(true) runs. A later edit with content share
                            // off clears hard, re-enables screen share and runs
                            // showMuteToast(false). Content muted without both hard mutes sets
                            // only the soft flag with the screen-share toast.
                            if (interactivityDetail.isContentShareMute()) {
                                // This branch also upgrades an existing soft mute to hard when
                                // audio and video become hard-muted, clearing the soft flag so
                                // only one stays set.
                                if (!this.contentShareHardMuted && interactivityDetail.isAudioHardMute() && interactivityDetail.isVideoHardMute()) {
                                    this.contentShareHardMuted = true;
                                    this.contentShareMuted = false;
                                    this.meetingManager.hideSheet();
                                    this.meetingManager.showMuteToast(true);
                                } else if (!this.contentShareMuted && !this.contentShareHardMuted) {
                                    this.contentShareMuted = true;
                                    this.meetingManager.hideSheet();
                                    this.meetingManager.showScreenShareToast(true);
                                }
                            } else if (this.contentShareMuted && !this.contentShareHardMuted && interactivityDetail.isContentShareMute()) {
                                if (interactivityDetail.isAudioHardMute() && interactivityDetail.isVideoHardMute()) {
                                    this.contentShareHardMuted = true;
                                    this.contentShareMuted = false;
                                    this.meetingManager.hideSheet();
                                    this.meetingManager.showMuteToast(true);
                                }
                            } else if ((this.contentShareMuted || this.contentShareHardMuted) && !interactivityDetail.isContentShareMute()) {
                                if (this.contentShareHardMuted) {
                                    this.contentShareHardMuted = false;
                                    ((BottomSheetFragment) this.meetingManager.listener).setScreenShareEnabled(true);
                                    this.meetingManager.showMuteToast(false);
                                } else if (this.contentShareMuted && !this.contentShareHardMuted) {
                                    this.contentShareMuted = false;
                                    ((BottomSheetFragment) this.meetingManager.listener).setScreenShareEnabled(true);
                                    this.meetingManager.showScreenShareToast(false);
                                }
                            }
                            // Layout for the self entry from sublayout: 1 gives
                            // CurrentSpeakerLayout, 2 ContinuousPresenceLayout, 3
                            // ConstantPresenceLayout, and any other value UnknownLayout. It is
                            // skipped when there is no self entry or no properties.
                            RosterItemModel value = this.selfParticipant.getValue();
                            InteractivityDetail.Properties properties = eventRoster.getParticipant().getInteractivityDetail().getProperties();
                            if (value != null && properties != null) {
                                int sublayout = properties.getSublayout();
                                ServerLayout layout = sublayout != 1
                                        ? sublayout != 2
                                        ? sublayout != 3 ? ServerLayout.UnknownLayout.INSTANCE : ServerLayout.ConstantPresenceLayout.INSTANCE
                                        : ServerLayout.ContinuousPresenceLayout.INSTANCE : ServerLayout.CurrentSpeakerLayout.INSTANCE;
                                value.detailModel.setValue(layout);
                            }
                        }
                    }
                    updateParticipant(this.panelists, eventRoster.getParticipant());
                    updateVideoCount();
                    break;
                case "Panelist_Join":
                    // Panelist_Join skips the own entry and entries without an endpoint guid, so
                    // the user never appears in the own panelist list.
                    if (endpointGUID == null || isOwnGuid(endpointGUID)) {
                        break;
                    }
                    addParticipant(buildParticipant(eventRoster.getParticipant(), Listener.Roles.PRESENTER));
                    break;
                case "Name_Edit":
                    // Name_Edit: an own rename updates the config display name and initParams'
                    // joinName, so a later join frame from onOpen uses the new name when no
                    // registration name is set.
                    if (interactivityDetail != null && isOwnGuid(interactivityDetail.getEndpointGUID())) {
                        this.config.setDisplayName(eventRoster.getName());
                        this.initParams.setJoinName(eventRoster.getName());
                    }
                    // The Participant built from the roster's top-level fields has no id, so
                    // updateParticipant matches it by endpoint guid alone. Role Moderator renames
                    // in moderators, and every other role renames in panelists.
                    if (eventRoster.getRole() != null) {
                        Participant participant = new Participant();
                        participant.setEndpointGUID(eventRoster.getEndpointGuid());
                        participant.setRole(eventRoster.getRole());
                        participant.setName(eventRoster.getName());
                        if (eventRoster.getRole().equals("Moderator")) {
                            updateParticipant(this.moderators, participant);
                            break;
                        }
                        updateParticipant(this.panelists, participant);
                    }
                    break;
                // Moderator_Edit reports speaking and updates the moderator entry, with no
                // own-entry mute or layout handling.
                case "Moderator_Edit":
                    if (interactivityDetail != null) {
                        notifySpeaking(interactivityDetail.isSpeaking(), eventRoster.getParticipant().getName());
                    }
                    updateParticipant(this.moderators, eventRoster.getParticipant());
                    updateVideoCount();
                    break;
                // Unlike Panelist_Join, Moderator_Join adds the entry even when it is the own
                // guid.
                case "Moderator_Join":
                    addParticipant(buildParticipant(eventRoster.getParticipant(), Listener.Roles.MODERATOR));
                    break;
                case "Attendee_Leave":
                    // Attendee_Leave acts only when the own entry leaves with status BLOCKED,
                    // calling onMeetingEvent; the attendees list is not changed here.
                    if (endpointGUID == null || !isOwnGuid(endpointGUID) || !eventRoster.getParticipant().getStatus().equals("BLOCKED")) {
                        break;
                    }
                    if (this.participantListener != null) {
                        this.participantListener.onMeetingEvent();
                    }
                    break;
                case "Panelist_Leave":
                    // Panelist_Leave: for the own entry, only a BLOCKED status triggers
                    // onMeetingEvent. Any other panelist is removed from panelists.
                    if (endpointGUID == null) {
                        break;
                    }
                    if (isOwnGuid(endpointGUID)) {
                        if (eventRoster.getParticipant().getStatus().equals("BLOCKED") && this.participantListener != null) {
                            this.participantListener.onMeetingEvent();
                        }
                        break;
                    }
                    removeParticipant(buildParticipant(eventRoster.getParticipant(), Listener.Roles.PRESENTER));
                    break;
                // Role_Change: for the own entry, statsListener is told only when the previous
                // role was Panelist. Others move to attendees or panelists by their new role, and
                // any other new role is ignored.
                case "Role_Change":
                    if (isOwnGuid(endpointGUID)) {
                        Participant participant = eventRoster.getParticipant();
                        if (this.statsListener != null && "Panelist".equals(participant.getPrevRole())) {
                            this.statsListener.onParticipantAdded(participant);
                        }
                        break;
                    }
                    if (eventRoster.getParticipant().getRole().equalsIgnoreCase("Attendee")) {
                        moveParticipantRole(buildParticipant(eventRoster.getParticipant(), Listener.Roles.ATTENDEE));
                        break;
                    }
                    if (eventRoster.getParticipant().getRole().equalsIgnoreCase("Panelist")) {
                        moveParticipantRole(buildParticipant(eventRoster.getParticipant(), Listener.Roles.PRESENTER));
                    }
                    break;
                case "Moderator_Leave":
                    removeParticipant(buildParticipant(eventRoster.getParticipant(), Listener.Roles.MODERATOR));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Updates the first entry whose endpointGUID matches, ignoring case, and whose uniqueId also
     * matches when the participant has an id. It copies the video state when a detail is present
     * and the name and initials when a name is present. Count listeners are not notified here.
     */
    public final void updateParticipant(List<RosterItemModel> list, Participant participant) {
        boolean matched;
        InteractivityDetail interactivityDetail = participant.getInteractivityDetail();
        String id = participant.getId();
        Iterator<RosterItemModel> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                matched = false;
                break;
            }
            RosterItemModel next = it.next();
            if (participant.getEndpointGUID().equalsIgnoreCase(next.endpointGUID) && (id == null || id.equalsIgnoreCase(String.valueOf(next.uniqueId)))) {
                if (interactivityDetail != null) {
                    next.videoState = (interactivityDetail.isVideoHardMute() || interactivityDetail.isVideoMute()) ? Listener.MediaStates.LOCAL_MUTE : Listener.MediaStates.UN_MUTE;
                }
                if (participant.getName() != null) {
                    next.name.setValue(participant.getName());
                    next.updateInitials();
                }
                matched = true;
                break;
            }
        }
        // Roster listeners are told only when an entry matched, and they get the full moderator
        // and panelist lists with baseCount.
        ArrayList<RosterListener> currentPreviewListeners = this.attendeeListeners;
        if (currentPreviewListeners != null && !currentPreviewListeners.isEmpty() && matched) {
            for (RosterListener rosterListener : this.attendeeListeners) {
                rosterListener.onRosterUpdated(this.moderators, this.panelists, this.baseCount);
            }
        }
    }

    @Override
    public void onClosed(okhttp3.WebSocket socket, int code, String reason) {
        super.onClosed(socket, code, reason);
        Log.i(SocketClient.TAG, "connection closed : Code: " + code + " Reason: " + reason);
        // Stops the ping when the server closes the socket, so no ping is posted against a closed
        // connection.
        this.handler2.removeCallbacks(this.pingTask);
    }

    @Override
    public void onMessage(okhttp3.WebSocket socket, String text) {
        super.onMessage(socket, text);
        // Heartbeat frames contain "primus" and stop here; an event's JSON object may contain the
        // word and goes on. Every other frame is posted to the main looper, so handlePushMessage
        // and every roster list change run on the main thread in arrival order.
        if (!text.contains("primus") || text.trim().startsWith("{")) {
            // The QnA view gets the raw frame through a separate post made before the push
            // handler's post, so on the main looper it runs first.
            EventViewCallbacks.QnaHost qnaHost = this.captionListener;
            if (qnaHost != null) {
                QnaView qnaView = (QnaView) qnaHost;
                new Handler(Looper.getMainLooper()).post(new PostMessageRunnable(qnaView, text));
            }
            new Handler(Looper.getMainLooper()).post(() -> handlePushMessage(text));
        }
    }

    /**
     * Stores the socket, then sends the join frame with the registration name when it is non-empty
     * and the join name otherwise, and starts the ping.
     */
    @Override
    public void onOpen(okhttp3.WebSocket socket, okhttp3.Response response) {
        super.onOpen(socket, response);
        this.webSocket = socket;
        if (!this.initParams.isRoleChange()) {
            String tag = SocketClient.TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("Role Info:");
            sb.append(this.initParams.getRole());
            sb.append(" Establish Connection Guid Info:");
            TextHelper.logAppended(sb, this.pendingUrl, tag);
            // A normal join sends the guid kept in pendingUrl, so the server can reuse it.
            sendRaw(DateFormats.buildJoinMessage(this.ptToken, this.eventId, TextUtils.isEmpty(this.initParams.getRegistrationName()) ? this.initParams.getJoinName() : this.initParams.getRegistrationName(), this.pendingUrl));
        } else {
            Log.i(SocketClient.TAG, "Establish Connection with On Role Change Info:" + this.initParams.getRole());
            // On a role change the join carries no guid and is followed by an update request; the
            // server's update.success reply is only logged in handlePushMessage.
            sendRaw(DateFormats.buildJoinMessage(this.ptToken, this.eventId, TextUtils.isEmpty(this.initParams.getRegistrationName()) ? this.initParams.getJoinName() : this.initParams.getRegistrationName(), null));
            String token = this.ptToken;
            // Builds {"emit":["a2mevent.notification.update",{"access_token":token}]}: put(0, …)
            // sets the command and the plain put appends the payload at index 1.
            JSONObject message = new JSONObject();
            try {
                JSONArray emit = new JSONArray();
                emit.put(0, "a2mevent.notification.update");
                JSONObject payload = new JSONObject();
                payload.put("access_token", token);
                emit.put(payload);
                message.put("emit", emit);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendRaw(message.toString());
        }
        // One ping cycle starts per open, and onClosed removes it again.
        this.handler2.post(this.pingTask);
    }

    @Override
    public void connect(String url) {
        super.connect(url);
    }

    @Override
    public void clearState() {
        // Stops the ping first so no ping frame is sent while the session is being torn down.
        this.handler2.removeCallbacks(this.pingTask);
        // Clearing the guid makes isOwnGuid false until a new guid_assigned arrives.
        this.guid = null;
        this.networkConnected = false;
        if (this.networkListener != null) {
            Log.i(SocketClient.TAG, "exit: Unregister network listener");
            this.networkListener = null;
        }
        this.attendees.clear();
        this.panelists.clear();
        this.moderators.clear();
        disconnectSocket();
        Log.i(SocketClient.TAG, "Stopping Attendee Polling");
        // Polling is disposed only if it is running, and clearing subscriptions disposes the work
        // held by every roster entry built with them.
        io.reactivex.rxjava3.disposables.Disposable attendeePollSubscription = this.attendeePollSubscription;
        if (attendeePollSubscription != null && !attendeePollSubscription.isDisposed()) {
            this.attendeePollSubscription.dispose();
        }
        this.subscriptions.clear();
    }

    @Override
    public void onPayload(String payload) {
        // Fetches participants for the payload from the session, runs them through
        // SchedulerTransformer, and hands results to ParticipantListConsumer with this client and
        // the payload; errors are only printed.
        io.reactivex.rxjava3.core.Observable<?> participants = this.eventSession.getParticipants(payload);
        String tag = LogUtil.TAG;
        participants.compose(SchedulerTransformer.INSTANCE).subscribe(new ParticipantListConsumer(this, payload), error -> ((Throwable) error).printStackTrace());
    }

    /**
     * Builds a chat frame. For example, buildMessage("hi", g, true) gives
     * {"emit":["a2mevent.chat.msg",{"msg":"hi","tag":"moderator"}]}; without toModerators the tag
     * is left out. A JSON error is printed and a partial frame is still returned.
     */
    @Override
    public String buildMessage(String text, String guid, boolean toModerators) {
        JSONObject message = new JSONObject();
        try {
            JSONArray emit = new JSONArray();
            emit.put(0, "a2mevent.chat.msg");
            JSONObject payload = new JSONObject();
            payload.put("msg", text);
            if (toModerators) {
                payload.put("tag", "Moderator".toLowerCase());
            }
            emit.put(payload);
            message.put("emit", emit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message.toString();
    }

    /**
     * Count is moderators plus panelists, plus baseCount unless recording is active and this is
     * not a role-change join. With baseCount 10, 2 moderators and 3 panelists: recording off gives
     * 15, recording on gives 5, and recording on with a role-change join gives 15.
     */
    public final void notifyStatusChange() {
        int size = this.moderators.size() + this.panelists.size();
        for (CountListener countListener : this.statusListeners) {
            if (!this.eventSession.isRecordingActive()) {
                countListener.onCountChanged(this.baseCount + size);
            } else if (this.isRoleChangeJoin) {
                countListener.onCountChanged(this.baseCount + size);
            } else {
                countListener.onCountChanged(size);
            }
        }
        ArrayList<RosterListener> currentPreviewListeners = this.attendeeListeners;
        // Roster listeners follow the same rule, receiving 0 instead of baseCount while recording
        // on a normal join.
        if (currentPreviewListeners != null && !currentPreviewListeners.isEmpty()) {
            if (this.eventSession.isRecordingActive() && !this.isRoleChangeJoin) {
                for (RosterListener rosterListener : this.attendeeListeners) {
                    rosterListener.onRosterUpdated(this.moderators, this.panelists, 0);
                }
            } else {
                for (RosterListener rosterListener2 : this.attendeeListeners) {
                    rosterListener2.onRosterUpdated(this.moderators, this.panelists, this.baseCount);
                }
            }
        }
        // More than one moderator or panelist means MEETING_START; zero or one gives
        // LONELY_AFTER_START, so a lone moderator counts as alone.
        LiveStatusListener.LiveStatus status = LiveStatusListener.LiveStatus.LONELY_AFTER_START;
        if (size > 1) {
            status = LiveStatusListener.LiveStatus.MEETING_START;
        }
        for (LiveStatusListener listener : this.liveStatusListeners) {
            listener.onLiveStatusChanged(status);
        }
        // Each status change also recomputes the video flag.
        updateVideoCount();
    }

    /**
     * Ordinal 0 goes to attendees, 1 to moderators and 2 to panelists. Listeners hear of the entry
     * even when addIfAbsent skipped it as a duplicate. Other ordinals change no list, but the
     * counts are still re-sent.
     */
    public final void addParticipant(RosterItemModel rosterItemModel) {
        int ordinal = rosterItemModel.role.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    addIfAbsent(this.panelists, rosterItemModel);
                    ArrayList<RosterListener> list = this.attendeeListeners;
                    if (list != null && !list.isEmpty()) {
                        for (RosterListener rosterListener : this.attendeeListeners) {
                            rosterListener.onParticipantChanged(rosterItemModel);
                        }
                    }
                }
            } else {
                addIfAbsent(this.moderators, rosterItemModel);
                ArrayList<RosterListener> list = this.attendeeListeners;
                if (list != null && !list.isEmpty()) {
                    for (RosterListener rosterListener : this.attendeeListeners) {
                        rosterListener.onParticipantChanged(rosterItemModel);
                    }
                }
            }
        } else {
            addIfAbsent(this.attendees, rosterItemModel);
            ArrayList<RosterListener> list = this.attendeeListeners;
            if (list != null && !list.isEmpty()) {
                for (RosterListener rosterListener : this.attendeeListeners) {
                    rosterListener.onParticipantChanged(rosterItemModel);
                }
            }
        }
        notifyStatusChange();
    }

    /**
     * Uses the same ordinal mapping as addParticipant. Listeners are told of the removal even when
     * no entry matched, and the counts are re-sent in every case.
     */
    public final void removeParticipant(RosterItemModel rosterItemModel) {
        int ordinal = rosterItemModel.role.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    removeFromList(this.panelists, rosterItemModel);
                    ArrayList<RosterListener> currentPreviewListeners = this.attendeeListeners;
                    if (currentPreviewListeners != null && !currentPreviewListeners.isEmpty()) {
                        for (RosterListener rosterListener : this.attendeeListeners) {
                            rosterListener.onParticipantRemoved(rosterItemModel);
                        }
                    }
                }
            } else {
                removeFromList(this.moderators, rosterItemModel);
                ArrayList<RosterListener> currentPreviewListeners = this.attendeeListeners;
                if (currentPreviewListeners != null && !currentPreviewListeners.isEmpty()) {
                    for (RosterListener rosterListener : this.attendeeListeners) {
                        rosterListener.onParticipantRemoved(rosterItemModel);
                    }
                }
            }
        } else {
            removeFromList(this.attendees, rosterItemModel);
            ArrayList<RosterListener> currentPreviewListeners = this.attendeeListeners;
            if (currentPreviewListeners != null && !currentPreviewListeners.isEmpty()) {
                for (RosterListener rosterListener : this.attendeeListeners) {
                    rosterListener.onParticipantRemoved(rosterItemModel);
                }
            }
        }
        notifyStatusChange();
    }

    /**
     * Ordinal 0 moves the entry from panelists to attendees and 2 moves it from attendees to
     * panelists; other ordinals change no list. Removal runs before the add, and addIfAbsent
     * checks only the target list.
     */
    public final void moveParticipantRole(RosterItemModel rosterItemModel) {
        int ordinal = rosterItemModel.role.ordinal();
        if (ordinal != 0) {
            if (ordinal == 2) {
                removeFromList(this.attendees, rosterItemModel);
                addIfAbsent(this.panelists, rosterItemModel);
                ArrayList<RosterListener> list = this.attendeeListeners;
                if (list != null && !list.isEmpty()) {
                    for (RosterListener rosterListener : this.attendeeListeners) {
                        rosterListener.onParticipantChanged(rosterItemModel);
                    }
                }
            }
        } else {
            removeFromList(this.panelists, rosterItemModel);
            addIfAbsent(this.attendees, rosterItemModel);
            ArrayList<RosterListener> list = this.attendeeListeners;
            if (list != null && !list.isEmpty()) {
                for (RosterListener rosterListener : this.attendeeListeners) {
                    rosterListener.onParticipantChanged(rosterItemModel);
                }
            }
        }
        notifyStatusChange();
    }

    /**
     * Forwards the speaking state and the participant name to every live-status listener through
     * onMuteChanged.
     */
    public final void notifySpeaking(boolean speaking, String name) {
        for (LiveStatusListener listener : this.liveStatusListeners) {
            listener.onMuteChanged(speaking, name);
        }
    }

    @Override
    public LiveStatusListener.LiveStatus currentStatus() {
        return null;
    }

    /** Stops the attendee count polling started by ParticipantListConsumer. */
    @Override
    public void stopPolling() {
        // The isDisposed check makes repeated calls, or a call after clearState, harmless.
        io.reactivex.rxjava3.disposables.Disposable subscription = this.attendeePollSubscription;
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void prepareReconnect() {
    }
}
