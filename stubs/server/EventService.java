package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

/**
 * The local server's meeting event service: a WebSocket endpoint (RFC 6455 handshake; text, ping and
 * close frames) at {eventServiceURL}/websocket, speaking the meeting socket's JSON frames
 * [type, payload]. A client registers with ["meeting.register", {access_token, user:{full_name},
 * callguid, events}] and gets its chat guid (and the chat so far); a public chat message
 * ["meeting.chat.msg", {msg}] goes to every chat client of the meeting, the sender included, and a
 * private one ["meeting.private.msg", {msg, receiver:{guid}}] to its receiver. The moderators hear of the
 * meeting's waiting room as ["meeting.notification.msg", {body: "{event, props: [participants]}"}].
 */
final class EventService extends WebSocketServer<EventService.Client> {

    private final ServerState state;
    /** The public chat of each meeting (numeric id), each message as relayed. */
    private final Map<String, List<JsonObject>> chat = new LinkedHashMap<>();

    EventService(ServerState state, ExecutorService executor) throws IOException {
        super("/websocket", executor, Client::new);
        this.state = state;
    }

    List<JsonObject> chat(String meetingId) {
        synchronized (chat) {
            return new ArrayList<>(chat.getOrDefault(meetingId, new ArrayList<>()));
        }
    }

    /** The participants waiting in each meeting's waiting room (numeric id -> seam endpoint guid -> participant). */
    private final Map<String, Map<String, JsonObject>> waiting = new LinkedHashMap<>();

    /** Puts a participant {endpointGuid, name, seamEndpointGuid, status} in the meeting's waiting room and tells its moderators. */
    void addWaiting(String meetingId, JsonObject participant) {
        synchronized (waiting) {
            waiting.computeIfAbsent(meetingId, k -> new LinkedHashMap<>()).put(ServerState.str(participant, "seamEndpointGuid"), participant);
        }
        JsonArray added = new JsonArray();
        added.add(participant);
        notifyModerators(meetingId, "meeting.waiting_room.participants.added", added);
    }

    /** Takes a participant out of the waiting room (admitted or denied) and tells the moderators; false when not waiting. */
    boolean removeWaiting(String meetingId, String seamGuid) {
        JsonObject p;
        synchronized (waiting) {
            p = waiting.getOrDefault(meetingId, new LinkedHashMap<>()).remove(seamGuid);
        }
        if (p != null) {
            JsonArray removed = new JsonArray();
            removed.add(p);
            notifyModerators(meetingId, "meeting.waiting_room.participants.removed", removed);
        }
        return p != null;
    }

    List<JsonObject> waiting(String meetingId) {
        synchronized (waiting) {
            return new ArrayList<>(waiting.getOrDefault(meetingId, new LinkedHashMap<>()).values());
        }
    }

    /** A waiting-room event as the meeting socket sends it: a notification whose body is the JSON text {event, props}. */
    private void notifyModerators(String meetingId, String event, JsonElement props) {
        JsonObject body = new JsonObject();
        body.addProperty("event", event);
        body.add("props", props);
        JsonObject payload = new JsonObject();
        payload.addProperty("body", body.toString());
        for (Client o : clients) {
            if (o.moderator && meetingId.equals(o.meetingId)) {
                try {
                    o.send(frame("meeting.notification.msg", payload));
                } catch (IOException e) {
                    // The moderator's connection has ended.
                }
            }
        }
    }

    /** A meeting-state event to every client of the meeting, as a notification whose body is {event, props}. */
    void notifyMeeting(String meetingId, String event, JsonObject props) {
        JsonObject body = new JsonObject();
        body.addProperty("event", event);
        body.add("props", props);
        JsonObject payload = new JsonObject();
        payload.addProperty("body", body.toString());
        for (Client o : clients) {
            if (meetingId.equals(o.meetingId)) {
                try {
                    o.send(frame("meeting.notification.msg", payload));
                } catch (IOException e) {
                    // The client's connection has ended.
                }
            }
        }
    }

    /** An endpoint event to the one client registered for the endpoint (its chat guid), as {body: "{event, props}"}. */
    void notifyEndpoint(String chatGuid, String event, JsonObject props) {
        JsonObject body = new JsonObject();
        body.addProperty("event", event);
        body.add("props", props);
        JsonObject payload = new JsonObject();
        payload.addProperty("body", body.toString());
        for (Client o : clients) {
            if (o.guid.equals(chatGuid)) {
                try {
                    o.send(frame("endpoint.notification.event", payload));
                } catch (IOException e) {
                    // The client's connection has ended.
                }
            }
        }
    }

