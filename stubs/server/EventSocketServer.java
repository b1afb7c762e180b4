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
import java.util.concurrent.Executor;

/**
 * Stand-in for the live events' push socket (a plain WebSocket on the loopback address, text frames
 * {"emit": [command, payload]}): a client that registers for an event ("a2mevent.notification.register",
 * {event_id, user: {provided_name}}) gets a fresh participant guid ("a2mevent.notification.guid_assigned").
 * Event chat messages ("a2mevent.chat.msg" {msg, tag}) are stored and sent to the event's clients (one
 * tagged "moderator" only back to its sender; the copy to the sender's own connection marks its sender "self");
 * Q&A and poll changes reach them as "a2mevent.notification.msg" {body: "{msgType, msgBody}"}. Every frame
 * received is kept.
 */
final class EventSocketServer extends WebSocketServer<EventSocketServer.Client> {
    final List<String> received = new ArrayList<>();
    /** Each event's chat messages, questions and polls (by event id), in order. */
    final Map<String, List<JsonObject>> chat = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> questions = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> polls = new LinkedHashMap<>();

    EventSocketServer(Executor executor) throws IOException {
        super("", executor, Client::new);
    }

    @Override
    void onText(Client c, String text) throws IOException {
        synchronized (received) {
            received.add(text);
        }
        if (!text.startsWith("{")) {
            return;
        }
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        String command = frame.has("emit") ? frame.getAsJsonArray("emit").get(0).getAsString() : "";
        JsonObject body = frame.has("emit") ? frame.getAsJsonArray("emit").get(1).getAsJsonObject() : new JsonObject();
        if ("a2mevent.notification.register".equals(command)) {
            c.eventId = ServerState.str(body, "event_id");
            c.name = body.has("user") ? ServerState.str(body.getAsJsonObject("user"), "provided_name") : null;
            c.guid = body.has("guid") ? body.get("guid").getAsString() : UUID.randomUUID().toString().replace("-", "");
            JsonObject guid = new JsonObject();
            guid.addProperty("guid", c.guid);
            c.send(emit("a2mevent.notification.guid_assigned", guid));
        } else if ("a2mevent.chat.msg".equals(command) && c.eventId != null) {
            chat(c.eventId, c.guid, c.name, "attendee", ServerState.str(body, "msg"), "moderator".equals(ServerState.str(body, "tag")));
        }
    }

    /**
     * Stores a chat message of the event and sends it to its clients (a private one only to its sender), the copy
     * to the sender's own connection (its guid) with sender.self.
     */
    JsonObject chat(String eventId, String guid, String name, String role, String text, boolean toModerators) {
        JsonObject sender = new JsonObject();
        sender.addProperty("guid", guid);
        sender.addProperty("name", name);
        sender.addProperty("role", role);
        JsonObject m = new JsonObject();
        m.addProperty("id", UUID.randomUUID().toString());
        m.addProperty("body", text);
        m.addProperty("senderGuid", guid);
        m.addProperty("senderName", name);
        m.add("sender", sender);
        m.addProperty("timestamp", System.currentTimeMillis());
        m.addProperty("private", toModerators);
        m.addProperty("privateChat", toModerators);
        m.addProperty("chatType", toModerators ? "PRIVATE_CHAT" : "EVENT_CHAT");
        add(chat, eventId, m);
        for (Client o : clients) {
            if (eventId.equals(o.eventId) && (!toModerators || guid.equals(o.guid))) {
                JsonObject copy = m.deepCopy();
                copy.getAsJsonObject("sender").addProperty("self", o.guid.equals(guid));
                send(o, emit("a2mevent.chat.msg", copy));
            }
        }
        return m;
    }

    /** A notification {msgType, msgBody} to every client of the event. */
    void notify(String eventId, String msgType, JsonObject msgBody) {
        JsonObject body = new JsonObject();
        body.addProperty("msgType", msgType);
        body.add("msgBody", msgBody);
        JsonObject payload = new JsonObject();
        payload.addProperty("body", body.toString());
        for (Client o : clients) {
            if (eventId.equals(o.eventId)) {
                send(o, emit("a2mevent.notification.msg", payload));
            }
        }
    }

    List<JsonObject> list(Map<String, List<JsonObject>> of, String eventId) {
        synchronized (of) {
            return new ArrayList<>(of.getOrDefault(eventId, new ArrayList<>()));
        }
    }

    void add(Map<String, List<JsonObject>> to, String eventId, JsonObject item) {
        synchronized (to) {
            to.computeIfAbsent(eventId, k -> new ArrayList<>()).add(item);
        }
    }

    private static void send(Client c, String text) {
        try {
            c.send(text);
        } catch (IOException e) {
            // That connection has ended.
        }
    }

    private static String emit(String command, JsonElement payload) {
        JsonArray emit = new JsonArray();
        emit.add(command);
        emit.add(payload);
        JsonObject frame = new JsonObject();
        frame.add("emit", emit);
        return frame.toString();
    }

    /** One connected socket: the event, guid and name it registered with. */
    static final class Client extends Connection {
        String eventId;
        String guid;
        String name;

        Client(Socket socket) {
            super(socket);
        }
    }
}
