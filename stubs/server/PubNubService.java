package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the publish/subscribe network the app's PubNub client library (pubnub-gson) talks to,
 * and for the two services that hand out its keys: the closed-captioning service and the presence
 * token service. Served by the LocalServer on its own ports (plain and TLS), so it is reached either
 * with the library's origin set to the local server or through the JVM's proxy for the library's
 * default host. The PubNub REST calls the library makes for what the app does:
 * time (/time/0), subscribe long-poll with timetokens (/v2/subscribe/{sub}/{channels}/0?tt=), publish
 * (GET /publish/{pub}/{sub}/0/{channel}/0/{json} or POST with the JSON body), the stored history of
 * channels (/v3/history/sub-key/{sub}/channel/{channels}?max=), presence heartbeat and leave. Each
 * message published on a channel is delivered to every subscriber of it; a subscribe waits (up to
 * 20 s) for the first message after its timetoken. Access is granted per auth key (the library's
 * auth key or token) to channel patterns, as the access manager does: other channels answer 403.
 * The captioning service (/v1/captioning/meetings/{meetingGuid}/start|stop|notification, with a
 * meeting token of that meeting) grants a key for the meeting's caption channel while captioning
 * runs; the captioner's words are published with {@link #publishCaption}. The presence token
 * (/v1/token-exchange/accesstoken, then /api/v1/presence/token) grants a signed-in user's token
 * the presence channels of their enterprise.
 */
public final class PubNubService {

    public static final String SUBSCRIBE_KEY = "sub-c-local";
    public static final String PUBLISH_KEY = "pub-c-local";
    private static final long HOLD_MILLIS = 20_000;

    private final ServerState state;
    /** Every message published, in timetoken order. */
    private final List<Message> messages = new ArrayList<>();
    /** Auth key -> the channels (patterns) it may read and write. */
    private final Map<String, Pattern> grants = new LinkedHashMap<>();
    /** Meeting guid -> its caption channel, while captioning runs. */
    private final Map<String, String> captioning = new LinkedHashMap<>();
    /** Presence JWTs -> user id. */
    private final Map<String, Long> jwts = new LinkedHashMap<>();
    /** Channel -> uuids present (heartbeat, subscribe; gone on leave). */
    private final Map<String, List<String>> present = new LinkedHashMap<>();
    private long lastTimetoken;

    private static final class Message {
        long timetoken;
        String channel;
        JsonElement payload;
        String publisher;
        boolean stored;
    }

    PubNubService(ServerState state) {
        this.state = state;
    }