    /** A waiting-room event to the waiting guest registered with the waiting-room token, as {body: "{event, props: [participant]}"}. */
    void notifyWaiting(String waitingToken, String event, JsonObject participant) {
        JsonArray props = new JsonArray();
        props.add(participant);
        JsonObject body = new JsonObject();
        body.addProperty("event", event);
        body.add("props", props);
        JsonObject payload = new JsonObject();
        payload.addProperty("body", body.toString());
        for (Client o : clients) {
            if (waitingToken.equals(o.token)) {
                try {
                    o.send(frame("meeting.notification.msg", payload));
                } catch (IOException e) {
                    // The guest's connection has ended.
                }
            }
        }
    }

    /** Whether a meeting's waiting room is on; LocalServer sets it. */
    java.util.function.Predicate<String> waitingRoomOn = id -> false;

    /** The waiting room's settings as the meeting socket reports them to moderators. */
    private JsonObject waitingRoomState(String meetingId) {
        JsonObject state = new JsonObject();
        state.addProperty("waitingRoomEnabled", waitingRoomOn.test(meetingId));
        state.addProperty("waitingRoomAdmitSameEnterpriseUsers", false);
        state.addProperty("muteNotifications", false);
        state.addProperty("editable", true);
        return state;
    }

    /** A poll went live: every client of the meeting hears ["poll.live.msg", {body: "{poll}"}]. */
    void notifyPoll(String meetingId, JsonObject poll) {
        JsonObject payload = new JsonObject();
        payload.addProperty("body", poll.toString());
        for (Client o : clients) {
            if (meetingId.equals(o.meetingId)) {
                try {
                    o.send(frame("poll.live.msg", payload));
                } catch (IOException e) {
                    // The client's connection has ended.
                }
            }
        }
    }

    /** The waiting room was turned on or off: the moderators hear its new state. */
    void waitingRoomChanged(String meetingId) {
        notifyModerators(meetingId, "meeting.waiting_room.state.changed", waitingRoomState(meetingId));
    }

    /** A meeting's roster as the meeting service lists it (the rosterStream entries); LocalServer sets it. */
    java.util.function.Function<String, JsonArray> roster = id -> new JsonArray();

    /** Sends the whole roster ["meeting.notification.msg", {body: "{event: statechange.endpoints, props: {f}}"}] to the meeting's clients. */
    void rosterChanged(String meetingId) {
        JsonObject props = new JsonObject();
        props.add("f", roster.apply(meetingId));
        JsonObject body = new JsonObject();
        body.addProperty("event", "statechange.endpoints");
        body.add("props", props);
        JsonObject payload = new JsonObject();
        payload.addProperty("body", body.toString());
        for (Client o : clients) {
            if (o.meeting && meetingId.equals(o.meetingId)) {
                try {
                    o.send(frame("meeting.notification.msg", payload));
                } catch (IOException e) {
                    // That connection has ended.
                }
            }
        }
    }

    /** A meeting's live state (statechange.livemeeting props), sent when a client registers; null for none. LocalServer sets it. */
    java.util.function.Function<String, JsonObject> liveMeeting = id -> null;

    @Override
    void onText(Client c, String text) throws IOException {
        JsonArray frame = JsonParser.parseString(text).getAsJsonArray();
        String type = frame.get(0).getAsString();
        JsonObject body = frame.size() > 1 && frame.get(1).isJsonObject() ? frame.get(1).getAsJsonObject() : new JsonObject();
        if (type.equals("meeting.register")) {
            register(c, body);
        } else if (type.equals("meeting.chat.msg") && c.chat) {
            JsonObject m = message(c, ServerState.str(body, "msg"));
            synchronized (chat) {
                chat.computeIfAbsent(c.meetingId, k -> new ArrayList<>()).add(m);
            }
            for (Client o : clients) {
                if (o.chat && c.meetingId.equals(o.meetingId)) {
                    o.send(frame("meeting.chat.msg", m));
                }
            }
        } else if (type.equals("meeting.private.msg") && c.privateChat) {
            String to = body.has("receiver") ? ServerState.str(body.getAsJsonObject("receiver"), "guid") : null;
            JsonObject m = message(c, ServerState.str(body, "msg"));
            for (Client o : clients) {
                if (o.privateChat && c.meetingId.equals(o.meetingId) && o.guid.equals(to)) {
                    o.send(frame("meeting.private.msg", m));
                }
            }
        }
    }

