package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for the chat back end the messaging SDK talks to (account service "AMS", group and sync
 * services), served over HTTP on its own loopback port. Chats and messages live in memory. A device
 * enrolls with the user's app token (bjToken header) and gets a device password; every other call
 * answers 401 until it carries Basic email:password of an enrolled device. Members are subscriber ids
 * ("sub-" + user id). Paths and JSON follow com.pelvatix.messaging.core.ams.AmsApi, core.ott.group.GroupApi
 * and core.ott.sync.SyncApi with their models. Its MQTT broker (3.1.1, QoS 0 and 1) on its own loopback
 * port takes enrolled devices (email, device password) on the topic the SDK's MQTT client subscribes
 * and publishes to (core.mqtt.MqttConnectionManager). What a device publishes there goes to the
 * service, not to the topic's other subscribers; the service pushes its own sync payloads (server id
 * and time, the fields core.sync.SyncManager reads) to the devices of the users they are for.
 */
public final class MessagingService {

    private final ServerState state;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** Device passwords -> user id. */
    private final Map<String, Long> devices = new LinkedHashMap<>();
    /** Chats by group id: {id, members, creatorId, createdTime, updatedTime, name?, channel?, private?}. */
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    /** Each chat's messages in the order they came, as sync objects. */
    private final Map<String, List<JsonObject>> messages = new LinkedHashMap<>();
    /** Each user's muted group ids and the time they were last set (the subscriber record's updatedTime). */
    private final Map<Long, JsonArray> muted = new LinkedHashMap<>();
    private final Map<Long, Long> mutedTime = new LinkedHashMap<>();
    /** Uploaded files by media id (the upload and download URLs a device is handed). */
    private final Map<String, byte[]> media = new LinkedHashMap<>();
    /** The GIF service the chat's GIF picker searches (served on the local server's TLS listener). */
    private final GifService gifs = new GifService();
    private HttpServer http;
    private ServerSocket mqtt;
    /** The devices connected to the MQTT broker (each signed in). */
    private final List<Device> connected = new CopyOnWriteArrayList<>();
    static final String TOPIC = "VirtualTopic/Broker/Message";

    MessagingService(ServerState state) {
        this.state = state;
    }

