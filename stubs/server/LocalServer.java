package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/**
 * Local stand-in for the app's servers (user/account service, meeting service, scheduling and event
 * lists), served over HTTP on the loopback address for tests and the program's start. It keeps its
 * state in a ServerState; sign-in is a password check against the seeded accounts, SSO hands a token for
 * a known account to the app's redirect URI, and no media or push service is run (Google's calendar: CalendarProviders).
 * Paths, methods and JSON bodies follow the app's Retrofit interfaces (com.pelrarex.Base.rest.api,
 * com.ralnoren.core.businesslogic.network.api, com.rensatia.network.api) and their models.
 */
public final class LocalServer {

    private final ServerState state = new ServerState();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final JsonArray dialInNumbers = new JsonArray();
    /** Huddle rooms by beacon key "uuid.major.minor" (major, minor as 4 hex digits) -> the meetings shifted to them. */
    private final Map<String, Map<String, JsonObject>> huddleRooms = new LinkedHashMap<>();
    private final Map<String, Long> huddleTokens = new LinkedHashMap<>();
    private final Map<String, Map<String, JsonObject>> feedback = new LinkedHashMap<>();
    /** Audio mute of each endpoint set through the meeting service, by "meetingId/participantGuid". */
    private final Map<String, Boolean> audioMuted = new LinkedHashMap<>();
    /** Emails invited to each live meeting (by numeric id), in the order the invites came. */
    private final Map<String, List<String>> invites = new LinkedHashMap<>();
    /** The phone numbers each live meeting (by numeric id) was asked to call (call me), as "+code number". */
    private final Map<String, List<String>> calledNumbers = new LinkedHashMap<>();
    /** Each meeting's waiting-room setting (by numeric id), and the admissions its moderators sent ({seamEndpointGuid, status}). */
    private final Map<String, Boolean> waitingRoomOn = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> admissions = new LinkedHashMap<>();
    /** Waiting guests of the SDK's join (seam endpoint guid -> waiting-room token), and meeting tokens of approvals not yet used. */
    private final Map<String, String> waitingTokens = new LinkedHashMap<>();
    private final java.util.Set<String> admitted = new java.util.HashSet<>();
    /** Meetings whose next join lookup is refused as too many requests, with the Retry-After seconds it gives. */
    private final Map<String, Integer> busyJoins = new LinkedHashMap<>();
    /** Each meeting's live polls ({pollId, title, userId, creatorName}), as their moderators started them. */
    private final Map<String, JsonArray> polls = new LinkedHashMap<>();
    /** Each meeting's live interpretation as last started or stopped ({active, languages}). */
    private final Map<String, JsonObject> interpretation = new LinkedHashMap<>();
    /** Each meeting's recording (running or not), as its moderators last started or stopped it. */
    private final Map<String, Boolean> recording = new LinkedHashMap<>();
    /** Live events by sharing URL, event tokens -> event id, and the event calls received. */
    private final Map<String, JsonObject> liveEvents = new LinkedHashMap<>();
    private final Map<String, String> eventTokens = new LinkedHashMap<>();
    /** Event-service tokens issued to a signed-in user (userRole a2m_user, for their event lists), by token -> user id. */
    private final Map<String, Long> userEventTokens = new LinkedHashMap<>();
    private final List<String> eventCalls = new ArrayList<>();
    /** Log packages received by the log upload service (PUT /logupload), by the uploader's email. */
    private final Map<String, List<byte[]>> logUploads = new LinkedHashMap<>();
    /** The calling service's extensions, call records and voicemails of each user. */
    private final Map<Long, String> callingExtensions = new LinkedHashMap<>();
    private final Map<Long, List<JsonObject>> callRecords = new LinkedHashMap<>();
    private final Map<Long, List<JsonObject>> voicemails = new LinkedHashMap<>();
    private EventSocketServer eventSocket;
    private HttpServer http;
    private HttpsServer https;
    private HostProxy hostProxy;
    /** Google's and Microsoft's calendar services at their fixed hosts (on the TLS listener). */
    private final CalendarProviders calendars = new CalendarProviders();
    private ExecutorService executor;
    /** The meeting event service (chat socket), started with the server. */
    private EventService events;
    /** The chat back end of the messaging SDK (its own port). */
    private final MessagingService messaging = new MessagingService(state);
    /** The publish/subscribe network (captions, presence) and the services that grant its keys. */
    public final PubNubService pubNub = new PubNubService(state);
    /** The whiteboard service: boards, each meeting's live board and the board pages. */
    public final Whiteboards whiteboards = new Whiteboards(this);

    public LocalServer() {
        userRoutes();
        meetingRoutes();
        huddleRoutes();
        eventRoutes();
        recordingRoutes();
    }

    /** Starts on a free loopback port. */
    public LocalServer start() throws IOException {
        return start(0);
    }