    /** A new timetoken: 100 ns units since the epoch, strictly increasing. */
    private synchronized long timetoken() {
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10_000L);
        return lastTimetoken;
    }

    /** Publishes a message on a channel as a publisher with the service's own keys would; returns its timetoken. */
    public long publish(String channel, JsonElement payload, String publisher, boolean store) {
        Message m = new Message();
        m.channel = channel;
        m.payload = payload;
        m.publisher = publisher;
        m.stored = store;
        synchronized (this) {
            m.timetoken = timetoken();
            messages.add(m);
            notifyAll();
        }
        return m.timetoken;
    }

    /** The payload last published on a channel, or null when none was. */
    public synchronized JsonElement lastMessage(String channel) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).channel.equals(channel)) return messages.get(i).payload;
        }
        return null;
    }

    /** The captioner's words in a meeting: a transcript message on its caption channel (interim, as spoken). */
    public long publishCaption(String meetingGuid, String transcript) {
        JsonObject body = new JsonObject();
        body.addProperty("duration", 0.0);
        body.addProperty("groupGuId", meetingGuid);
        body.addProperty("info", "");
        body.addProperty("interim", true);
        body.addProperty("source", "captioner");
        body.addProperty("time", System.currentTimeMillis());
        body.addProperty("transcript", transcript);
        JsonObject message = new JsonObject();
        message.add("body", body);
        message.addProperty("type", "transcript");
        return publish(captionChannel(meetingGuid), message, "captioner", false);
    }

    /** The caption channel of a meeting. */
    public static String captionChannel(String meetingGuid) {
        return "cc." + meetingGuid;
    }

    /** Whether captioning of the meeting was started and not stopped. */
    public synchronized boolean captioning(String meetingGuid) {
        return captioning.containsKey(meetingGuid);
    }

    /** The uuids present on a channel (subscribed or heartbeating, not left). */
    public synchronized List<String> hereNow(String channel) {
        return new ArrayList<>(present.getOrDefault(channel, new ArrayList<>()));
    }

    /** Withdraws an auth key, as when a token expires: its calls then answer 403. */
    public synchronized void revoke(String authKey) {
        grants.remove(authKey);
    }

    private synchronized String grant(Pattern channels) {
        String key = UUID.randomUUID().toString().replace("-", "");
        grants.put(key, channels);
        return key;
    }

    /** Answers the request if its path is one of this service's; false otherwise. */
    boolean handle(HttpExchange exchange, byte[] body) throws IOException {
        // A base URL ending in "/" gives "//path", which URI reads as an authority: that is the first segment.
        java.net.URI uri = exchange.getRequestURI();
        String path = (uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getRawPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher m;
        if (path.equals("/time/0")) {
            JsonArray t = new JsonArray();
            t.add(timetoken());
            send(exchange, 200, t);
        } else if ((m = Pattern.compile("/v2/subscribe/([^/]+)/([^/]+)/0").matcher(path)).matches()) {
            List<String> channels = channels(m.group(2));
            if (denied(exchange, query, m.group(1), channels)) {
                return true;
            }
            here(channels, query.get("uuid"), true);
            send(exchange, 200, subscribe(channels, Long.parseLong(query.getOrDefault("tt", "0"))));
        } else if ((m = Pattern.compile("/publish/([^/]+)/([^/]+)/0/([^/]+)/0(/(.*))?").matcher(path)).matches()) {
            List<String> channel = channels(m.group(3));
            if (!PUBLISH_KEY.equals(m.group(1))) {
                send(exchange, 400, error(400, "Invalid Key"));
            } else if (!denied(exchange, query, m.group(2), channel)) {
                String json = m.group(5) != null ? dec(m.group(5)) : new String(body, StandardCharsets.UTF_8);
                long tt = publish(channel.get(0), JsonParser.parseString(json), query.get("uuid"), !"0".equals(query.get("store")));
                JsonArray r = new JsonArray();
                r.add(1);
                r.add("Sent");
                r.add(String.valueOf(tt));
                send(exchange, 200, r);
            }
        } else if ((m = Pattern.compile("/v3/history/sub-key/([^/]+)/channel/([^/]+)").matcher(path)).matches()) {
            List<String> channels = channels(m.group(2));
            if (!denied(exchange, query, m.group(1), channels)) {
                send(exchange, 200, history(channels, Integer.parseInt(query.getOrDefault("max", "25"))));
            }
        } else if ((m = Pattern.compile("/v2/presence/sub-key/([^/]+)/channel/([^/]+)/(heartbeat|leave)").matcher(path)).matches()) {
            here(channels(m.group(2)), query.get("uuid"), m.group(3).equals("heartbeat"));
            JsonObject r = new JsonObject();
            r.addProperty("status", 200);
            r.addProperty("message", "OK");
            r.addProperty("service", "Presence");
            send(exchange, 200, r);
        } else if ((m = Pattern.compile("/v1/captioning/meetings/([^/]+)/(start|stop|notification)").matcher(path)).matches()) {
            captioning(exchange, m.group(1), m.group(2));
        } else if (path.equals("/v1/token-exchange/accesstoken")) {
            JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            ServerState.Token t = state.valid(request.has("token") && !request.get("token").isJsonNull() ? request.get("token").getAsString() : null);
            if (t == null || t.userId == 0) {
                send(exchange, 401, error(401, "Invalid token"));
                return true;
            }
            String jwt = UUID.randomUUID().toString().replace("-", "");
            synchronized (this) {
                jwts.put(jwt, t.userId);
            }
            JsonObject r = new JsonObject();
            r.addProperty("token", jwt);
            r.addProperty("expiresIn", "3600");
            send(exchange, 200, r);
        } else if (path.equals("/api/v1/presence/token")) {
            Long userId;
            synchronized (this) {
                userId = jwts.get(bearer(exchange));
            }
            ServerState.Account a = userId == null ? null : state.accounts.get(userId);
            if (a == null) {
                send(exchange, 401, error(401, "Invalid token"));
                return true;
            }
            JsonObject r = new JsonObject();
            r.addProperty("pnToken", grant(Pattern.compile("[^.]+\\.e_" + a.enterpriseId + "\\.u_\\d+")));
            r.addProperty("publishKey", PUBLISH_KEY);
            r.addProperty("subscribeKey", SUBSCRIBE_KEY);
            r.addProperty("expiresInMins", 60);
            send(exchange, 200, r);
        } else {
            return false;
        }
        return true;
    }

    /** Start, stop or read the caption channel of a meeting, with a meeting token of that meeting. */
    private void captioning(HttpExchange exchange, String meetingGuid, String action) throws IOException {
        ServerState.Token t = state.valid(bearer(exchange));
        if (t == null || t.meetingId == null || !meetingGuid.endsWith("-" + t.meetingId)) {
            send(exchange, 401, error(401, "Invalid or expired meeting token"));
            return;
        }
        synchronized (this) {
            if (action.equals("start")) {
                captioning.put(meetingGuid, captionChannel(meetingGuid));
            } else if (action.equals("stop")) {
                captioning.remove(meetingGuid);
            } else if (!captioning.containsKey(meetingGuid)) {
                send(exchange, 404, error(404, "Captioning is not running"));
                return;
            }
        }
        if (!action.equals("notification")) {
            send(exchange, 200, null);
            return;
        }
        JsonObject keys = new JsonObject();
        keys.addProperty("authKey", grant(Pattern.compile(Pattern.quote(captionChannel(meetingGuid)))));
        keys.addProperty("subscribeKey", SUBSCRIBE_KEY);
        JsonArray names = new JsonArray();
        names.add(captionChannel(meetingGuid));
        JsonObject r = new JsonObject();
        r.add("pubnub", keys);
        r.add("channelNames", names);
        send(exchange, 200, r);
    }

    /** Messages on the channels after the timetoken; waits for one when there are none (0: the current timetoken only). */
    private JsonObject subscribe(List<String> channels, long since) {
        JsonArray found = new JsonArray();
        long next;
        synchronized (this) {
            long until = System.currentTimeMillis() + HOLD_MILLIS;
            next = since == 0 ? timetoken() : since;
            while (since != 0) {
                for (Message m : messages) {
                    if (m.timetoken > since && channels.contains(m.channel)) {
                        JsonObject p = new JsonObject();
                        p.addProperty("t", String.valueOf(m.timetoken));
                        p.addProperty("r", 1);
                        JsonObject o = new JsonObject();
                        o.addProperty("a", "1");
                        o.addProperty("f", 0);
                        o.addProperty("i", m.publisher);
                        o.add("p", p);
                        o.addProperty("k", SUBSCRIBE_KEY);
                        o.addProperty("c", m.channel);
                        o.add("d", m.payload);
                        found.add(o);
                        next = m.timetoken;
                    }
                }
                long left = until - System.currentTimeMillis();
                if (found.size() > 0 || left <= 0) {
                    break;
                }
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("t", String.valueOf(next));
        t.addProperty("r", 1);
        JsonObject r = new JsonObject();
        r.add("t", t);
        r.add("m", found);
        return r;
    }

    /** The last max stored messages of each channel, oldest first. */
    private synchronized JsonObject history(List<String> channels, int max) {
        JsonObject byChannel = new JsonObject();
        for (String channel : channels) {
            JsonArray items = new JsonArray();
            for (Message m : messages) {
                if (m.stored && m.channel.equals(channel)) {
                    JsonObject item = new JsonObject();
                    item.add("message", m.payload);
                    item.addProperty("timetoken", String.valueOf(m.timetoken));
                    item.addProperty("uuid", m.publisher);
                    items.add(item);
                }
            }
            while (items.size() > max) {
                items.remove(0);
            }
            if (items.size() > 0) {
                byChannel.add(channel, items);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", 200);
        r.addProperty("error", false);
        r.addProperty("error_message", "");
        r.add("channels", byChannel);
        return r;
    }

    private synchronized void here(List<String> channels, String uuid, boolean here) {
        for (String channel : channels) {
            List<String> uuids = present.computeIfAbsent(channel, k -> new ArrayList<>());
            uuids.remove(uuid);
            if (here && uuid != null) {
                uuids.add(uuid);
            }
        }
    }

    /** Answers 400 for another subscribe key and 403 for channels the request's auth key may not use. */
    private boolean denied(HttpExchange exchange, Map<String, String> query, String subscribeKey, List<String> channels) throws IOException {
        if (!SUBSCRIBE_KEY.equals(subscribeKey)) {
            send(exchange, 400, error(400, "Invalid Subscribe Key"));
            return true;
        }
        Pattern allowed;
        synchronized (this) {
            allowed = grants.get(query.get("auth"));
        }
        List<String> refused = new ArrayList<>();
        for (String channel : channels) {
            if (allowed == null || !allowed.matcher(channel).matches()) {
                refused.add(channel);
            }
        }
        if (refused.isEmpty()) {
            return false;
        }
        JsonObject r = error(403, "Forbidden");
        JsonObject payload = new JsonObject();
        JsonArray names = new JsonArray();
        refused.forEach(names::add);
        payload.add("channels", names);
        r.add("payload", payload);
        r.addProperty("service", "Access Manager");
        send(exchange, 403, r);
        return true;
    }

    private static JsonObject error(int status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("error", true);
        r.addProperty("message", message);
        return r;
    }

    private static String bearer(HttpExchange exchange) {
        String value = exchange.getRequestHeaders().getFirst("Authorization");
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] words = value.trim().split("\\s+");
        return words[words.length - 1];
    }

    private static List<String> channels(String raw) {
        List<String> r = new ArrayList<>();
        for (String c : dec(raw).split(",")) {
            if (!c.isEmpty()) {
                r.add(c);
            }
        }
        return r;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
            }
        }
        return q;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        if (json == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] out = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