    /** Registration: the meeting access token names the meeting; the call guid names the endpoint. */
    private void register(Client c, JsonObject body) throws IOException {
        ServerState.Token t = state.valid(ServerState.str(body, "access_token"));
        if (t == null || t.meetingId == null) {
            JsonObject error = new JsonObject();
            JsonObject detail = new JsonObject();
            detail.addProperty("code", 401);
            detail.addProperty("message", "Invalid meeting token");
            error.add("error", detail);
            c.send(frame("meeting.register.error", error));
            return;
        }
        JsonObject user = body.has("user") ? body.getAsJsonObject("user") : new JsonObject();
        // A participant's join message carries no call guid: its meeting token names its endpoint.
        String callGuid = body.has("callguid") ? ServerState.str(body, "callguid") : t.endpointGuid;
        String seamGuid = "";
        c.name = ServerState.str(user, "full_name");
        for (ServerState.Endpoint e : state.roster(t.meetingId)) {
            if (e.guid.equals(callGuid) || e.guid.equals(t.endpointGuid)) {
                seamGuid = e.participantGuid;
                c.name = c.name == null || c.name.isEmpty() ? e.name : c.name;
            }
        }
        List<String> events = new ArrayList<>();
        if (body.has("events")) {
            for (JsonElement e : body.getAsJsonArray("events")) {
                events.add(e.getAsString());
            }
        }
        c.meetingId = t.meetingId;
        c.token = t.accessToken;
        c.guid = UUID.randomUUID().toString();
        for (ServerState.Endpoint e : state.roster(t.meetingId)) {
            if (e.guid.equals(callGuid) || e.guid.equals(t.endpointGuid)) {
                e.chatGuid = c.guid;
            }
        }
        c.chat = events.contains("chat");
        c.privateChat = events.contains("private_chat");
        c.moderator = t.moderator;
        c.meeting = events.contains("meeting");
        if (c.chat) {
            JsonArray scrollback = new JsonArray();
            chat(c.meetingId).forEach(scrollback::add);
            c.send(frame("meeting.chat.scrollback", scrollback));
        }
        JsonObject assigned = new JsonObject();
        assigned.addProperty("guid", c.guid);
        assigned.addProperty("seamGuid", seamGuid);
        c.send(frame("meeting.notification.guid_assigned", assigned));
        if (c.meeting) {
            rosterChanged(c.meetingId);
        }
        JsonObject live = c.meeting ? liveMeeting.apply(c.meetingId) : null;
        if (live != null) {
            notifyMeeting(c.meetingId, "statechange.livemeeting", live);
        }
        if (c.moderator) {
            // A moderator's snapshot of the waiting room: its settings and who waits.
            JsonObject snapshot = new JsonObject();
            snapshot.add("state", waitingRoomState(c.meetingId));
            JsonArray participants = new JsonArray();
            waiting(c.meetingId).forEach(participants::add);
            snapshot.add("participants", participants);
            JsonObject event = new JsonObject();
            event.addProperty("event", "meeting.waiting_room");
            event.add("props", snapshot);
            JsonObject payload = new JsonObject();
            payload.addProperty("body", event.toString());
            c.send(frame("meeting.notification.msg", payload));
        }
        if (c.moderator && !waiting(c.meetingId).isEmpty()) {
            // Those who were waiting before this moderator came.
            JsonArray added = new JsonArray();
            waiting(c.meetingId).forEach(added::add);
            notifyModerators(c.meetingId, "meeting.waiting_room.participants.added", added);
        }
    }

    private static JsonObject message(Client from, String text) {
        JsonObject sender = new JsonObject();
        sender.addProperty("guid", from.guid);
        sender.addProperty("name", from.name);
        JsonObject m = new JsonObject();
        m.addProperty("id", UUID.randomUUID().toString());
        m.addProperty("body", text);
        m.add("sender", sender);
        m.addProperty("timestamp", System.currentTimeMillis());
        return m;
    }

    private static String frame(String type, JsonElement payload) {
        JsonArray a = new JsonArray();
        a.add(type);
        a.add(payload);
        return a.toString();
    }

    /** One connected socket and what it registered as. */
    static final class Client extends Connection {
        String meetingId;
        String token;
        String guid = "";
        String name;
        boolean chat;
        boolean privateChat;
        boolean moderator;
        boolean meeting;

        Client(Socket socket) {
            super(socket);
        }
    }
}