    public synchronized LocalServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        events = new EventService(state, executor);
        events.roster = this::rosterList;
        events.liveMeeting = id -> state.findMeeting(id).leader.recordingEnabled ? liveUpdate(id) : null;
        events.waitingRoomOn = id -> waitingRoom(state.findMeeting(id));
        http.createContext("/", this::handle);
        http.start();
        https = startTls();
        hostProxy = new HostProxy(https.getAddress().getPort(), executor);
        calendars.serve(https);
        calendars.serve(http); // the Kotlin client's cluster interceptor sends the providers' calls to the cluster's host
        messaging.gifs().serve(https);
        eventSocket = new EventSocketServer(executor);
        messaging.start(executor);
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            try {
                hostProxy.stop();
            } catch (IOException ignored) {
                // already closed
            }
            eventSocket.stop();
            events.stop();
            messaging.stop();
            executor.shutdownNow();
            http = null;
        }
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The same routes over TLS (the app forces https on some links), e.g. https://127.0.0.1:40124 */
    public String tlsUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort();
    }

    /** The calendar providers: their accounts' events and sign-in codes. */
    public CalendarProviders calendars() {
        return calendars;
    }

    /** The chat back end: its base URL, seeded chats and messages. */
    public MessagingService messaging() {
        return messaging;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Seeds a password account; returns its user id. */
    public long addAccount(String email, String password, String name) {
        return state.addAccount(email, password, name).id;
    }

    /** Seeds an account of an enterprise that signs in through SSO (SAML). */
    public long addSsoAccount(String email, String name, long enterpriseId) {
        ServerState.Account a = state.addAccount(email, null, name);
        a.authType = "SAML";
        a.enterpriseId = enterpriseId;
        return a.id;
    }

    /** The account record itself, for a test to read or change (room, passcodes, billing, features). */
    public ServerState.Account account(long userId) {
        return state.accounts.get(userId);
    }

    /** Makes an issued access token expired, as the server would after its lifetime. */
    public void expireToken(String accessToken) {
        synchronized (state) {
            ServerState.Token t = state.tokens.get(accessToken);
            if (t != null) {
                t.expiresAt = 0;
            }
        }
    }

    /** Adds a dial-in number that every meeting's phone numbers list offers (PSTN join). */
    public void addDialInNumber(String number, String countryName, String city) {
        JsonObject n = new JsonObject();
        n.addProperty("number", number);
        n.addProperty("countryName", countryName);
        n.addProperty("city", city);
        n.addProperty("tollfree", false);
        synchronized (dialInNumbers) {
            dialInNumbers.add(n);
        }
    }

    /** Stores a scheduled meeting of the user as the scheduling API does; returns it with the ids and passcode it got. */
    public JsonObject schedule(long userId, JsonObject details) {
        return state.schedule(state.accounts.get(userId), details, url());
    }

    /** Registers a huddle room whose beacon sends this uuid, major and minor. */
    public synchronized void addHuddleRoom(String uuid, int major, int minor) {
        huddleRooms.put(String.format("%s.%04x.%04x", uuid, major & 0xFFFF, minor & 0xFFFF), new LinkedHashMap<>());
    }

    /** What users have shifted to a huddle room and not withdrawn (the bodies of their shifts). */
    public synchronized List<JsonObject> huddleShifts(String uuid, int major, int minor) {
        Map<String, JsonObject> room = huddleRooms.get(String.format("%s.%04x.%04x", uuid, major & 0xFFFF, minor & 0xFFFF));
        return room == null ? new ArrayList<>() : new ArrayList<>(room.values());
    }

    /** Sets what the version checker reports. */
    public void setVersions(String minVersion, String latestVersion) {
        state.minVersion = minVersion;
        state.latestVersion = latestVersion;
    }

    /** Adds an event (MeetingDetails JSON) to the user's invited events. */
    public void addInvitedEvent(long userId, JsonObject event) {
        synchronized (state) {
            state.invitedEvents.computeIfAbsent(userId, k -> new JsonArray()).add(event);
        }
    }

    /** Adds a live event (public details) reached by its sharing URL (join id); role "Attendee" or "Panelist". */
    public JsonObject addEvent(String sharingUrl, String title, String role) {
        JsonObject e = new JsonObject();
        e.addProperty("eventId", "ev" + sharingUrl);
        e.addProperty("eventTitle", title);
        e.addProperty("sharingUrl", sharingUrl);
        e.addProperty("role", role);
        e.addProperty("instanceId", "1");
        e.addProperty("state", "inEvent");
        e.addProperty("eventSocketUrl", eventSocket.url());
        // The event's meeting, which its panelists join as participants (id and participant passcode in the details).
        JsonObject m = new JsonObject();
        m.addProperty("title", title);
        m.addProperty("addAttendeePasscode", true);
        m = state.schedule(state.addAccount("host-" + sharingUrl + "@events.local", "", title), m, url());
        e.addProperty("meetingNumericId", ServerState.str(m, "numericMeetingId"));
        e.addProperty("participantPasscode", ServerState.str(m, "attendeePasscode"));
        e.addProperty("baseApiUrl", url() + "/api");
        e.addProperty("joinUrl", url() + "/a2m/live-event/" + sharingUrl);
        e.addProperty("authenticationType", "PASSWORD");
        e.addProperty("enterpriseId", 0);
        for (String off : new String[]{"restricted", "enableRegistration", "allowInvitedAttendeesOnly", "requireEmail"}) {
            e.addProperty(off, false);
        }
        e.add("dialInNumbers", new JsonObject());
        e.add("joined", new JsonArray());
        synchronized (liveEvents) {
            liveEvents.put(sharingUrl, e);
        }
        return e;
    }

    /** Ends an event: its link then answers EVENT_EXPIRED. */
    public void endEvent(String sharingUrl) {
        synchronized (liveEvents) {
            liveEvents.get(sharingUrl).addProperty("ended", true);
        }
    }

    /** What the app sent to an event endpoint ("METHOD path body"), e.g. raise-hand or join requests. */
    public List<String> eventCalls() {
        synchronized (liveEvents) {
            return new ArrayList<>(eventCalls);
        }
    }

    /** The text frames the app sent on the events push socket. */
    public List<String> eventSocketFrames() {
        synchronized (eventSocket.received) {
            return new ArrayList<>(eventSocket.received);
        }
    }

    /** The user's scheduled meetings as the server holds them, by start time. */
    public List<JsonObject> scheduledMeetings(long userId) {
        return state.scheduledOf(userId);
    }

    /** Cancels a scheduled meeting (by its "id") as its organiser would from another device. */
    public void cancelMeeting(String scheduledId) {
        state.delete(Long.parseLong(scheduledId));
    }

    /** The ratings a meeting's endpoints sent (each body as posted, plus "endpointGuid"). */
    public List<JsonObject> feedback(String numericMeetingId) {
        synchronized (feedback) {
            return new ArrayList<>(feedback.getOrDefault(numericMeetingId, new LinkedHashMap<>()).values());
        }
    }

    /** The emails a meeting's participants invited to it, in the order they were sent. */
    public List<String> invites(String numericMeetingId) {
        synchronized (invites) {
            return new ArrayList<>(invites.getOrDefault(numericMeetingId, new ArrayList<>()));
        }
    }

    /** The video layout (subLayoutMode) an endpoint of a meeting chose, or null. */
    public String endpointLayout(String numericMeetingId, String endpointGuid) {
        for (ServerState.Endpoint e : state.roster(numericMeetingId)) {
            if (e.guid.equals(endpointGuid)) {
                return e.subLayout;
            }
        }
        return null;
    }

    /** The next join lookup of a meeting is answered too many requests (429), to be retried after the given seconds. */
    public void tooManyJoins(String numericMeetingId, int retryAfterSeconds) {
        synchronized (busyJoins) {
            busyJoins.put(numericMeetingId, retryAfterSeconds);
        }
    }

    /** Turns a meeting's waiting room on or off, as its owner does in the meeting's settings. */
    public void setWaitingRoom(String numericMeetingId, boolean on) {
        synchronized (waitingRoomOn) {
            waitingRoomOn.put(numericMeetingId, on);
        }
    }

    /**
     * Starts or stops live interpretation in a meeting, as its interpreters do: every client of the
     * meeting hears of it (a live-meeting state change with the languages' names) and the meeting's
     * live info carries it from then on. The languages are the scheduled meeting's configurations.
     */
    public void setInterpretation(String numericMeetingId, boolean active) {
        ServerState.MeetingRef m = state.findMeeting(numericMeetingId);
        JsonObject info = new JsonObject();
        info.addProperty("active", active);
        JsonArray names = new JsonArray();
        JsonElement c = m.scheduled == null ? null : m.scheduled.get("configurations");
        if (c != null && c.isJsonObject() && c.getAsJsonObject().has("liveInterpretationConfigs")) {
            for (JsonElement l : c.getAsJsonObject().getAsJsonObject("liveInterpretationConfigs").getAsJsonArray("languages")) {
                names.add(ServerState.str(l.getAsJsonObject(), "language"));
            }
        }
        info.add("languages", names);
        synchronized (interpretation) {
            interpretation.put(numericMeetingId, info);
        }
        events.notifyMeeting(numericMeetingId, "statechange.livemeeting", liveInfo(m));
    }

    /**
     * Moves a participant of a meeting to a breakout room, as the meeting's host does: the room is a
     * new meeting of the same leader (returned: its numeric id) and the participant's endpoint is told
     * to change meetings, with a token for the room, within maxDelaySecs.
     */
    public String moveToBreakout(String numericMeetingId, String endpointName, String room, int maxDelaySecs) {
        ServerState.MeetingRef m = state.findMeeting(numericMeetingId);
        JsonObject details = new JsonObject();
        details.addProperty("title", room);
        details.addProperty("breakoutOf", numericMeetingId);
        String roomId = ServerState.str(state.schedule(m.leader, details, url()), "numericMeetingId");
        changeMeeting(numericMeetingId, endpointName, roomId, "MOVE_TO_BREAKOUT", maxDelaySecs);
        return roomId;
    }

    /** The host brings a participant of a breakout room back to the main meeting, at once. */
    public void moveToMain(String roomId, String endpointName, String mainId) {
        changeMeeting(roomId, endpointName, mainId, "MOVE_TO_MAIN", 0);
    }

    private void changeMeeting(String numericMeetingId, String endpointName, String newId, String event, int maxDelaySecs) {
        for (ServerState.Endpoint e : state.roster(numericMeetingId)) {
            if (e.name.equals(endpointName)) {
                JsonObject meta = new JsonObject();
                meta.addProperty("event", event);
                meta.addProperty("maxDelaySecs", String.valueOf(maxDelaySecs));
                JsonObject props = new JsonObject();
                props.addProperty("reason", "breakout");
                props.addProperty("newMeetingId", newId);
                props.addProperty("newMeetingAccessToken", state.issue(e.userId, newId, false).accessToken);
                props.add("meta", meta);
                events.notifyEndpoint(e.chatGuid, "meeting.change_meeting.notification", props);
            }
        }
    }

    /** Starts a poll in a meeting, as its moderator does on the polls page: the meeting's clients hear it go live. */
    public void startPoll(String numericMeetingId, String title) {
        JsonObject poll = new JsonObject();
        poll.addProperty("pollId", UUID.randomUUID().toString());
        poll.addProperty("title", title);
        ServerState.Account leader = state.findMeeting(numericMeetingId).leader;
        poll.addProperty("userId", String.valueOf(leader.id));
        poll.addProperty("creatorName", leader.firstName + " " + leader.lastName);
        synchronized (polls) {
            polls.computeIfAbsent(numericMeetingId, k -> new JsonArray()).add(poll);
        }
        events.notifyPoll(numericMeetingId, poll);
    }

    /** The participants waiting in the meeting's waiting room ({endpointGuid, name, seamEndpointGuid, status}). */
    public List<JsonObject> waitingRoom(String numericMeetingId) {
        return events.waiting(numericMeetingId);
    }

    /** The admissions the meeting's moderators sent, in order ({seamEndpointGuid, status}). */
    public List<JsonObject> admissions(String numericMeetingId) {
        synchronized (admissions) {
            return new ArrayList<>(admissions.getOrDefault(numericMeetingId, new ArrayList<>()));
        }
    }

    /** A meeting's public chat as the event service relayed it (id, body, sender {guid, name}, timestamp). */
    public List<JsonObject> chat(String numericMeetingId) {
        return events.chat(numericMeetingId);
    }

    /** Names of the endpoints of a meeting whose audio is muted through the meeting service. */
    public List<String> audioMuted(String numericMeetingId) {
        List<String> names = new ArrayList<>();
        for (ServerState.Endpoint e : state.roster(numericMeetingId)) {
            if (Boolean.TRUE.equals(audioMuted(numericMeetingId, e.participantGuid))) {
                names.add(e.name);
            }
        }
        return names;
    }

    /** The phone numbers this live meeting was asked to call (call me), as "+code number". */
    public List<String> calledNumbers(String numericMeetingId) {
        synchronized (calledNumbers) {
            return new ArrayList<>(calledNumbers.getOrDefault(numericMeetingId, new ArrayList<>()));
        }
    }

    /** Names of the endpoints in a meeting (joined, their call up), in join order. */
    public List<String> participants(String numericMeetingId) {
        List<String> names = new ArrayList<>();
        for (ServerState.Endpoint e : state.inCall(numericMeetingId)) {
            names.add(e.name);
        }
        return names;
    }

    /** Whether a moderator locked the meeting. */
    public boolean locked(String numericMeetingId) {
        synchronized (state) {
            return Boolean.TRUE.equals(state.locked.get(numericMeetingId));
        }
    }

    /** Names of a meeting's endpoints whose client roster properties show a raised hand. */
    public List<String> raisedHands(String numericMeetingId) {
        List<String> names = new ArrayList<>();
        for (ServerState.Endpoint e : state.roster(numericMeetingId)) {
            JsonObject crp = e.clientRosterProperties;
            if (crp != null && crp.has("raisedHandAt") && !crp.get("raisedHandAt").isJsonNull()) {
                names.add(e.name);
            }
        }
        return names;
    }

    /** Whether the meeting service has the endpoint's audio muted (null: never set). */
    public Boolean audioMuted(String numericMeetingId, String participantGuid) {
        synchronized (audioMuted) {
            return audioMuted.get(numericMeetingId + "/" + participantGuid);
        }
    }

    /** java server.LocalServer [port] [email:password:name ...] */
    /** The log packages (zip files) uploaded with this email, oldest first. */
    public List<byte[]> logUploads(String email) {
        synchronized (logUploads) {
            return new ArrayList<>(logUploads.getOrDefault(email, new ArrayList<>()));
        }
    }

    public static void main(String[] args) throws Exception {
        LocalServer server = new LocalServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        for (int i = 1; i < args.length; i++) {
            String[] p = args[i].split(":", 3);
            server.addAccount(p[0], p[1], p.length > 2 ? p[2] : p[0]);
        }
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- user service

    private void userRoutes() {
        // Password login: UserTokenParams / UserTokenRequest -> AggregatedLoginResponse / PasswordLoginResponse
        route("POST", "/v1/services/userInfo", c -> {
            JsonObject body = c.json();
            ServerState.Account a = state.findByLogin(ServerState.str(body, "username"));
            if (a == null) {
                return error(404, 404, "Account not found");
            }
            if (a.password == null || !a.password.equals(ServerState.str(body, "password"))) {
                return error(401, 401, "Invalid username or password");
            }
            JsonObject r = new JsonObject();
            r.add("oauthToken", userToken(state.issue(a.id, null, false), a));
            r.add("personalMeeting", wrapped(personalMeeting(a)));
            r.add("room", wrapped(room(a)));
            r.add("user", wrapped(profile(a)));
            return ok(r);
        });
        // Application token, refresh, and (for a password grant) a plain user token.
        route("POST", "/oauth2/token", c -> {
            JsonObject body = c.json();
            String grant = ServerState.str(body, "grant_type");
            if ("refresh_token".equals(grant)) {
                ServerState.Token t = state.refresh(ServerState.str(body, "refresh_token"));
                return t == null ? error(400, 400, "Invalid refresh token") : ok(userToken(t, state.accounts.get(t.userId)));
            }
            if ("password".equals(grant)) {
                ServerState.Account a = state.findByLogin(ServerState.str(body, "username"));
                if (a == null || a.password == null || !a.password.equals(ServerState.str(body, "password"))) {
                    return error(401, 401, "Invalid username or password");
                }
                return ok(userToken(state.issue(a.id, null, false), a));
            }
            ServerState.Token t = state.issue(0, null, false);
            JsonObject r = new JsonObject();
            r.addProperty("access_token", t.accessToken);
            r.addProperty("expires_in", ServerState.TOKEN_SECONDS);
            r.add("scope", new JsonObject());
            return ok(r);
        });
        route("DELETE", "/oauth2/token", c -> {
            ServerState.Token t = state.valid(c.token());
            if (t == null) {
                return error(401, 401, "Invalid token");
            }
            state.revoke(t.accessToken);
            return new Reply(204, null);
        });
        route("GET", "/oauth2/tokenInfo", c -> {
            ServerState.Token t = state.valid(c.token());
            if (t == null || t.userId == 0) {
                return error(401, 401, "Invalid token");
            }
            JsonObject r = new JsonObject();
            r.addProperty("user", t.userId);
            r.addProperty("enterprise", state.accounts.get(t.userId).enterpriseId);
            return ok(r);
        });
        route("GET", "/v1/user/security_profile/?", c -> {
            ServerState.Account a = state.findByLogin(c.query("user"));
            if (a == null) {
                return error(404, 404, "Account not found");
            }
            JsonObject r = new JsonObject();
            r.addProperty("authenticationType", a.authType);
            r.addProperty("enterpriseId", String.valueOf(a.enterpriseId));
            return ok(r);
        });
        // Enterprise directory (contact sync and search): the enterprise's accounts by first name,
        // one page of them (pageNumber from 1) or those whose name or email holds textSearch; only
        // for a member of that enterprise.
        route("GET", "/seamapi/v1/enterprise/(\\d+)/users", c -> {
            ServerState.Token t = state.valid(c.token());
            if (t == null) {
                return error(401, 401, "Invalid or expired token");
            }
            long enterprise = enterpriseOf(c.group(1), t);
            if (state.accounts.get(t.userId).enterpriseId != enterprise) {
                return error(403, 403, "Forbidden");
            }
            String text = c.query("textSearch");
            List<ServerState.Account> members = new ArrayList<>();
            synchronized (state) {
                for (ServerState.Account a : state.accounts.values()) {
                    if (a.enterpriseId == enterprise && (text == null || (a.fullName() + " " + a.email)
                            .toLowerCase(java.util.Locale.ROOT).contains(text.toLowerCase(java.util.Locale.ROOT)))) {
                        members.add(a);
                    }
                }
            }
            members.sort(java.util.Comparator.comparing(a -> a.firstName));
            int from = 0;
            int to = members.size();
            if (c.query("pageNumber") != null && c.query("pageSize") != null) {
                int size = Integer.parseInt(c.query("pageSize"));
                from = Math.min(to, (Integer.parseInt(c.query("pageNumber")) - 1) * size);
                to = Math.min(to, from + size);
            }
            JsonArray users = new JsonArray();
            for (ServerState.Account a : members.subList(from, to)) {
                JsonObject u = new JsonObject();
                u.addProperty("id", a.id);
                u.addProperty("email", a.email);
                u.addProperty("username", a.email);
                u.addProperty("firstName", a.firstName);
                u.addProperty("lastName", a.lastName);
                u.addProperty("phone", a.phone);
                u.addProperty("company", a.company);
                users.add(u);
            }
            JsonObject r = new JsonObject();
            r.addProperty("count", members.size());
            r.add("users", users);
            return ok(r);
        });
        route("GET", "/v1/user", c -> state.findByLogin(c.query("username")) == null
                ? error(404, 404, "Account not found") : new Reply(200, null));
        // SSO: the app asks for the identity provider's page; the stand-in IdP hands a known SSO
        // account's tokens to the redirect URI given here.
        route("POST", "/sso/saml2/auth_request", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("idPLoginUrl", url() + "/sso/idp?enterprise=" + enc(c.query("enterprise"))
                    + "&redirectUri=" + enc(c.query("redirectUri")));
            return ok(r);
        });
        route("GET", "/sso/idp", c -> {
            ServerState.Account a = state.findByLogin(c.query("user"));
            String enterprise = c.query("enterprise");
            if (a == null || !"SAML".equals(a.authType)
                    || (enterprise != null && !enterprise.equals(String.valueOf(a.enterpriseId)))) {
                return error(401, 401, "Unknown user for this identity provider");
            }
            ServerState.Token t = state.issue(a.id, null, false);
            String redirect = c.query("redirectUri");
            Reply r = new Reply(302, null);
            r.headers.put("Location", (redirect == null ? "ssobjn://oauth/sso" : redirect)
                    + "?access_token=" + t.accessToken + "&refresh_token=" + t.refreshToken);
            return r;
        });
        user("GET", "", (c, a) -> ok(profile(a)));
        user("PUT", "", (c, a) -> {
            JsonObject p = c.json();
            a.firstName = orOld(ServerState.str(p, "firstName"), a.firstName);
            a.middleName = orOld(ServerState.str(p, "middleName"), a.middleName);
            a.lastName = orOld(ServerState.str(p, "lastName"), a.lastName);
            a.phone = orOld(ServerState.str(p, "phone"), a.phone);
            a.company = orOld(ServerState.str(p, "company"), a.company);
            return ok(profile(a));
        });
        user("GET", "/personal_meeting", (c, a) -> ok(personalMeeting(a)));
        user("GET", "/room", (c, a) -> ok(room(a)));
        user("PUT", "/room", (c, a) -> {
            JsonObject p = c.json();
            String numericId = ServerState.str(p, "numericId");
            if (numericId != null && !numericId.equals(a.roomNumericId)) {
                ServerState.MeetingRef other = state.findMeeting(numericId);
                if (other != null) {
                    return error(409, 409, "Meeting id already in use");
                }
                a.roomNumericId = numericId;
            }
            a.moderatorPasscode = orOld(ServerState.str(p, "moderatorPasscode"), a.moderatorPasscode);
            a.encryptionType = orOld(ServerState.str(p, "encryptionType"), a.encryptionType);
            return ok(room(a));
        });
        // The calling service: a device registers for the user's extension; the calls it carries are
        // kept as the user's call records; voicemails left for the user are listed.
        route("POST", "/v2/calling/devices", c -> calling(c, a -> {
            JsonObject r = c.json();
            JsonArray extensions = new JsonArray();
            extensions.add(callingExtensions.computeIfAbsent(a.id, id -> String.valueOf(1000 + callingExtensions.size())));
            r.add("extensions", extensions);
            r.addProperty("user_id", a.id);
            return ok(r);
        }));
        route("POST", "/v2/calling/call_records", c -> calling(c, a -> {
            JsonObject record = c.json();
            record.addProperty("call_id", UUID.randomUUID().toString());
            callRecords.computeIfAbsent(a.id, id -> new ArrayList<>()).add(0, record);
            return ok(record);
        }));
        route("GET", "/v2/calling/call_records", c -> calling(c, a ->
                ok(callingPage(callRecords.get(a.id), c.query("start_key"), c.query("page_size")))));
        route("GET", "/v2/calling/voicemails", c -> calling(c, a ->
                ok(callingPage(voicemails.get(a.id), c.query("start_key"), c.query("page_size")))));
        user("GET", "/features", (c, a) -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Boolean> f : a.features.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("name", f.getKey());
                o.addProperty("available", f.getValue());
                o.addProperty("editable", false);
                list.add(o);
            }
            return ok(list);
        });
        // Provisioning of a category for the user and for the enterprise (provisioned while any of its users is).
        user("GET", "/provisioning", (c, a) -> {
            JsonObject r = new JsonObject();
            r.addProperty("userId", a.id);
            r.add(c.query("category"), provisioning(a.provisioned.get(c.query("category"))));
            return ok(r);
        });
        route("GET", "/v1/enterprise/(\\d+)/provisioning", c -> {
            ServerState.Token t = state.valid(c.token());
            if (t == null || !state.accounts.containsKey(t.userId)) {
                return error(401, 401, "Invalid or expired token");
            }
            JsonObject r = new JsonObject();
            r.addProperty("enterpriseId", Long.parseLong(c.group(1)));
            synchronized (state) {
                long enterprise = enterpriseOf(c.group(1), t);
                String id = null;
                for (ServerState.Account u : state.accounts.values()) {
                    if (u.enterpriseId == enterprise && u.provisioned.containsKey(c.query("category"))) {
                        id = String.valueOf(enterprise);
                    }
                }
                r.add(c.query("category"), provisioning(id));
            }
            return ok(r);
        });
        // Which of the listed users (ids) each category is provisioned for.
        route("GET", "/v1/enterprise/(\\d+)/users/provisioning", c -> {
            ServerState.Token t = state.valid(c.token());
            if (t == null || !state.accounts.containsKey(t.userId)) {
                return error(401, 401, "Invalid or expired token");
            }
            JsonObject r = new JsonObject();
            synchronized (state) {
                r.addProperty("enterpriseId", enterpriseOf(c.group(1), t));
                r.addProperty("provisioningStatus", "success");
                for (String category : new String[] {"messaging", "calling"}) {
                    JsonArray users = new JsonArray();
                    for (String id : (c.query("ids") == null ? "" : c.query("ids")).split(",")) {
                        ServerState.Account u = id.isEmpty() ? null : state.accounts.get(Long.parseLong(id));
                        if (u != null) {
                            JsonObject o = provisioning(u.provisioned.get(category));
                            o.addProperty("userId", u.id);
                            users.add(o);
                        }
                    }
                    JsonObject data = new JsonObject();
                    data.add("users", users);
                    r.add(category, data);
                }
            }
            return ok(r);
        });
        user("GET", "/attributes", (c, a) -> {
            JsonArray values = a.attributes.get(c.query("name"));
            return ok(values == null ? new JsonArray() : values);
        });
        route("GET", "/seamapi/v1/user/(\\d+)/attributes", c -> {
            ServerState.Token t = state.valid(c.query("access_token"));
            ServerState.Account a = state.accounts.get(Long.parseLong(c.group(1)));
            if (t == null || a == null || t.userId != a.id) {
                return error(401, 401, "Invalid token");
            }
            JsonArray values = a.attributes.get(c.query("name"));
            return ok(values == null ? new JsonArray() : values);
        });
        user("GET", "/billing", (c, a) -> {
            JsonObject r = new JsonObject();
            r.addProperty("userId", a.id);
            r.addProperty("enterpriseId", a.enterpriseId);
            r.addProperty("billingStatus", a.billingStatus);
            r.addProperty("meetMeBillingStatus", a.billingStatus);
            r.addProperty("enterpriseBillingType", a.enterpriseBillingType);
            r.addProperty("freeTrialEndDate", a.freeTrialEndDate);
            // The account's meeting add-on plan, in the form the mobile app reads it.
            JsonObject meetMe = new JsonObject();
            meetMe.addProperty("planName", "MeetMe");
            meetMe.addProperty("status", a.billingStatus);
            JsonArray plans = new JsonArray();
            plans.add(meetMe);
            r.add("addOnPlans", plans);
            return ok(r);
        });
        user("PUT", "/consents/default", (c, a) -> new Reply(204, null));
        user("GET", "/profile_picture", (c, a) -> ok(pictureUrl(a)));
        user("POST", "/profile_picture/upload", (c, a) -> {
            a.picture = c.filePart();
            return ok(pictureUrl(a));
        });
        route("GET", "/v1/user/(\\d+)/profile_picture/image", c -> {
            ServerState.Account a = state.accounts.get(Long.parseLong(c.group(1)));
            if (a == null || a.picture == null) {
                return error(404, 404, "No picture");
            }
            Reply r = new Reply(200, null);
            r.bytes = a.picture;
            r.headers.put("Content-Type", "image/png");
            return r;
        });
        // The client log upload service: keeps the uploaded package (the file part) under the email it names.
        route("PUT", "/logupload", c -> {
            synchronized (logUploads) {
                logUploads.computeIfAbsent(String.valueOf(c.query("email")), k -> new ArrayList<>()).add(c.filePart());
            }
            return new Reply(200, null);
        });
        route("GET", "/apps/BASE_APP/versionChecker", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("latestVersion", state.latestVersion);
            r.addProperty("minVersion", state.minVersion);
            return ok(r);
        });
        // Restricted meetings: an invited (or same-company) email may join after an emailed code.
        route("GET", "/v1/restricted_meetings/(\\d+)/users/([^/]+)/join-privilege", c -> {
            ServerState.MeetingRef m = state.findMeeting(c.group(1));
            return m == null ? error(404, 404, "Meeting not found")
                    : invited(m, dec(c.group(2))) ? new Reply(200, null) : error(403, 7002, "Not invited");
        });
        route("POST", "/v1/restricted_meetings/(\\d+)/participants/([^/]+)/otp-dispatch", c -> {
            ServerState.MeetingRef m = state.findMeeting(c.group(1));
            return m == null ? error(404, 404, "Meeting not found")
                    : invited(m, dec(c.group(2))) ? new Reply(204, null) : error(403, 7002, "Not invited");
        });
        // Scheduled meetings (Gson MeetingDetails bodies)
        user("GET", "/scheduled_meeting", (c, a) -> {
            JsonArray list = new JsonArray();
            state.scheduledOf(a.id).forEach(list::add);
            return ok(list);
        });
        user("POST", "/scheduled_meeting", (c, a) -> ok(state.schedule(a, c.json(), url())));
        user("PUT", "/scheduled_meeting/(\\d+)", (c, a) -> {
            long id = Long.parseLong(c.group(2));
            if (!ownedBy(id, a)) {
                return error(404, 404, "Scheduled meeting not found");
            }
            return ok(state.update(id, c.json(), url()));
        });
        user("DELETE", "/scheduled_meeting/(\\d+)", (c, a) -> {
            long id = Long.parseLong(c.group(2));
            if (!ownedBy(id, a)) {
                return error(404, 404, "Scheduled meeting not found");
            }
            state.delete(id);
            return new Reply(204, null);
        });
        // Where the events service is (read from the events server, which the app reaches over https)
        route("GET", "/a2m/static/primetime-config.json", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("LIVE_A2M_API_URL", url());
            return ok(r);
        });
        // Event lists (scheduling service under the events base URL)
        route("GET", "/api/scheduling/v1/users/(\\d+)/events(/invited)?", c -> {
            ServerState.Token t = state.valid(c.token());
            long userId = Long.parseLong(c.group(1));
            Long eventUser;
            synchronized (liveEvents) {
                eventUser = userEventTokens.get(c.token());
            }
            if ((t == null || t.userId != userId) && (eventUser == null || eventUser != userId)) {
                return error(401, 401, "Invalid token");
            }
            JsonArray events = new JsonArray();
            synchronized (state) {
                JsonArray stored = state.invitedEvents.get(userId);
                if (c.group(2) != null && stored != null) {
                    events = stored.deepCopy();
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("count", events.size());
            r.add("events", events);
            return ok(r);
        });
    }

    // Live events (events API under the non-live API URL + "/api"): public details, event token, features, details
    private void eventRoutes() {
        route("GET", "/api/eventdetails/v1/events/public/details", c -> {
            JsonObject e;
            synchronized (liveEvents) {
                e = liveEvents.get(c.query("sharingUrl"));
            }
            if (e == null || e.has("ended")) {
                JsonObject r = new JsonObject();
                r.addProperty("code", e == null ? "EVENT_NOT_FOUND" : "EVENT_EXPIRED");
                r.addProperty("message", e == null ? "Event not found" : "Event is over");
                return new Reply(404, r);
            }
            return ok(e);
        });
        route("POST", "/api/security/v1/oauth/accesstoken", c -> {
            String token = "pt" + java.util.UUID.randomUUID();
            JsonObject props = c.json().has("properties") ? c.json().getAsJsonObject("properties") : null;
            ServerState.Token user = props == null ? null : state.valid(ServerState.str(props, "userAccessToken"));
            synchronized (liveEvents) {
                eventTokens.put(token, ServerState.str(c.json(), "eventId"));
                if (user != null && user.userId != 0) {
                    userEventTokens.put(token, user.userId);
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("access_token", token);
            return ok(r);
        });
        for (String method : new String[]{"GET", "PUT", "POST", "DELETE"}) route(method, "/api/(eventdetails|eventuser)/v1/events/(\\w+)/(.*)", c -> {
            synchronized (liveEvents) {
                String eventId = eventTokens.get(c.token());
                if (eventId == null || !eventId.equals(c.group(2))) {
                    return error(401, 401, "Invalid event token");
                }
                JsonObject e = null;
                for (JsonObject x : liveEvents.values()) {
                    e = eventId.equals(ServerState.str(x, "eventId")) ? x : e;
                }
                eventCalls.add(c.exchange.getRequestMethod() + " " + c.group(3) + " " + new String(c.body, StandardCharsets.UTF_8));
                if (c.group(3).equals("features")) {
                    JsonObject f = new JsonObject();
                    JsonObject none = new JsonObject();
                    none.addProperty("id", e.get("enterpriseId").getAsInt());
                    none.add("features", new JsonArray());
                    f.add("userFeatures", e.has("features") ? e.get("features") : none);
                    f.add("leaderFeatures", none);
                    return ok(f);
                }
                Matcher join = Pattern.compile("instance/\\w+/(attendee|panelist)").matcher(c.group(3));
                if (c.exchange.getRequestMethod().equals("POST") && join.matches()) {
                    JsonObject p = c.json();
                    p.addProperty("role", join.group(1));
                    e.getAsJsonArray("joined").add(p);
                    return ok(p);
                }
                Matcher roster = Pattern.compile("instance/\\w+/live/roster/(attendee|interactive)(/search)?").matcher(c.group(3));
                String prefix = c.query("filterPrefix") == null ? "" : c.query("filterPrefix");
                if (roster.matches()) {
                    JsonArray list = new JsonArray();
                    for (JsonElement p : e.getAsJsonArray("joined")) {
                        if (roster.group(1).equals("attendee") == ServerState.str(p.getAsJsonObject(), "role").equals("attendee")
                                && String.valueOf(ServerState.str(p.getAsJsonObject(), "name")).startsWith(prefix)) {
                            list.add(p);
                        }
                    }
                    JsonObject r = new JsonObject();
                    r.add("roster", list);
                    JsonObject pagination = new JsonObject();
                    pagination.addProperty("totalObjects", list.size());
                    r.add("pagination", pagination);
                    return ok(r);
                }
                // A participant of the instance by its endpoint guid, once it has joined
                Matcher participant = Pattern.compile("instance/\\w+/attendee/(\\w+)").matcher(c.group(3));
                if (c.exchange.getRequestMethod().equals("GET") && participant.matches()) {
                    for (JsonElement p : e.getAsJsonArray("joined")) {
                        if (participant.group(1).equals(ServerState.str(p.getAsJsonObject(), "endpointGUID"))) {
                            return ok(p);
                        }
                    }
                    return error(404, 404, "Participant not found");
                }
                return c.group(3).equals("details") ? ok(e) : new Reply(200, new JsonObject());
            }
        });
        eventInteractionRoutes();
    }

    /** The event id an event token was issued for, or null. */
    private String eventOf(String token) {
        synchronized (liveEvents) {
            return eventTokens.get(token);
        }
    }

    /** A page the events server serves for the app's web views. */
    private static Reply page(String html) {
        Reply r = new Reply(200, null);
        r.bytes = html.getBytes(StandardCharsets.UTF_8);
        r.headers.put("Content-Type", "text/html; charset=utf-8");
        return r;
    }

    // Event chat over REST, Q&A and polls: stored per event and pushed on the event socket. The Q&A and
    // poll pages (loaded in the app's web views with the event token) post questions and votes here.
    private void eventInteractionRoutes() {
        route("POST", "/api/chat/v1/events/(\\w+)/message/(event|private)", c -> {
            if (!c.group(1).equals(eventOf(c.token()))) {
                return error(401, 401, "Invalid event token");
            }
            JsonObject sender = c.json().getAsJsonObject("sender");
            eventSocket.chat(c.group(1), ServerState.str(sender, "guid"), ServerState.str(sender, "name"),
                    ServerState.str(sender, "role"), ServerState.str(c.json(), "msg"), c.group(2).equals("private"));
            return new Reply(204, null);
        });
        route("GET", "/api/chat/v1/events/(\\w+)/chat/scrollback/(\\w+)/(.*)", c -> {
            if (!c.group(1).equals(eventOf(c.token()))) {
                return error(401, 401, "Invalid event token");
            }
            JsonArray list = new JsonArray();
            eventSocket.list(eventSocket.chat, c.group(1)).stream()
                    .filter(m -> m.get("private").getAsBoolean() == "true".equals(c.query("private"))).forEach(list::add);
            return ok(list);
        });
        route("GET", "(/api)?/a2m/qna/(\\w+)", c -> {
            JsonObject e;
            synchronized (liveEvents) {
                e = liveEvents.get(c.group(2));
            }
            if (e == null || !ServerState.str(e, "eventId").equals(eventOf(c.query("token")))) {
                return error(401, 401, "Invalid event token");
            }
            return page("<html><body><ul id=q></ul><form onsubmit=\"fetch('/api/qna/v1/events/" + ServerState.str(e, "eventId")
                    + "/questions',{method:'POST',headers:{Authorization:'Bearer '+new URLSearchParams(location.search).get('token')},"
                    + "body:JSON.stringify({question:this.question.value,name:new URLSearchParams(location.search).get('name'),"
                    + "guid:new URLSearchParams(location.search).get('guid')})});return false\"><input name=question><button>Ask</button></form>"
                    + "<script>window.updateData=d=>{if(d.body.msgType=='QNA'){var li=document.createElement('li');"
                    + "li.textContent=d.body.msgBody.question;document.getElementById('q').appendChild(li)}}</script></body></html>");
        });
        route("POST", "/api/qna/v1/events/(\\w+)/questions", c -> {
            if (!c.group(1).equals(eventOf(c.token()))) {
                return error(401, 401, "Invalid event token");
            }
            JsonObject q = c.json();
            q.addProperty("questionId", java.util.UUID.randomUUID().toString());
            eventSocket.add(eventSocket.questions, c.group(1), q);
            eventSocket.notify(c.group(1), "QNA", q);
            return ok(q);
        });
        route("GET", "(/api)?/a2m/polling/", c -> {
            String eventId = eventOf(c.query("token"));
            if (eventId == null) {
                return error(401, 401, "Invalid event token");
            }
            return page("<html><body><div id=p></div><script>var s=new URLSearchParams(location.search);"
                    + "window.updateData=d=>{var p=document.getElementById('p');p.innerHTML='';(d.options||[]).forEach(o=>{"
                    + "var b=document.createElement('button');b.textContent=o+' '+((d.votes||{})[o]||0);b.onclick=()=>fetch("
                    + "'/api/polling/v1/events/" + eventId + "/instances/1/polls/'+d.pollId+'/vote',{method:'POST',"
                    + "headers:{Authorization:'Bearer '+s.get('token')},body:JSON.stringify({option:o,guid:s.get('guid')})});p.appendChild(b)})}"
                    + "</script></body></html>");
        });
        route("GET", "/api/polling/v1/events/(\\w+)/instances/(\\w+)/polls/(active|completed)", c -> {
            if (!c.group(1).equals(eventOf(c.token()))) {
                return error(401, 401, "Invalid event token");
            }
            JsonArray list = new JsonArray();
            eventSocket.list(eventSocket.polls, c.group(1)).stream()
                    .filter(p -> ServerState.str(p, "state").equals(c.group(3))).forEach(list::add);
            return list.isEmpty() ? error(404, 404, "No " + c.group(3) + " polls") : ok(list);
        });
        route("POST", "/api/polling/v1/events/(\\w+)/instances/(\\w+)/polls/(\\w+)/vote", c -> {
            if (!c.group(1).equals(eventOf(c.token()))) {
                return error(401, 401, "Invalid event token");
            }
            JsonObject poll = eventSocket.list(eventSocket.polls, c.group(1)).stream()
                    .filter(p -> ServerState.str(p, "pollId").equals(c.group(3)) && ServerState.str(p, "state").equals("active"))
                    .findFirst().orElse(null);
            String option = ServerState.str(c.json(), "option");
            if (poll == null || !poll.getAsJsonArray("options").contains(new com.google.gson.JsonPrimitive(option))) {
                return error(404, 404, "No such active poll or option");
            }
            JsonObject update;
            synchronized (poll) {
                poll.getAsJsonObject("ballots").addProperty(ServerState.str(c.json(), "guid"), option);
                update = pollUpdate(poll, "RESULTS");
            }
            eventSocket.notify(c.group(1), "POLL", update);
            return ok(update);
        });
    }

    /** A poll as the socket pushes it: id, question, options, the vote count of each option and the kind of change. */
    private static JsonObject pollUpdate(JsonObject poll, String notificationType) {
        JsonObject votes = new JsonObject();
        for (JsonElement o : poll.getAsJsonArray("options")) {
            votes.addProperty(o.getAsString(), 0);
        }
        for (Map.Entry<String, JsonElement> b : poll.getAsJsonObject("ballots").entrySet()) {
            votes.addProperty(b.getValue().getAsString(), votes.get(b.getValue().getAsString()).getAsInt() + 1);
        }
        JsonObject u = new JsonObject();
        u.addProperty("notificationType", notificationType);
        u.addProperty("pollId", ServerState.str(poll, "pollId"));
        u.addProperty("question", ServerState.str(poll, "question"));
        u.add("options", poll.getAsJsonArray("options"));
        u.add("votes", votes);
        return u;
    }

    /** The event's host starts a poll: it is active, and the event's clients are told (POLL START). Returns its id. */
    public String startPoll(String sharingUrl, String question, String... options) {
        String eventId = "ev" + sharingUrl;
        JsonObject poll = new JsonObject();
        poll.addProperty("pollId", "poll" + (eventSocket.list(eventSocket.polls, eventId).size() + 1));
        poll.addProperty("question", question);
        poll.addProperty("state", "active");
        JsonArray list = new JsonArray();
        for (String o : options) {
            list.add(o);
        }
        poll.add("options", list);
        poll.add("ballots", new JsonObject());
        eventSocket.add(eventSocket.polls, eventId, poll);
        eventSocket.notify(eventId, "POLL", pollUpdate(poll, "START"));
        return ServerState.str(poll, "pollId");
    }

    /** A poll's votes by voter guid. */
    public JsonObject pollBallots(String sharingUrl, String pollId) {
        return eventSocket.list(eventSocket.polls, "ev" + sharingUrl).stream()
                .filter(p -> ServerState.str(p, "pollId").equals(pollId)).findFirst().get().getAsJsonObject("ballots").deepCopy();
    }

    /** The event's questions (question, name, guid) and chat messages (body, senderName, chatType, ...) as stored. */
    public List<JsonObject> eventQuestions(String sharingUrl) {
        return eventSocket.list(eventSocket.questions, "ev" + sharingUrl);
    }

    public List<JsonObject> eventChat(String sharingUrl) {
        return eventSocket.list(eventSocket.chat, "ev" + sharingUrl);
    }

    // ---------------------------------------------------------------- meeting service

    private void meetingRoutes() {
        // The polls service: a meeting's live polls, for a token of that meeting (the SDK's "//api" path reaches here as "/v1").
        route("GET", "(?:/+api)?/v1/meetings/(\\d+)/polls/active", c -> {
            ServerState.Token t = state.valid(c.token());
            if (t == null || !c.group(1).equals(t.meetingId)) {
                return error(401, 401, "Invalid or expired meeting token");
            }
            JsonObject r = new JsonObject();
            synchronized (polls) {
                r.add("polls", polls.getOrDefault(c.group(1), new JsonArray()).deepCopy());
            }
            return ok(r);
        });
        // Join lookup: MeetingTokenParams / AggregatorRequest -> AggregatedMeetingResponse / AggregatorResponse
        route("POST", "/v1/services/aggregator/meeting", c -> {
            JsonObject body = c.json();
            Integer retryAfter;
            synchronized (busyJoins) {
                retryAfter = busyJoins.remove(ServerState.str(body, "meetingNumericId"));
            }
            if (retryAfter != null) {
                Reply busy = error(429, 429, "Too many requests");
                busy.headers.put("Retry-After", String.valueOf(retryAfter));
                return busy;
            }
            ServerState.MeetingRef m = state.findMeeting(ServerState.str(body, "meetingNumericId"));
            if (m == null || m.leader == null) {
                return error(404, 404, "Meeting not found");
            }
            String passcode = ServerState.str(body, "meetingPasscode");
            passcode = passcode == null ? "" : passcode;
            ServerState.Token user = state.valid(c.tokenOf("X-BJN-AUTHORIZATION"));
            boolean leader = user != null && user.userId == m.leader.id;
            boolean moderator = passcode.equals(m.moderatorPasscode) || (leader && passcode.isEmpty());
            boolean attendee = m.addAttendeePasscode ? passcode.equals(m.attendeePasscode) : passcode.isEmpty();
            if (!moderator && !attendee) {
                return error(401, 4011, "Invalid meeting passcode");
            }
            if (Boolean.TRUE.equals(state.locked.get(m.numericId)) && !moderator) {
                return error(403, 403, "Meeting is locked");
            }
            // A meeting restricted to invitees: a guest must first sign in or verify an invited email;
            // a signed-in user who isn't invited is refused.
            if (m.leader.restrictedToInvitees && !moderator) {
                if (user == null || user.userId == 0) {
                    return error(401, 7000, "Restricted meeting");
                }
                if (!invited(m, state.accounts.get(user.userId).email)) {
                    return error(403, 7002, "Not invited");
                }
            }
            String name = ServerState.str(body, "endpointName");
            if (name == null || name.isEmpty()) {
                name = user != null ? state.accounts.get(user.userId).fullName() : "Guest";
            }
            // A waiting-room-capable client (x-bjn-capabilities) that is let in comes back with the meeting token of its approval.
            boolean capable = "waiting_room_capable".equals(c.exchange.getRequestHeaders().getFirst("x-bjn-capabilities"));
            boolean admittedNow;
            synchronized (admitted) {
                admittedNow = admitted.remove(String.valueOf(c.tokenOf("Authorization")));
            }
            if (capable && !moderator && waitingRoom(m) && !admittedNow) {
                return waitingRoomReply(m, name, user != null ? user.userId : 0);
            }
            ServerState.Endpoint e = state.join(m, name, moderator, user != null ? user.userId : 0);
            ServerState.Token t = state.issue(user != null ? user.userId : 0, m.numericId, moderator);
            t.endpointGuid = e.guid;
            events.rosterChanged(m.numericId);
            if (moderator) {
                pushLiveInfo(m.numericId); // a moderator in: the meeting is active
            }
            if (!moderator && waitingRoom(m) && !admittedNow) {
                // Someone other than a moderator waits until a moderator admits them.
                JsonObject waiting = new JsonObject();
                waiting.addProperty("endpointGuid", e.guid);
                waiting.addProperty("name", e.name);
                waiting.addProperty("seamEndpointGuid", e.participantGuid);
                waiting.addProperty("status", "WAITING");
                waiting.addProperty("joinTime", System.currentTimeMillis());
                events.addWaiting(m.numericId, waiting);
            }
            return ok(aggregated(m, e, t));
        });
        meeting("GET", "", (c, l, id, t) -> ok(liveInfo(state.findMeeting(id))));
        // The waiting room: its setting (read by anyone in the meeting, changed by a moderator) and admissions.
        route("GET", "/v1/waiting-room/meeting/(\\d+)/state", c -> {
            ServerState.Token t = state.valid(c.token());
            if (t == null || !c.group(1).equals(t.meetingId)) {
                return error(401, 401, "Invalid or expired meeting token");
            }
            JsonObject r = new JsonObject();
            r.addProperty("waitingRoomEnabled", waitingRoom(state.findMeeting(t.meetingId)));
            return ok(r);
        });
        route("PUT", "/v1/waiting-room/meeting/(\\d+)/state", c -> {
            ServerState.Token t = state.valid(c.token());
            if (t == null || !c.group(1).equals(t.meetingId) || !t.moderator) {
                return error(403, 403, "Moderator only");
            }
            JsonObject p = c.json();
            setWaitingRoom(t.meetingId, p.has("waitingRoomEnabled") && p.get("waitingRoomEnabled").getAsBoolean());
            events.waitingRoomChanged(t.meetingId);
            JsonObject r = new JsonObject();
            r.addProperty("waitingRoomEnabled", waitingRoom(state.findMeeting(t.meetingId)));
            r.addProperty("waitingRoomAdmitSameEnterpriseUsers", false);
            r.addProperty("muteNotifications", false);
            return ok(r);
        });
        route("PATCH", "/v1/waiting-room/meeting/(\\d+)/participants", c -> {
            ServerState.Token t = state.valid(c.token());
            if (t == null || !c.group(1).equals(t.meetingId) || !t.moderator) {
                return error(403, 403, "Moderator only");
            }
            JsonArray results = new JsonArray();
            for (JsonElement a : JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)).getAsJsonArray()) {
                synchronized (admissions) {
                    admissions.computeIfAbsent(t.meetingId, k -> new ArrayList<>()).add(a.getAsJsonObject());
                }
                // Each result: the participant as it waited, with the status the moderator gave.
                String seam = ServerState.str(a.getAsJsonObject(), "seamEndpointGuid");
                for (JsonObject w : events.waiting(t.meetingId)) {
                    if (w.get("seamEndpointGuid").getAsString().equals(seam)) {
                        JsonObject p = w.deepCopy();
                        p.addProperty("status", ServerState.str(a.getAsJsonObject(), "status"));
                        JsonObject r = new JsonObject();
                        r.addProperty("seamEndpointGuid", seam);
                        r.addProperty("statusCode", 200);
                        r.add("participant", p);
                        results.add(r);
                        admit(t.meetingId, p);
                    }
                }
                events.removeWaiting(t.meetingId, seam);
            }
            return ok(results);
        });
        meeting("GET", "/rosterStream", (c, l, id, t) -> {
            JsonObject r = new JsonObject();
            r.add("f", rosterList(id));
            return ok(r);
        });
        // A phone connection to be paired: the caller dials a number and enters this code.
        meeting("POST", "/pairing_code/PSTN", (c, l, id, t) -> {
            String name = ServerState.str(c.json(), "endpointName");
            ServerState.Endpoint e = state.join(state.findMeeting(id), name == null ? "Phone" : name, t.moderator, 0);
            e.inCall = true; // the phone leg is counted at once (no phone call is made here)
            JsonObject r = new JsonObject();
            r.addProperty("connectionGuid", e.guid);
            r.addProperty("pairingCode", String.valueOf(Math.abs(e.guid.hashCode()) % 1000000));
            r.addProperty("seamEndpointGuid", e.participantGuid);
            r.addProperty("endpointName", e.name);
            return ok(r);
        });
        // Call me: the meeting calls the phone number for a paired phone leg (its participant guid from the pairing).
        meeting("POST", "/dialout/pstn", (c, l, id, t) -> {
            JsonObject body = c.json();
            String leg = ServerState.str(body, "pairedParticipantGuid");
            ServerState.Endpoint e = state.roster(id).stream().filter(p -> p.participantGuid.equals(leg)).findFirst().orElse(null);
            if (e == null) {
                return error(404, 404, "Endpoint not found");
            }
            synchronized (calledNumbers) {
                calledNumbers.computeIfAbsent(id, k -> new ArrayList<>())
                        .add("+" + ServerState.str(body, "countryCode") + " " + ServerState.str(body, "phoneNumber"));
            }
            JsonObject r = new JsonObject();
            r.addProperty("connectionGuid", e.guid);
            r.addProperty("endpointGuid", e.participantGuid);
            return ok(r);
        });
        // The media engine sets up its call leg at the pairing's uri (as a SIP INVITE does): the endpoint is in the meeting.
        route("POST", "/v1/user/(\\d+)/live_meetings/(\\d+)/endpoints/([^/?;]+)(?:;[^/?;]+)*", c -> {
            ServerState.Endpoint e = state.callUp(c.group(2), c.group(3));
            if (e == null) {
                return error(404, 404, "Endpoint not found");
            }
            events.rosterChanged(c.group(2));
            if (e.moderator) {
                pushLiveInfo(c.group(2)); // a moderator's call up: the meeting's clients hear its live state again
            }
            return new Reply(204, null);
        });
        // The media engine hangs up its call leg at the pairing's uri (as a SIP BYE ends the call): the endpoint leaves.
        route("DELETE", "/v1/user/(\\d+)/live_meetings/(\\d+)/endpoints/([^/?;]+)(?:;[^/?;]+)+", c -> {
            if (!state.leave(c.group(2), c.group(3))) {
                return error(404, 404, "Endpoint not found");
            }
            events.rosterChanged(c.group(2));
            return new Reply(204, null);
        });
        meeting("DELETE", "/endpoints/([^/?]+)", (c, l, id, t) -> {
            if (!state.leave(id, c.group(3))) {
                return error(404, 404, "Endpoint not found");
            }
            events.rosterChanged(id);
            return new Reply(204, null);
        });
        // Mutes or unmutes an endpoint's audio (?muteAudio=true|false), by its participant guid; or drops it.
        meeting("PUT", "/endpoints/([^/?]+)", (c, l, id, t) -> {
            // A moderator drops an endpoint from the meeting (?leaveMeeting=true).
            if ("true".equals(c.query("leaveMeeting")) && state.leave(id, c.group(3))) {
                events.rosterChanged(id);
                return new Reply(204, null);
            }
            String muted = c.query("muteAudio");
            if (muted == null || state.roster(id).stream().noneMatch(e -> e.participantGuid.equals(c.group(3)))) {
                return error(404, 404, "Endpoint not found");
            }
            synchronized (audioMuted) {
                audioMuted.put(id + "/" + c.group(3), Boolean.parseBoolean(muted));
            }
            if (t.moderator) {
                // A moderator's mute shows in the roster of every client.
                events.rosterChanged(id);
            }
            return new Reply(204, null);
        });
        // An endpoint's client roster properties (private chat capable, raised hand, ...), by its endpoint or participant
        // guid; the roster reports them ("crp").
        meeting("PUT", "/endpoints/([^/?]+)/clientRosterProperties", (c, l, id, t) -> {
            for (ServerState.Endpoint e : state.roster(id)) {
                if (e.guid.equals(c.group(3)) || e.participantGuid.equals(c.group(3))) {
                    e.clientRosterProperties = c.json().getAsJsonObject("clientRosterProperties");
                    events.rosterChanged(id);
                    return new Reply(204, null);
                }
            }
            return error(404, 404, "Endpoint not found");
        });
        // An endpoint's rating of the meeting, kept with the meeting (a later one replaces it).
        meeting("PUT", "/endpoints/([^/?]+)/feedback", (c, l, id, t) -> {
            JsonObject rating = c.json();
            rating.addProperty("endpointGuid", c.group(3));
            synchronized (feedback) {
                feedback.computeIfAbsent(id, k -> new LinkedHashMap<>()).put(c.group(3), rating);
            }
            return new Reply(204, null);
        });
        // An endpoint's choice of video layout; the roster reports it back (L2 / S2).
        meeting("PUT", "/endpoints/([^/?]+)/layout", (c, l, id, t) -> {
            JsonObject p = c.json();
            for (ServerState.Endpoint e : state.roster(id)) {
                if (e.guid.equals(c.group(3))) {
                    e.layout = ServerState.str(p, "layoutMode");
                    e.subLayout = ServerState.str(p, "subLayoutMode");
                    events.rosterChanged(id);
                    return new Reply(204, null);
                }
            }
            return error(404, 404, "Endpoint not found");
        });
        // Invites to the live meeting by email ({"invitees": [...]}); each address is kept once.
        meeting("POST", "/invite", (c, l, id, t) -> {
            JsonElement to = c.json().get("invitees");
            if (to == null || !to.isJsonArray() || to.getAsJsonArray().isEmpty()) {
                return error(400, 400, "No invitees");
            }
            synchronized (invites) {
                List<String> sent = invites.computeIfAbsent(id, k -> new ArrayList<>());
                for (JsonElement email : to.getAsJsonArray()) {
                    if (!sent.contains(email.getAsString())) {
                        sent.add(email.getAsString());
                    }
                }
            }
            return new Reply(204, null);
        });
        meeting("PUT", "", (c, l, id, t) -> {
            if (!t.moderator) {
                return error(403, 403, "Moderator only");
            }
            JsonObject p = c.json();
            synchronized (state) {
                state.locked.put(id, p.has("locked") && p.get("locked").getAsBoolean());
            }
            return new Reply(204, null);
        });
    }

    /**
     * Recording, by a moderator of a meeting whose leader may record: {meetingUri}/recordings?action=start (POST) or
     * stop (PUT). Every client of the meeting hears the new state in a live-meeting update.
     */
    private void recordingRoutes() {
        // The leader's recording quota, which a moderator's app reads before it starts a recording.
        route("GET", "/v1/user/(\\d+)/meeting_history/recordings/usage", c -> {
            ServerState.Token t = state.valid(c.token());
            ServerState.Account a = state.accounts.get(Long.parseLong(c.group(1)));
            if (t == null || a == null || (t.userId != a.id && (t.meetingId == null || state.findMeeting(t.meetingId).leader != a))) {
                return error(401, 401, "Invalid or expired token");
            }
            JsonObject usage = new JsonObject();
            usage.addProperty("canRecordMore", a.recordingEnabled);
            usage.addProperty("totalRecordingMinutesInPlan", -1);
            usage.addProperty("totalRecordingSecondsUsed", 0);
            usage.addProperty("totalRecordings", 0);
            return ok(usage);
        });
        for (String method : new String[]{"POST", "PUT"}) {
            meeting(method, "/recordings", (c, l, id, t) -> {
                if (!t.moderator || !state.findMeeting(id).leader.recordingEnabled) {
                    return error(403, 403, "Recording not allowed");
                }
                if ("POST".equals(method) != "start".equals(c.query("action"))) {
                    return error(405, 405, "A recording is started by POST and stopped by PUT");
                }
                synchronized (recording) {
                    recording.put(id, "start".equals(c.query("action")));
                }
                pushLiveInfo(id);
                return new Reply(204, null);
            });
        }
    }

    /** Whether a meeting is being recorded. */
    public boolean recording(String numericMeetingId) {
        synchronized (recording) {
            return Boolean.TRUE.equals(recording.get(numericMeetingId));
        }
    }

    /** A meeting's live state as the meeting socket pushes it (statechange.livemeeting): its live info and recording. */
    private JsonObject liveUpdate(String id) {
        JsonObject r = liveInfo(state.findMeeting(id));
        JsonObject info = new JsonObject();
        info.addProperty("active", recording(id));
        r.add("recordinginfo", info);
        return r;
    }

    /** The huddle service: an access token for a signed-in user, the shift settings, and shifts to rooms. */
    private void huddleRoutes() {
        route("POST", "/api/auth/accesstokens", c -> {
            JsonObject body = c.json();
            ServerState.Token t = state.valid(ServerState.str(body, "accessToken"));
            if (t == null || t.userId != ServerState.num(body, "userId")) {
                return error(401, 401, "Invalid token");
            }
            String token = java.util.UUID.randomUUID().toString();
            synchronized (this) {
                huddleTokens.put(token, t.userId);
            }
            JsonObject r = new JsonObject();
            r.addProperty("authToken", token);
            r.addProperty("authTokenExpiry", System.currentTimeMillis() + ServerState.TOKEN_SECONDS * 1000L);
            r.addProperty("tokenType", "bearer");
            return ok(r);
        });
        route("GET", "/api/configuration/shift", c -> {
            synchronized (this) {
                if (!huddleTokens.containsKey(c.token())) {
                    return error(401, 401, "Invalid token");
                }
                JsonArray uuids = new JsonArray();
                for (String key : huddleRooms.keySet()) {
                    String uuid = key.substring(0, key.indexOf('.'));
                    if (!uuids.contains(new com.google.gson.JsonPrimitive(uuid))) {
                        uuids.add(uuid);
                    }
                }
                JsonObject r = new JsonObject();
                r.addProperty("entryThresholdMeters", 1.0);
                r.addProperty("exitThresholdMeters", 3.0);
                r.addProperty("timeRangeStartMillis", -15 * 60_000L);
                r.addProperty("timeRangeEndMillis", 15 * 60_000L);
                r.add("uuids", uuids);
                return ok(r);
            }
        });
        route("PUT", "/api/resources/shiftendpoint/([^/]+)/meetings", c -> {
            synchronized (this) {
                Map<String, JsonObject> room = huddleRooms.get(c.group(1));
                if (!huddleTokens.containsKey(c.token())) {
                    return error(401, 401, "Invalid token");
                }
                if (room == null) {
                    return error(404, 404, "Room not found");
                }
                String id = java.util.UUID.randomUUID().toString();
                room.put(id, c.json());
                JsonObject r = new JsonObject();
                r.addProperty("id", id);
                return ok(r);
            }
        });
        route("DELETE", "/api/resources/shiftendpoint/([^/]+)/meetings/([^/?]+)", c -> {
            synchronized (this) {
                Map<String, JsonObject> room = huddleRooms.get(c.group(1));
                if (!huddleTokens.containsKey(c.token())) {
                    return error(401, 401, "Invalid token");
                }
                return room != null && room.remove(c.group(2)) != null ? new Reply(204, null) : error(404, 404, "Shift not found");
            }
        });
    }

    // ---------------------------------------------------------------- JSON builders

    private JsonObject userToken(ServerState.Token t, ServerState.Account a) {
        JsonObject scope = new JsonObject();
        scope.addProperty("user", a.id);
        scope.addProperty("partitionName", "local");
        JsonObject partition = new JsonObject();
        partition.addProperty("id", 1);
        partition.addProperty("name", "local");
        scope.add("partition", partition);
        scope.addProperty("jid", a.id + "@local");
        JsonObject r = new JsonObject();
        r.addProperty("access_token", t.accessToken);
        r.addProperty("refresh_token", t.refreshToken);
        r.addProperty("expires_in", ServerState.TOKEN_SECONDS);
        r.add("scope", scope);
        return r;
    }

    private static JsonObject wrapped(JsonObject body) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 200);
        r.add("body", body);
        return r;
    }

    private static JsonObject profile(ServerState.Account a) {
        JsonObject r = new JsonObject();
        r.addProperty("firstName", a.firstName);
        r.addProperty("middleName", a.middleName);
        r.addProperty("lastName", a.lastName);
        r.addProperty("emailId", a.email);
        r.addProperty("phone", a.phone);
        r.addProperty("company", a.company);
        return r;
    }

    private static JsonObject personalMeeting(ServerState.Account a) {
        JsonObject r = new JsonObject();
        r.addProperty("title", a.personalMeetingTitle);
        r.addProperty("addAttendeePasscode", a.addAttendeePasscode);
        r.addProperty("attendeePasscode", a.addAttendeePasscode ? a.attendeePasscode : "");
        return r;
    }

    private static JsonObject room(ServerState.Account a) {
        JsonObject r = new JsonObject();
        r.addProperty("numericId", a.roomNumericId);
        r.addProperty("moderatorPasscode", a.moderatorPasscode);
        r.addProperty("encryptionType", a.encryptionType);
        return r;
    }

    private JsonObject pictureUrl(ServerState.Account a) {
        JsonObject r = new JsonObject();
        r.addProperty("url", a.picture == null ? null : url() + "/v1/user/" + a.id + "/profile_picture/image");
        return r;
    }

    private JsonObject liveInfo(ServerState.MeetingRef m) {
        List<ServerState.Endpoint> roster = state.roster(m.numericId);
        boolean moderatorIn = roster.stream().anyMatch(e -> e.moderator);
        JsonObject r = new JsonObject();
        r.addProperty("audioEndpointCount", 0);
        r.addProperty("audioMuteOnEntry", false);
        r.addProperty("bridged", false);
        r.addProperty("chatEnabled", true);
        r.addProperty("inactiveMeetingStatus", roster.isEmpty());
        r.addProperty("isContentSharingActive", false);
        r.addProperty("isLargeMeeting", false);
        r.addProperty("locked", Boolean.TRUE.equals(state.locked.get(m.numericId)));
        r.addProperty("meetingGuid", m.leader.id + "-" + m.numericId);
        r.addProperty("meetingId", m.numericId);
        r.addProperty("meetingMarkedForDelayedTermination", false);
        r.addProperty("meetingState", moderatorIn ? "ActiveMeeting" : "WaitingForModerator");
        r.addProperty("moderatorLess", m.personal);
        r.addProperty("participantWebJoinURL", url() + "/" + m.numericId);
        r.addProperty("pinnedEndpointGuid", "00000000-0000-0000-0000-000000000000");
        r.addProperty("recordingEnabled", m.leader.recordingEnabled);
        r.addProperty("status", roster.isEmpty() ? "inactive" : "active");
        r.addProperty("title", m.title == null ? "" : m.title);
        r.addProperty("videoEndpointCount", roster.size());
        r.addProperty("videoMuteOnEntry", false);
        synchronized (interpretation) {
            if (interpretation.containsKey(m.numericId)) {
                r.add("interpretationInfoResponse", interpretation.get(m.numericId).deepCopy());
                r.add("interpretationInfo", interpretation.get(m.numericId).deepCopy()); // the Kotlin client's name
            }
        }
        r.add("whiteBoardingInfo", whiteboards.info(m.numericId));
        return r;
    }

    /** The valid token of this access token, or null. */
    ServerState.Token token(String accessToken) {
        return state.valid(accessToken);
    }

    /** Every client of the meeting hears its live info again (a live-meeting state change). */
    void pushLiveInfo(String numericMeetingId) {
        events.notifyMeeting(numericMeetingId, "statechange.livemeeting", liveUpdate(numericMeetingId));
    }

    /**
     * The join answer of a waiting-room-capable guest while the meeting's waiting room is on: error 7500 whose details
     * hold waitingRoomInfo (a waiting-room token and the meeting's info); the guest waits until a moderator decides.
     */
    private Reply waitingRoomReply(ServerState.MeetingRef m, String name, long userId) {
        ServerState.Token t = state.issue(userId, m.numericId, false);
        ServerState.Endpoint e = new ServerState.Endpoint();
        e.guid = UUID.randomUUID().toString();
        e.participantGuid = UUID.randomUUID().toString();
        e.name = name;
        JsonObject waiting = new JsonObject();
        waiting.addProperty("endpointGuid", e.guid);
        waiting.addProperty("name", name);
        waiting.addProperty("seamEndpointGuid", e.participantGuid);
        waiting.addProperty("status", "WAITING");
        waiting.addProperty("joinTime", System.currentTimeMillis());
        synchronized (admitted) {
            waitingTokens.put(waiting.get("seamEndpointGuid").getAsString(), t.accessToken);
        }
        events.addWaiting(m.numericId, waiting);
        JsonObject room = new JsonObject();
        room.addProperty("id", m.leader.id + "-" + m.numericId);
        room.addProperty("leaderId", m.leader.id);
        room.addProperty("meetingNumericId", m.numericId);
        room.add("endpointUriSet", new JsonArray());
        JsonObject scope = new JsonObject();
        scope.add("waitingRoom", room);
        JsonObject oauth = new JsonObject();
        oauth.add("scope", scope);
        oauth.addProperty("access_token", t.accessToken);
        oauth.addProperty("expires_in", ServerState.TOKEN_SECONDS);
        JsonObject info = aggregated(m, e, t);
        info.add("oauthInfo", oauth);
        info.remove("pairingInfo");
        JsonObject details = new JsonObject();
        details.add("waitingRoomInfo", info);
        JsonObject r = error(403, 7500, "Waiting room enabled").json.getAsJsonObject();
        r.add("details", details);
        return new Reply(403, r);
    }

    /** A moderator's decision reaches the waiting guest's socket; an approval carries the meeting token the guest rejoins with. */
    private void admit(String meetingId, JsonObject participant) {
        String status = ServerState.str(participant, "status");
        String waitingToken;
        synchronized (admitted) {
            waitingToken = waitingTokens.remove(ServerState.str(participant, "seamEndpointGuid"));
            if (waitingToken != null && "APPROVED".equals(status)) {
                ServerState.Token t = state.issue(state.valid(waitingToken).userId, meetingId, false);
                admitted.add(t.accessToken);
                participant.addProperty("meetingToken", t.accessToken);
            }
        }
        if (waitingToken != null) {
            participant.addProperty("meetingGuid", state.findMeeting(meetingId).leader.id + "-" + meetingId);
            events.notifyWaiting(waitingToken, "APPROVED".equals(status) ? "meeting.waiting_room.participants.approved"
                    : "meeting.waiting_room.participants.denied", participant);
        }
    }

    private JsonObject aggregated(ServerState.MeetingRef m, ServerState.Endpoint e, ServerState.Token t) {
        String meetingUri = "/v1/user/" + m.leader.id + "/live_meetings/" + m.numericId;
        JsonObject meeting = new JsonObject();
        meeting.addProperty("isModerator", t.moderator);
        meeting.addProperty("leaderId", m.leader.id);
        meeting.addProperty("meetingNumericId", m.numericId);
        meeting.addProperty("id", m.leader.id + "-" + m.numericId);
        meeting.addProperty("meetingUri", meetingUri);
        meeting.addProperty("endpointUri", meetingUri + "/endpoints/" + e.guid);
        meeting.add("endpointUriSet", new JsonArray());
        JsonObject scope = new JsonObject();
        scope.add("meeting", meeting);
        JsonObject oauth = new JsonObject();
        oauth.addProperty("access_token", t.accessToken);
        oauth.addProperty("expires_in", ServerState.TOKEN_SECONDS);
        oauth.add("scope", scope);

        JsonObject pairing = new JsonObject();
        pairing.addProperty("forceTURN", false);
        pairing.addProperty("pairingCode", String.valueOf(Math.abs(e.guid.hashCode()) % 1000000));
        pairing.addProperty("endpointGuid", e.guid);
        pairing.addProperty("seamEndpointGuid", e.participantGuid);
        pairing.addProperty("connectionGuid", e.guid);
        pairing.add("turnServers", new JsonArray());
        pairing.addProperty("endpointName", e.name);
        pairing.addProperty("uri", url() + meetingUri + "/endpoints/" + e.guid);

        JsonObject enterprise = new JsonObject();
        enterprise.addProperty("id", m.leader.enterpriseId);
        enterprise.addProperty("name", m.leader.company);
        JsonObject leader = new JsonObject();
        JsonArray enabled = new JsonArray();
        m.leader.features.forEach((name, on) -> {
            if (on) {
                enabled.add(name);
            }
        });
        leader.add("enabledFeatures", enabled);
        JsonArray attributes = new JsonArray();
        m.leader.attributes.forEach((name, values) -> values.forEach(v -> {
            JsonObject at = v.getAsJsonObject().deepCopy();
            at.addProperty("name", name);
            attributes.add(at);
        }));
        leader.add("attributes", attributes);
        leader.addProperty("username", m.leader.email);
        leader.addProperty("firstName", m.leader.firstName);
        leader.addProperty("lastName", m.leader.lastName);
        leader.addProperty("id", m.leader.id);
        leader.add("enterprise", enterprise);

        JsonObject scheduled = new JsonObject();
        scheduled.addProperty("addAttendeePasscode", m.addAttendeePasscode);
        scheduled.addProperty("title", m.title);
        if (m.attendeePasscode != null) {
            scheduled.addProperty("attendeePasscode", m.attendeePasscode);
        }
        if (m.scheduled != null) {
            scheduled.addProperty("start", ServerState.num(m.scheduled, "start"));
            scheduled.addProperty("end", ServerState.num(m.scheduled, "end"));
            scheduled.addProperty("id", Long.parseLong(ServerState.str(m.scheduled, "id")));
        }
        scheduled.addProperty("isExpired", false);
        JsonElement options = m.scheduled == null ? null : m.scheduled.get("advancedMeetingOptions");
        if (options == null || !options.isJsonObject()) {
            options = new JsonObject();
            options.getAsJsonObject().addProperty("meetingAccessType", "EVERYONE");
            options.getAsJsonObject().addProperty("encryptionType", m.leader.encryptionType);
        }
        if (!options.getAsJsonObject().has("editability")) {
            // Which of the options the owner may change: this server fixes none of them.
            options = options.deepCopy();
            options.getAsJsonObject().add("editability", new JsonObject());
        }
        options = options.deepCopy();
        options.getAsJsonObject().addProperty("waitingRoomEnabled", waitingRoom(m));
        scheduled.add("advancedMeetingOptions", options);
        scheduled.addProperty("locked", Boolean.TRUE.equals(state.locked.get(m.numericId)));
        if (m.scheduled != null && m.scheduled.has("configurations")) {
            // The meeting's live interpretation settings (its languages) as scheduled.
            scheduled.add("configurations", m.scheduled.get("configurations").deepCopy());
        }
        if (m.scheduled != null && m.scheduled.has("customMeetingProperties")) {
            // A tele-visit's provider (name, title, picture) and texts, as scheduled.
            scheduled.add("customMeetingProperties", m.scheduled.get("customMeetingProperties").deepCopy());
        }

        JsonObject numbers = new JsonObject();
        numbers.addProperty("meetingId", m.numericId);
        JsonArray dialIn;
        synchronized (dialInNumbers) {
            dialIn = dialInNumbers.deepCopy();
        }
        numbers.add("numbers", dialIn);
        numbers.addProperty("partnerIntegratedMeeting", false);
        numbers.addProperty("pstnNumbersUrl", url() + "/v1/pstn/numbers");

        JsonObject info = new JsonObject();
        info.addProperty("assetServiceURL", url() + "/assets");
        info.addProperty("eventServiceURL", events.url());
        info.add("allBJNNumbers", dialIn.deepCopy());
        info.add("leaderInfo", leader);
        info.add("scheduledMeetingInfo", scheduled);
        info.add("enabledEndpoints", new JsonObject());
        info.add("meetingNumbers", numbers);
        info.addProperty("forceModeratorLogin", false);
        info.addProperty("isPersonalMeeting", m.personal);
        info.add("liveMeetingInfo", liveInfo(m));

        JsonObject platform = new JsonObject();
        platform.addProperty("platformType", m.leader.platformType);
        platform.addProperty("xlmEnabled", false);

        JsonObject r = new JsonObject();
        r.add("oauthInfo", oauth);
        r.add("pairingInfo", pairing);
        r.add("meetingInfo", info);
        r.add("platformInfo", platform);
        return r;
    }

    // ---------------------------------------------------------------- helpers

    /** The roster's codes (L2 / S2) for the layout names the clients send: "4" a video layout, then its variant. */
    private static final Map<String, String> LAYOUT_CODES = Map.of("Video", "4", "VideoCurrentSpeaker", "1",
            "VideoContiniousPresence", "2", "VideoContinuousPresence", "2", "VideoConstantPresence", "3", "VideoFilmstrip", "4");

    /** The meeting's endpoints as the roster lists them (rosterStream and the event service's roster pushes). */
    private JsonArray rosterList(String id) {
        JsonArray list = new JsonArray();
        ServerState.MeetingRef m = state.findMeeting(id);
        boolean sequin = m != null && "Sequin".equals(m.leader.platformType);
        for (ServerState.Endpoint e : state.inCall(id)) {
            JsonObject o = new JsonObject();
            o.addProperty("c", e.guid);
            o.addProperty("E1", e.participantGuid);
            o.addProperty("n", e.name);
            o.addProperty("L1", e.moderator ? "1" : "0");
            o.addProperty("m", id);
            o.addProperty("v", "1");
            if (e.chatGuid != null) {
                o.addProperty("ch", e.chatGuid);
            }
            if (e.clientRosterProperties != null) {
                o.add("crp", e.clientRosterProperties);
            }
            synchronized (audioMuted) {
                o.addProperty("A3", Boolean.TRUE.equals(audioMuted.get(id + "/" + e.participantGuid)));
            }
            if (e.subLayout != null) {
                o.addProperty("L2", LAYOUT_CODES.get(e.layout));
                o.addProperty("S2", LAYOUT_CODES.get(e.subLayout));
            } else if (sequin) {
                // A multi-stream meeting lays each endpoint out in people view (video layout 4, variant 2) until it picks another.
                o.addProperty("L2", "4");
                o.addProperty("S2", "2");
            }
            list.add(o);
        }
        return list;
    }

    /** Whether the meeting's waiting room is on: as set last, else as the scheduled meeting's options say. */
    private boolean waitingRoom(ServerState.MeetingRef m) {
        synchronized (waitingRoomOn) {
            Boolean on = waitingRoomOn.get(m.numericId);
            JsonElement options = m.scheduled == null ? null : m.scheduled.get("advancedMeetingOptions");
            return on != null ? on : options != null && options.isJsonObject() && options.getAsJsonObject().has("waitingRoomEnabled")
                    && options.getAsJsonObject().get("waitingRoomEnabled").getAsBoolean();
        }
    }

    private boolean ownedBy(long scheduledId, ServerState.Account a) {
        synchronized (state) {
            Long owner = state.scheduledOwner.get(scheduledId);
            return owner != null && owner == a.id;
        }
    }

    /** An email may join a restricted meeting when it is the leader's, an invitee's, or of the leader's company domain. */
    private boolean invited(ServerState.MeetingRef m, String email) {
        if (email.equalsIgnoreCase(m.leader.email)) {
            return true;
        }
        if (m.scheduled != null && m.scheduled.has("attendees") && m.scheduled.get("attendees").isJsonArray()) {
            for (JsonElement at : m.scheduled.getAsJsonArray("attendees")) {
                if (at.isJsonObject() && email.equalsIgnoreCase(ServerState.str(at.getAsJsonObject(), "email"))) {
                    return true;
                }
            }
        }
        if (m.scheduled != null && m.scheduled.has("emailList") && m.scheduled.get("emailList").isJsonArray()) {
            for (JsonElement at : m.scheduled.getAsJsonArray("emailList")) {
                if (email.equalsIgnoreCase(at.getAsString())) {
                    return true;
                }
            }
        }
        String domain = m.leader.email.substring(m.leader.email.indexOf('@') + 1);
        return email.toLowerCase().endsWith("@" + domain.toLowerCase());
    }

    private static String orOld(String value, String old) {
        return value != null ? value : old;
    }

    private static String enc(String s) {
        return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The call records the calling service keeps for the user, newest first. */
    public synchronized List<JsonObject> callRecords(long userId) {
        return new ArrayList<>(callRecords.getOrDefault(userId, new ArrayList<>()));
    }

    /** A caller leaves the user a voicemail of the given length. */
    public synchronized JsonObject leaveVoicemail(long userId, String callerNumber, String callerName, int seconds) {
        JsonObject v = new JsonObject();
        v.addProperty("media_id", UUID.randomUUID().toString());
        v.addProperty("call_id", UUID.randomUUID().toString());
        v.addProperty("caller_id_number", callerNumber);
        v.addProperty("caller_id_name", callerName);
        v.addProperty("from", callerNumber);
        v.addProperty("timestamp", System.currentTimeMillis() / 1000);
        v.addProperty("length", seconds);
        v.addProperty("folder", "new");
        voicemails.computeIfAbsent(userId, id -> new ArrayList<>()).add(0, v);
        return v;
    }

    /** A calling-service call: the bearer token must be a live one of a user. */
    private Reply calling(Call c, CallingHandler handler) throws IOException {
        ServerState.Token t = state.valid(c.token());
        if (t == null || t.userId == 0) {
            return error(401, 401, "Invalid or expired token");
        }
        synchronized (this) {
            return handler.handle(state.accounts.get(t.userId));
        }
    }

    private interface CallingHandler {
        Reply handle(ServerState.Account a) throws IOException;
    }

    /** One page of a list, from the index start_key, with the key of the next page ("" after the last). */
    private static JsonObject callingPage(List<JsonObject> all, String startKey, String pageSize) {
        List<JsonObject> list = all == null ? new ArrayList<>() : all;
        int from = startKey == null || startKey.isEmpty() ? 0 : Integer.parseInt(startKey);
        int to = Math.min(list.size(), from + (pageSize == null ? 50 : Integer.parseInt(pageSize)));
        JsonArray data = new JsonArray();
        list.subList(Math.min(from, to), to).forEach(data::add);
        JsonObject r = new JsonObject();
        r.add("data", data);
        r.addProperty("next_start_key", to < list.size() ? String.valueOf(to) : "");
        return r;
    }

    private Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    /** The error body the app's ErrorConverter reads: code and message. */
    private static Reply error(int status, int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        return new Reply(status, r);
    }

    private interface Handler {
        Reply handle(Call c) throws IOException;
    }

    private interface UserHandler {
        Reply handle(Call c, ServerState.Account a) throws IOException;
    }

    private interface MeetingHandler {
        Reply handle(Call c, long leaderId, String meetingId, ServerState.Token token) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** The enterprise a path names; 0 (a password user's app knows no enterprise id) is the caller's own. */
    private long enterpriseOf(String pathId, ServerState.Token t) {
        long enterprise = Long.parseLong(pathId);
        return enterprise == 0 ? state.accounts.get(t.userId).enterpriseId : enterprise;
    }

    /** A provisioning record: enabled with its id, or not provisioned. */
    private static JsonObject provisioning(String provisionedId) {
        JsonObject o = new JsonObject();
        o.addProperty("status", provisionedId != null ? "success" : "failed");
        o.addProperty("enabled", provisionedId != null);
        o.addProperty("provisionedId", provisionedId == null ? "" : provisionedId);
        return o;
    }

    private void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    /** A /v1/user/{userId}... call: the token must be a live one of that user. */
    private void user(String method, String suffix, UserHandler handler) {
        route(method, "/?v1/user/(\\d+)" + suffix, c -> {
            ServerState.Token t = state.valid(c.token());
            if (t == null) {
                return error(401, 401, "Invalid or expired token");
            }
            ServerState.Account a = state.accounts.get(Long.parseLong(c.group(1)));
            if (a == null) {
                return error(404, 404, "User not found");
            }
            if (t.userId != a.id) {
                return error(403, 403, "Forbidden");
            }
            synchronized (state) {
                return handler.handle(c, a);
            }
        });
    }

    /** A /v1/user/{leaderId}/live_meetings/{meetingId}... call: needs a meeting token of that meeting. */
    private void meeting(String method, String suffix, MeetingHandler handler) {
        route(method, "/v1/user/(\\d+)/live_meetings/(\\d+)" + suffix, c -> {
            ServerState.Token t = state.valid(c.token());
            String id = c.group(2);
            if (t == null || !id.equals(t.meetingId)) {
                return error(401, 401, "Invalid or expired meeting token");
            }
            ServerState.MeetingRef m = state.findMeeting(id);
            if (m == null || m.leader.id != Long.parseLong(c.group(1))) {
                return error(404, 404, "Meeting not found");
            }
            return handler.handle(c, m.leader.id, id, t);
        });
    }

    private static final class Reply {
        final int status;
        final JsonElement json;
        byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, JsonElement json) {
            this.status = status;
            this.json = json;
        }
    }

    private static final class Call {
        final HttpExchange exchange;
        final byte[] body;
        final Map<String, String> query = new LinkedHashMap<>();
        Matcher matcher;

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
                    } else if (!pair.isEmpty()) {
                        query.put(dec(pair), "");
                    }
                }
            }
        }

        String group(int i) {
            return matcher.group(i);
        }

        String query(String name) {
            return query.get(name);
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) {
                throw new IllegalArgumentException("JSON object expected");
            }
            return e.getAsJsonObject();
        }

        /** The token of the Authorization header ("Bearer x", "x", ...) or of the access_token query. */
        String token() {
            String t = tokenOf("Authorization");
            if (t == null) {
                t = query.get("access_token");
            }
            return t != null ? t : query.get("access-token");
        }

        String tokenOf(String header) {
            String value = exchange.getRequestHeaders().getFirst(header);
            if (value == null || value.trim().isEmpty()) {
                return null;
            }
            String[] words = value.trim().split("\\s+");
            return words[words.length - 1];
        }

        /** The content of the first part of a multipart body, or the whole body when it is not multipart. */
        byte[] filePart() {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) {
                return body;
            }
            byte[] boundary = ("\r\n--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int start = text.indexOf("\r\n\r\n");
            if (start < 0) {
                return body;
            }
            start += 4;
            int end = text.indexOf(new String(boundary, StandardCharsets.ISO_8859_1), start);
            byte[] part = new byte[(end < 0 ? body.length : end) - start];
            System.arraycopy(body, start, part, 0, part.length);
            return part;
        }
    }

    /**
     * Listens with TLS on another loopback port, with the JVM's self-signed server certificate (ownKeys),
     * which this JVM trusts. HostProxy.HOSTS reach this listener through the JVM's https proxy.
     */
    private HttpsServer startTls() throws IOException {
        try {
            char[] pass = "changeit".toCharArray();
            KeyStore own = ownKeys();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(own, pass);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.setExecutor(executor);
            server.createContext("/", this::handle);
            server.start();
            return server;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * The JVM's one server key and certificate for 127.0.0.1 and HostProxy.HOSTS, made here (Bouncy Castle) at the
     * first call and kept in the file that the system property local-server.keys names, and this JVM's trust of it:
     * it is added to the trust store file that javax.net.ssl.trustStore names, which default TLS clients read when
     * they are built. Called before each test's Application is created (AppKoinTestEnvironment), so that the clients
     * the app builds at its start trust the servers a test starts later.
     */
    public static synchronized KeyStore ownKeys() throws IOException {
        try {
            char[] pass = "changeit".toCharArray();
            KeyStore own = KeyStore.getInstance("PKCS12");
            String made = System.getProperty("local-server.keys");
            if (made != null) {
                try (InputStream in = new FileInputStream(made)) {
                    own.load(in, pass);
                }
                return own;
            }
            KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
            keys.initialize(2048);
            KeyPair pair = keys.generateKeyPair();
            X500Principal name = new X500Principal("CN=127.0.0.1");
            X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
            gen.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
            gen.setIssuerDN(name);
            gen.setSubjectDN(name);
            gen.setNotBefore(new Date(System.currentTimeMillis() - 86_400_000L));
            gen.setNotAfter(new Date(System.currentTimeMillis() + 86_400_000L));
            gen.setPublicKey(pair.getPublic());
            gen.setSignatureAlgorithm("SHA256WithRSA");
            List<GeneralName> names = new ArrayList<>();
            names.add(new GeneralName(GeneralName.iPAddress, "127.0.0.1"));
            for (String host : HostProxy.HOSTS) {
                names.add(new GeneralName(GeneralName.dNSName, host));
            }
            gen.addExtension(Extension.subjectAlternativeName, false,
                    new GeneralNames(names.toArray(new GeneralName[0])));
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(gen.generate(pair.getPrivate()).getEncoded()));
            own.load(null, null);
            own.setKeyEntry("server", pair.getPrivate(), pass, new Certificate[]{cert});
            File keyFile = File.createTempFile("local-server-keys", ".p12");
            keyFile.deleteOnExit();
            try (OutputStream out = new FileOutputStream(keyFile)) {
                own.store(out, pass);
            }
            System.setProperty("local-server.keys", keyFile.getPath());
            synchronized (System.class) {
                KeyStore trust = KeyStore.getInstance("PKCS12");
                String old = System.getProperty("javax.net.ssl.trustStore");
                if (old != null && old.contains("local-server-trust") && new File(old).exists()) {
                    try (InputStream in = new FileInputStream(old)) {
                        trust.load(in, pass);
                    }
                } else {
                    trust.load(null, null);
                }
                trust.setCertificateEntry("local-server-" + trust.size(), cert);
                File file = File.createTempFile("local-server-trust", ".p12");
                file.deleteOnExit();
                try (OutputStream out = new FileOutputStream(file)) {
                    trust.store(out, pass);
                }
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
                System.setProperty("javax.net.ssl.trustStore", file.getPath());
            }
            return own;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            if (pubNub.handle(exchange, body)) return;
            if (whiteboards.handle(exchange)) return;
            Call call = new Call(exchange, body);
            Reply reply = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.path.matcher(path);
                if (m.matches()) {
                    pathKnown = true;
                    if (r.method.equals(exchange.getRequestMethod())) {
                        call.matcher = m;
                        try {
                            reply = r.handler.handle(call);
                        } catch (RuntimeException e) {
                            reply = error(400, 400, "Bad request: " + e.getMessage());
                        }
                        break;
                    }
                }
            }
            if (reply == null) {
                reply = pathKnown ? error(405, 405, "Method not allowed") : error(404, 404, "Not found: " + path);
            }
            send(exchange, reply);
        } finally {
            exchange.close();
        }
    }

    private void send(HttpExchange exchange, Reply reply) throws IOException {
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        byte[] out = reply.bytes;
        if (out == null && reply.json != null && !(reply.json instanceof JsonNull)) {
            out = gson.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        if (out == null || reply.status == 204) {
            exchange.sendResponseHeaders(reply.status, -1);
            return;
        }
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