    void start(ExecutorService executor) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        mqtt = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        executor.execute(() -> {
            while (!mqtt.isClosed()) {
                try {
                    Socket s = mqtt.accept();
                    executor.execute(() -> serve(s));
                } catch (IOException | RejectedExecutionException e) { // closed, or the server stopped after the accept
                    return;
                }
            }
        });
    }

    void stop() {
        if (http != null) {
            http.stop(0);
        }
        try {
            if (mqtt != null) {
                mqtt.close();
            }
            for (Device d : connected) {
                d.socket.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** The MQTT broker's address (the SDK's mqtt base URL). */
    public String mqttUrl() {
        return "tcp://127.0.0.1:" + mqtt.getLocalPort();
    }

    /** Base URL with a trailing slash (the SDK's api and sync base URL). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static String subscriber(long userId) {
        return "sub-" + userId;
    }

    /** The GIF service: the GIFs the chat's GIF picker finds. */
    public GifService gifs() {
        return gifs;
    }

    /** Turns messaging on for the account: the account features (messaging, file sharing, GIFs) and its messaging provisioning. */
    public synchronized void provision(long userId) {
        ServerState.Account a = state.accounts.get(userId);
        a.features.put("ucaas_mobile_android_messaging_v2", true);
        a.features.put("ucaas_messaging_file_sharing", true);
        a.features.put("ucaas_messaging_giphy", true);
        a.provisioned.put("messaging", UUID.randomUUID().toString());
    }

    /** A chat of the given users (the first is its creator); returns its group id. */
    public synchronized String addChat(String name, long... userIds) {
        JsonArray members = new JsonArray();
        for (long id : userIds) {
            members.add(subscriber(id));
        }
        return createGroup(subscriber(userIds[0]), members, name, false, false).get("id").getAsString();
    }

    /** A text message from a user into a chat, as the server stores a sent message (text Base64 on the wire). */
    public synchronized JsonObject addMessage(String groupId, long fromUserId, String text) {
        // As the sender's device does, the message carries the client's own message id.
        return store(groupId, subscriber(fromUserId), Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)),
                UUID.randomUUID().toString(), "TextMessage", null);
    }

    /** A public channel of the given users (the first is its creator and admin); returns its group id. */
    public synchronized String addChannel(String name, long... userIds) {
        JsonArray members = new JsonArray();
        for (long id : userIds) {
            members.add(subscriber(id));
        }
        return createGroup(subscriber(userIds[0]), members, name, true, false).get("id").getAsString();
    }

    /** The group ids a user has muted. */
    public synchronized JsonArray muted(long userId) {
        return muted.getOrDefault(userId, new JsonArray());
    }

    /** An uploaded file's bytes by its download URL. */
    public synchronized byte[] media(String url) {
        return media.get(url.substring(url.lastIndexOf('/') + 1));
    }

    public synchronized List<JsonObject> messages(String groupId) {
        return new ArrayList<>(messages.getOrDefault(groupId, new ArrayList<>()));
    }

    public synchronized List<JsonObject> chats() {
        return new ArrayList<>(groups.values());
    }

    private JsonObject createGroup(String creator, JsonArray members, String name, boolean channel, boolean isPrivate) {
        long now = System.currentTimeMillis();
        JsonObject g = new JsonObject();
        g.addProperty("id", UUID.randomUUID().toString());
        g.add("members", members);
        g.addProperty("creatorId", creator);
        g.addProperty("createdTime", now);
        g.addProperty("updatedTime", now);
        if (name != null) {
            g.addProperty("name", name);
        }
        if (channel) {
            g.addProperty("channel", true);
            g.addProperty("private", isPrivate);
            JsonArray admins = new JsonArray();
            admins.add(creator);
            g.add("adminIds", admins);
        }
        groups.put(g.get("id").getAsString(), g);
        messages.put(g.get("id").getAsString(), new ArrayList<>());
        return g;
    }

    private JsonObject store(String groupId, String sender, String text, String clientMsgId, String type, JsonElement payload) {
        JsonObject g = groups.get(groupId);
        JsonObject m = new JsonObject();
        m.addProperty("id", UUID.randomUUID().toString());
        m.addProperty("createdTime", System.currentTimeMillis());
        m.addProperty("groupId", groupId);
        m.addProperty("senderId", sender);
        if (clientMsgId != null) {
            m.addProperty("clientMsgId", clientMsgId);
        }
        JsonArray recipients = new JsonArray();
        g.getAsJsonArray("members").forEach(s -> {
            if (!s.getAsString().equals(sender)) {
                recipients.add(s);
            }
        });
        m.add("recipients", recipients);
        m.addProperty("text", text);
        m.addProperty("type", type);
        if (payload != null) {
            m.add("payload", payload);
        }
        messages.get(groupId).add(m);
        g.addProperty("updatedTime", m.get("createdTime").getAsLong());
        push(type, m, g.getAsJsonArray("members"));
        return m;
    }

    /**
     * A device's publish (SendPayload {type, object}), which the service takes and no other device gets: a text
     * or media message (object {groupId, text, clientMsgId, payload}) is stored, and its sender gets its sent
     * receipt; delivered and read events (messageIds, timeOfLastMsgSeen) and typing go on to the chat's other
     * members, from the sender; a message its sender deletes for all (PurgeMessageEvent {groupId, messageIds}) is
     * removed.
     */
    private synchronized void published(ServerState.Account a, String topic, String body) {
        JsonObject p = JsonParser.parseString(body).getAsJsonObject();
        JsonObject o = p.getAsJsonObject("object");
        String type = ServerState.str(p, "type");
        JsonObject g = groups.get(ServerState.str(o, "groupId"));
        String sub = subscriber(a.id);
        if (!TOPIC.equals(topic) || o.has("id") || g == null
                || !g.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(sub))) {
            return;
        }
        if ("TextMessage".equals(type) || "MediaMessage".equals(type)) {
            JsonObject m = store(g.get("id").getAsString(), sub, ServerState.str(o, "text"), ServerState.str(o, "clientMsgId"), type, o.get("payload"));
            JsonObject receipt = new JsonObject();
            receipt.addProperty("id", UUID.randomUUID().toString());
            receipt.addProperty("createdTime", System.currentTimeMillis());
            receipt.addProperty("groupId", g.get("id").getAsString());
            receipt.addProperty("clientMsgId", ServerState.str(o, "clientMsgId"));
            receipt.addProperty("sentMsgId", m.get("id").getAsString());
            receipt.addProperty("sentMsgTime", m.get("createdTime").getAsLong());
            JsonArray sender = new JsonArray();
            sender.add(sub);
            push("SentReceiptEvent", receipt, sender);
        } else if ("MsgDeliveredEvent".equals(type) || "ReadConversationEvent".equals(type) || "TypingIndicatorEvent".equals(type)) {
            JsonObject event = o.deepCopy();
            event.addProperty("id", UUID.randomUUID().toString());
            event.addProperty("createdTime", System.currentTimeMillis());
            event.addProperty("senderId", sub);
            JsonArray others = g.getAsJsonArray("members").deepCopy();
            others.remove(new com.google.gson.JsonPrimitive(sub));
            push(type, event, others);
        } else if ("PurgeMessageEvent".equals(type)) {
            JsonArray ids = o.getAsJsonArray("messageIds");
            messages.get(g.get("id").getAsString()).removeIf(m -> ids.contains(m.get("id"))
                    && m.get("senderId").getAsString().equals(sub));
        }
    }

    /** Pushes a sync payload {type, object} on the topic to the connected devices of these subscribers. */
    private void push(String type, JsonObject object, JsonArray subscribers) {
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.add("object", object);
        byte[] topic = TOPIC.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream publish = new ByteArrayOutputStream();
        publish.write(topic.length >> 8);
        publish.write(topic.length);
        publish.writeBytes(topic);
        publish.writeBytes(gson.toJson(p).getBytes(StandardCharsets.UTF_8));
        for (Device d : connected) {
            if (subscribers.contains(new com.google.gson.JsonPrimitive(subscriber(d.account.id)))) {
                try {
                    d.send(0x30, publish.toByteArray());
                } catch (IOException gone) {
                    // The device's connection ends.
                }
            }
        }
    }

    /**
     * One device's MQTT connection: it signs in (CONNECT with its email and device password, refused
     * otherwise), subscribes, publishes (each acknowledged at QoS 1, then handed to the service) and pings.
     */
    private void serve(Socket socket) {
        Device d = new Device(socket);
        try (socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            for (int head; (head = in.read()) >= 0; ) {
                int length = 0;
                for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7) {
                    b = in.readUnsignedByte();
                    length |= (b & 0x7F) << shift;
                }
                DataInputStream packet = new DataInputStream(new ByteArrayInputStream(in.readNBytes(length)));
                int type = head >> 4;
                if (type == 1) {
                    // Protocol name and level, flags, keep-alive, client id, the will's topic and message, user name, password.
                    utf(packet);
                    packet.readUnsignedByte();
                    int flags = packet.readUnsignedByte();
                    packet.readUnsignedShort();
                    utf(packet);
                    if ((flags & 0x04) != 0) {
                        utf(packet);
                        utf(packet);
                    }
                    String user = (flags & 0x80) != 0 ? utf(packet) : null;
                    String password = (flags & 0x40) != 0 ? utf(packet) : null;
                    d.account = user == null || password == null ? null : device(user, password);
                    // CONNACK: accepted, or refused for a bad user name or password (4).
                    d.send(0x20, new byte[] {0, (byte) (d.account == null ? 4 : 0)});
                    if (d.account == null) {
                        return;
                    }
                    connected.add(d);
                } else if (d.account == null) {
                    return;
                } else if (type == 8) {
                    // SUBACK: each topic granted at QoS 0, the QoS of the service's pushes.
                    ByteArrayOutputStream ack = new ByteArrayOutputStream();
                    ack.writeBytes(packet.readNBytes(2));
                    while (packet.available() > 0) {
                        utf(packet);
                        packet.readUnsignedByte();
                        ack.write(0);
                    }
                    d.send(0x90, ack.toByteArray());
                } else if (type == 3) {
                    String topic = utf(packet);
                    if ((head & 0x06) != 0) {
                        // PUBACK with the publish's packet id.
                        d.send(0x40, packet.readNBytes(2));
                    }
                    published(d.account, topic, new String(packet.readAllBytes(), StandardCharsets.UTF_8));
                } else if (type == 12) {
                    d.send(0xD0, new byte[0]);
                } else if (type == 14) {
                    return;
                }
            }
        } catch (IOException e) {
            // The connection ends.
        } finally {
            connected.remove(d);
        }
    }

    private static String utf(DataInputStream in) throws IOException {
        return new String(in.readNBytes(in.readUnsignedShort()), StandardCharsets.UTF_8);
    }

    /** A device's connection to the MQTT broker and the account it signed in as. */
    private static final class Device {
        final Socket socket;
        ServerState.Account account;

        Device(Socket socket) {
            this.socket = socket;
        }

        /** Writes one packet: its type and flags, its remaining length, its body. */
        synchronized void send(int head, byte[] body) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(head);
            int n = body.length;
            do {
                out.write((n > 127 ? 0x80 : 0) | (n & 0x7F));
                n >>>= 7;
            } while (n > 0);
            out.write(body);
            out.flush();
        }
    }

    /** The account of an enrolled device by its email and device password (any of its devices when null). */
    private synchronized ServerState.Account device(String email, String password) {
        for (Map.Entry<String, Long> d : devices.entrySet()) {
            ServerState.Account a = state.accounts.get(d.getValue());
            if ((password == null || d.getKey().equals(password)) && a != null && a.email.equals(email)) {
                return a;
            }
        }
        return null;
    }

    /** DeviceCredentials of a user: subscriber record, its devices and the chats it is in. */
    private JsonObject credentials(ServerState.Account a, String password) {
        String sub = subscriber(a.id);
        JsonObject r = new JsonObject();
        r.addProperty("id", sub);
        r.addProperty("createdTime", System.currentTimeMillis());
        r.addProperty("provisioned", true);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> d : devices.entrySet()) {
            if (d.getValue() == a.id && (password == null || d.getKey().equals(password))) {
                JsonObject device = new JsonObject();
                device.addProperty("deviceid", "device-" + a.id);
                device.addProperty("deviceName", "Android");
                device.addProperty("password", d.getKey());
                device.addProperty("prefix", sub);
                long expiry = System.currentTimeMillis() + 86_400_000L;
                device.addProperty("renewAfterTime", expiry);
                device.addProperty("expiredTime", expiry);
                list.add(device);
            }
        }
        r.add("devices", list);
        r.add("mutedGroups", muted(a.id));
        r.add("subscribedGroups", groupIdsOf(sub));
        r.addProperty("primaryAmsSyncBaseUri", url());
        r.addProperty("email", a.email);
        r.addProperty("name", a.fullName());
        r.addProperty("enterpriseId", String.valueOf(a.enterpriseId));
        r.add("ralnoren", bjUser(a));
        r.addProperty("updatedTime", mutedTime.getOrDefault(a.id, System.currentTimeMillis()));
        return r;
    }

    private JsonObject bjUser(ServerState.Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", a.id);
        u.addProperty("enterpriseId", String.valueOf(a.enterpriseId));
        u.addProperty("firstName", a.firstName);
        u.addProperty("lastName", a.lastName);
        return u;
    }

    private JsonArray groupIdsOf(String sub) {
        JsonArray ids = new JsonArray();
        for (JsonObject g : groups.values()) {
            if (g.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(sub))) {
                ids.add(g.get("id").getAsString());
            }
        }
        return ids;
    }

    /** SyncProfiles {id, profile {id, email, ralnoren}} of a subscriber id; null for an unknown one. */
    private JsonObject profile(String sub) {
        ServerState.Account a = sub.startsWith("sub-") ? state.accounts.get(Long.parseLong(sub.substring(4))) : null;
        if (a == null) {
            return null;
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", sub);
        p.addProperty("email", a.email);
        p.add("ralnoren", bjUser(a));
        JsonObject r = new JsonObject();
        r.addProperty("id", sub);
        r.add("profile", p);
        return r;
    }

    private JsonArray profiles(JsonArray subs) {
        JsonArray r = new JsonArray();
        subs.forEach(s -> {
            JsonObject p = profile(s.getAsString());
            if (p != null) {
                r.add(p);
            }
        });
        return r;
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized Object route(String method, String path, HttpExchange ex, String body) {
        if (method.equals("POST") && path.equals("/api/v1/ucaas/enroll/device")) {
            ServerState.Token t = state.valid(ex.getRequestHeaders().getFirst("bjToken"));
            JsonObject req = JsonParser.parseString(body).getAsJsonObject();
            if (t == null || t.userId == 0 || !String.valueOf(t.userId).equals(ServerState.str(req, "userId"))) {
                return 401;
            }
            ServerState.Account a = state.accounts.get(t.userId);
            if (!a.provisioned.containsKey("messaging")) {
                return 403;
            }
            String password = UUID.randomUUID().toString().replace("-", "");
            devices.put(password, a.id);
            return credentials(a, password);
        }
        if (path.startsWith("/media/")) {
            // The upload and download URLs work without the device's credentials, as signed storage URLs do.
            if (method.equals("PUT")) {
                media.put(path.substring(7), body.getBytes(StandardCharsets.ISO_8859_1));
                return new JsonObject();
            }
            return media.containsKey(path.substring(7)) ? media.get(path.substring(7)) : 404;
        }
        ServerState.Account a = caller(ex);
        if (a == null) {
            return 401;
        }
        String sub = subscriber(a.id);
        if (method.equals("GET") && path.equals("/api/v1/ucaas/subscriber")) {
            return credentials(a, null);
        }
        if (method.equals("PUT") && path.equals("/api/v1/ucaas/subscriber")) {
            muted.put(a.id, JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("mutedGroups"));
            mutedTime.put(a.id, System.currentTimeMillis());
            return credentials(a, null);
        }
        if (method.equals("GET") && path.equals("/api/v1/ucaas/config")) {
            // The company's chat settings: sent messages may be deleted; files of the usual types up to 10 MB are shared.
            return JsonParser.parseString("{\"chatSettings\":{\"enabled\":true,\"deleteSentMessage\":true},\"fileSharingSettings\":"
                    + "{\"enabled\":true,\"fileSize\":10,\"allowedFileTypes\":[\".jpg\",\".png\",\".gif\",\".pdf\",\".txt\"]}}");
        }
        if (method.equals("PUT") && path.equals("/mediahandler")) {
            String id = UUID.randomUUID().toString();
            JsonObject r = new JsonObject();
            r.addProperty("uploadURL", url() + "media/" + id);
            r.addProperty("downloadURL", url() + "media/" + id);
            return r;
        }
        if (method.equals("DELETE") && path.startsWith("/group/") && path.endsWith("/leave")) {
            JsonObject g = groups.get(path.substring(7, path.length() - 6));
            return g != null && g.getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive(sub)) ? new JsonObject() : 404;
        }
        if (method.equals("GET") && path.equals("/group")) {
            JsonArray list = new JsonArray();
            groupIdsOf(sub).forEach(id -> {
                JsonObject o = new JsonObject();
                o.addProperty("groupId", id.getAsString());
                list.add(o);
            });
            JsonObject r = new JsonObject();
            r.add("object", list);
            r.addProperty("lastSyncTime", System.currentTimeMillis());
            return r;
        }
        if (method.equals("POST") && path.equals("/group/all")) {
            JsonArray info = new JsonArray();
            JsonArray members = new JsonArray();
            for (JsonElement id : JsonParser.parseString(body).getAsJsonArray()) {
                JsonObject g = groups.get(id.getAsString());
                if (g != null && g.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(sub))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", id.getAsString());
                    o.add("group", g);
                    info.add(o);
                    g.getAsJsonArray("members").forEach(m -> {
                        if (!members.contains(m)) {
                            members.add(m);
                        }
                    });
                }
            }
            JsonObject r = new JsonObject();
            r.add("groupInfo", info);
            r.add("memberInfo", profiles(members));
            return r;
        }
        if (method.equals("POST") && path.equals("/subscriber/all")) {
            return profiles(JsonParser.parseString(body).getAsJsonArray());
        }
        if (method.equals("POST") && path.equals("/group/v2")) {
            JsonObject req = JsonParser.parseString(body).getAsJsonObject();
            JsonArray members = new JsonArray();
            members.add(sub);
            for (JsonElement m : req.getAsJsonArray("members")) {
                String s = subscriber(m.getAsLong());
                if (state.accounts.get(m.getAsLong()) == null) {
                    return 404;
                }
                if (!members.contains(new com.google.gson.JsonPrimitive(s))) {
                    members.add(s);
                }
            }
            boolean channel = req.has("channel") && req.get("channel").getAsBoolean();
            JsonObject g = createGroup(sub, members, ServerState.str(req, "name"), channel,
                    req.has("private") && req.get("private").getAsBoolean());
            if (req.has("description")) {
                g.add("description", req.get("description"));
            }
            JsonObject group = g.deepCopy();
            group.add("profiles", profiles(members));
            JsonObject o = new JsonObject();
            o.addProperty("id", UUID.randomUUID().toString());
            o.addProperty("senderId", sub);
            JsonArray recipients = members.deepCopy();
            recipients.remove(new com.google.gson.JsonPrimitive(sub));
            o.add("recipients", recipients);
            o.addProperty("createdTime", g.get("createdTime").getAsLong());
            o.addProperty("groupId", g.get("id").getAsString());
            o.add("group", group);
            JsonObject event = new JsonObject();
            event.addProperty("type", "CreateGroupEvent");
            event.add("object", o);
            JsonArray r = new JsonArray();
            r.add(event);
            return r;
        }
        if (method.equals("PUT") && path.equals("/group/v2")) {
            // A member adds users (ids) to a channel, or renames it or changes its description: the channel holds
            // them; the answer is the group's update event with the fields changed (1 name, 9 description, 2 members).
            JsonObject req = JsonParser.parseString(body).getAsJsonObject();
            JsonObject g = groups.get(ServerState.str(req, "id"));
            if (g == null || !g.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(sub))) {
                return 404;
            }
            JsonArray added = new JsonArray();
            for (JsonElement m : req.has("membersAdded") ? req.getAsJsonArray("membersAdded") : new JsonArray()) {
                if (state.accounts.get(m.getAsLong()) == null) {
                    return 404;
                }
                if (!g.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(subscriber(m.getAsLong())))) {
                    g.getAsJsonArray("members").add(subscriber(m.getAsLong()));
                    added.add(subscriber(m.getAsLong()));
                }
            }
            JsonArray changed = new JsonArray();
            for (String field : new String[] {"name", "description"}) {
                if (req.has(field)) {
                    g.add(field, req.get(field));
                    changed.add(field.equals("name") ? 1 : 9);
                }
            }
            if (req.has("membersAdded")) {
                changed.add(2);
            }
            g.addProperty("updatedTime", System.currentTimeMillis());
            JsonObject group = g.deepCopy();
            group.add("membersAdded", added);
            group.add("profiles", profiles(added));
            JsonObject o = new JsonObject();
            o.addProperty("id", UUID.randomUUID().toString());
            o.addProperty("senderId", sub);
            o.add("recipients", g.getAsJsonArray("members").deepCopy());
            o.addProperty("createdTime", g.get("updatedTime").getAsLong());
            o.addProperty("groupId", g.get("id").getAsString());
            o.add("changedFields", changed);
            o.add("group", group);
            JsonObject event = new JsonObject();
            event.addProperty("type", "GroupUpdateEvent");
            event.add("object", o);
            JsonArray r = new JsonArray();
            r.add(event);
            return r;
        }
        if (method.equals("POST") && path.equals("/messageByGroup")) {
            JsonObject req = JsonParser.parseString(body).getAsJsonObject();
            JsonObject g = groups.get(ServerState.str(req, "groupId"));
            if (g == null || !g.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(sub))) {
                return 404;
            }
            long before = req.has("startTime") ? req.get("startTime").getAsLong() : Long.MAX_VALUE;
            int count = req.has("number") ? req.get("number").getAsInt() : Integer.MAX_VALUE;
            List<JsonObject> list = messages.get(g.get("id").getAsString());
            JsonArray out = new JsonArray();
            // The newest messages older than startTime, newest first.
            for (int i = list.size() - 1; i >= 0 && out.size() < count; i--) {
                if (list.get(i).get("createdTime").getAsLong() < before) {
                    JsonObject m = new JsonObject();
                    m.addProperty("type", list.get(i).get("type").getAsString());
                    m.add("object", list.get(i));
                    out.add(m);
                }
            }
            JsonObject r = new JsonObject();
            r.add("messages", out);
            return r;
        }
        if (method.equals("GET") && path.startsWith("/changeSince/")) {
            // No change events are kept: every change reaches the client through a restore.
            JsonObject r = new JsonObject();
            r.add("events", new JsonArray());
            long now = System.currentTimeMillis();
            r.addProperty("lastEventTimeStr", now);
            r.addProperty("lastSyncTime", now);
            r.addProperty("lastSyncTimeRegion", "local");
            r.addProperty("lastSyncTimeShift", 0);
            return r;
        }
        return 404;
    }

    /** The account of an enrolled device named by Basic email:password; null otherwise. */
    private ServerState.Account caller(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return null;
        }
        String[] pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        Long userId = pair.length == 2 ? devices.get(pair[1]) : null;
        ServerState.Account a = userId == null ? null : state.accounts.get(userId);
        return a != null && a.email.equals(pair[0]) ? a : null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            Object reply;
            try {
                reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex,
                        buf.toString(ex.getRequestURI().getPath().startsWith("/media/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                reply = 400;
            }
            if (reply instanceof Integer) {
                if ((Integer) reply == 401) {
                    ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"messaging\"");
                }
                ex.sendResponseHeaders((Integer) reply, -1);
                return;
            }
            byte[] out = reply instanceof byte[] ? (byte[]) reply : gson.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }
}
