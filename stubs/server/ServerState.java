package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the state the app's servers keep (user service, meeting service, scheduling): accounts,
 * access tokens, personal rooms, scheduled meetings, events and the endpoints joined to live meetings,
 * all in memory. LocalServer serves it over HTTP; tests seed it through LocalServer's plain methods.
 */
public final class ServerState {

    /** Lifetime given to every token, in seconds. */
    static final long TOKEN_SECONDS = 3600;

    public static final class Account {
        public long id;
        public long enterpriseId;
        public String email;
        public String password;
        public String firstName = "";
        public String middleName = "";
        public String lastName = "";
        public String phone = "";
        public String company = "";
        /** PASSWORD or SAML, as SecurityProfile.AuthType names them. */
        public String authType = "PASSWORD";
        public String roomNumericId;
        public String moderatorPasscode;
        public String encryptionType = "ENCRYPTED";
        public String personalMeetingTitle;
        public boolean addAttendeePasscode;
        public String attendeePasscode;
        /** The personal meeting admits only invitees (and the leader's company) by email. */
        public boolean restrictedToInvitees;
        public String billingStatus = "ACTIVE";
        /** ENTERPRISE_TRIAL for an account on a free trial, with the trial's end (ms); else null. */
        public String enterpriseBillingType;
        public Long freeTrialEndDate;
        public byte[] picture;
        /** Feature name -> available. */
        public final Map<String, Boolean> features = new LinkedHashMap<>();
        /** Provisioning category (calling, messaging) -> the id the provisioning gave the user. */
        public final Map<String, String> provisioned = new LinkedHashMap<>();
        /** Attribute name -> values list, as /v1/user/{id}/attributes returns them. */
        public final Map<String, JsonArray> attributes = new LinkedHashMap<>();
        /** Whether the account's meetings may be recorded (by their moderators). */
        public boolean recordingEnabled;
        /** The media platform the account's meetings run on ("Sequin": multi-stream, laid out in tiles). */
        public String platformType = "Local";

        String fullName() {
            return (firstName + " " + lastName).trim();
        }
    }

    public static final class Token {
        public String accessToken;
        public String refreshToken;
        /** 0 for an application (client credentials) token. */
        public long userId;
        /** Set for a meeting token: the numeric meeting id it was issued for. */
        public String meetingId;
        public long expiresAt;
        public boolean moderator;
        /** Set for the meeting token of a join: the endpoint it was issued with. */
        public String endpointGuid;

        boolean expired() {
            return System.currentTimeMillis() >= expiresAt;
        }
    }

    /** One endpoint joined to a live meeting. */
    public static final class Endpoint {
        public String guid;
        public String participantGuid;
        public String name;
        public boolean moderator;
        public long userId;
        /** The video layout the endpoint chose ("layoutMode" / "subLayoutMode"); null until it chooses one. */
        public String layout;
        public String subLayout;
        /** The endpoint's chat guid on the event service and the client roster properties it last sent ("ch", "crp"). */
        public String chatGuid;
        public JsonObject clientRosterProperties;
        /** Whether its call leg is up (the media engine called the pairing's uri): only then is it on the roster. */
        public boolean inCall;
    }

    /** What a meeting id resolves to: a personal room or a scheduled meeting. */
    static final class MeetingRef {
        Account leader;
        String numericId;
        String moderatorPasscode;
        String attendeePasscode;
        boolean addAttendeePasscode;
        String title;
        boolean personal;
        JsonObject scheduled;
    }

    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Token> tokens = new LinkedHashMap<>();
    final Map<String, Token> refreshTokens = new LinkedHashMap<>();
    /** Scheduled id -> meeting (the MeetingDetails JSON, as the app sent it plus the server's fields). */
    final Map<Long, JsonObject> scheduled = new LinkedHashMap<>();
    final Map<Long, Long> scheduledOwner = new LinkedHashMap<>();
    /** Numeric meeting id -> joined endpoints. */
    final Map<String, List<Endpoint>> live = new LinkedHashMap<>();
    final Map<String, Boolean> locked = new LinkedHashMap<>();
    /** User id -> events (MeetingDetails JSON) the user is invited to. */
    final Map<Long, JsonArray> invitedEvents = new LinkedHashMap<>();

    String minVersion = "0.0.0";
    String latestVersion = "0.0.0";

    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();

    synchronized Account addAccount(String email, String password, String name) {
        Account a = new Account();
        a.id = ids.incrementAndGet();
        a.enterpriseId = 1;
        a.email = email;
        a.password = password;
        String n = name == null ? "" : name.trim();
        int space = n.lastIndexOf(' ');
        a.firstName = space < 0 ? n : n.substring(0, space);
        a.lastName = space < 0 ? "" : n.substring(space + 1);
        a.roomNumericId = newMeetingId();
        a.moderatorPasscode = digits(4);
        a.personalMeetingTitle = (n.isEmpty() ? email : n) + "'s Meeting";
        accounts.put(a.id, a);
        return a;
    }

    synchronized Account findByLogin(String login) {
        if (login == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (a.email.equalsIgnoreCase(login.trim())) {
                return a;
            }
        }
        return null;
    }

    synchronized Token issue(long userId, String meetingId, boolean moderator) {
        Token t = new Token();
        t.accessToken = UUID.randomUUID().toString().replace("-", "");
        t.refreshToken = userId > 0 && meetingId == null ? UUID.randomUUID().toString().replace("-", "") : null;
        t.userId = userId;
        t.meetingId = meetingId;
        t.moderator = moderator;
        t.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        tokens.put(t.accessToken, t);
        if (t.refreshToken != null) {
            refreshTokens.put(t.refreshToken, t);
        }
        return t;
    }

    /** The live token for an access token string, or null when unknown, revoked or expired. */
    synchronized Token valid(String accessToken) {
        Token t = accessToken == null ? null : tokens.get(accessToken);
        return t == null || t.expired() ? null : t;
    }

    synchronized Token refresh(String refreshToken) {
        Token old = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (old == null || !accounts.containsKey(old.userId)) {
            return null;
        }
        tokens.remove(old.accessToken);
        return issue(old.userId, null, false);
    }

    synchronized void revoke(String accessToken) {
        Token t = tokens.remove(accessToken);
        if (t != null && t.refreshToken != null) {
            refreshTokens.remove(t.refreshToken);
        }
    }

    /** Resolves a numeric meeting id to a personal room or a scheduled meeting. */
    synchronized MeetingRef findMeeting(String numericId) {
        if (numericId == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (numericId.equals(a.roomNumericId)) {
                MeetingRef m = new MeetingRef();
                m.leader = a;
                m.numericId = numericId;
                m.moderatorPasscode = a.moderatorPasscode;
                m.addAttendeePasscode = a.addAttendeePasscode;
                m.attendeePasscode = a.addAttendeePasscode ? a.attendeePasscode : null;
                m.title = a.personalMeetingTitle;
                m.personal = true;
                return m;
            }
        }
        for (Map.Entry<Long, JsonObject> e : scheduled.entrySet()) {
            JsonObject s = e.getValue();
            if (numericId.equals(str(s, "numericMeetingId"))) {
                MeetingRef m = new MeetingRef();
                m.leader = accounts.get(scheduledOwner.get(e.getKey()));
                m.numericId = numericId;
                m.moderatorPasscode = str(s, "passcode");
                m.addAttendeePasscode = s.has("addAttendeePasscode") && s.get("addAttendeePasscode").getAsBoolean();
                m.attendeePasscode = m.addAttendeePasscode ? str(s, "attendeePasscode") : null;
                m.title = str(s, "title");
                m.scheduled = s;
                return m;
            }
        }
        return null;
    }

    /** Stores a new scheduled meeting for the user, filling the ids, passcodes and links the server owns. */
    synchronized JsonObject schedule(Account owner, JsonObject details, String baseUrl) {
        long id = ids.incrementAndGet();
        JsonObject m = details.deepCopy();
        m.addProperty("id", String.valueOf(id));
        m.addProperty("numericMeetingId", newMeetingId());
        if (str(m, "passcode") == null) {
            // The owner's moderator passcode serves all their meetings (the app joins its scheduled ones with it).
            m.addProperty("passcode", owner.moderatorPasscode);
        }
        boolean attendeeCode = m.has("addAttendeePasscode") && m.get("addAttendeePasscode").getAsBoolean();
        if (attendeeCode && str(m, "attendeePasscode") == null) {
            m.addProperty("attendeePasscode", digits(4));
        }
        m.addProperty("isScheduled", true);
        m.addProperty("organizer", owner.email);
        links(m, baseUrl);
        next(m);
        scheduled.put(id, m);
        scheduledOwner.put(id, owner.id);
        return m;
    }

    /** Replaces the app's fields of a scheduled meeting; the ids and the moderator passcode stay. */
    synchronized JsonObject update(long scheduledId, JsonObject details, String baseUrl) {
        JsonObject old = scheduled.get(scheduledId);
        JsonObject m = details.deepCopy();
        m.addProperty("id", String.valueOf(scheduledId));
        m.addProperty("numericMeetingId", str(old, "numericMeetingId"));
        m.addProperty("passcode", str(old, "passcode"));
        boolean attendeeCode = m.has("addAttendeePasscode") && m.get("addAttendeePasscode").getAsBoolean();
        if (attendeeCode && str(m, "attendeePasscode") == null) {
            String previous = str(old, "attendeePasscode");
            m.addProperty("attendeePasscode", previous != null ? previous : digits(4));
        }
        m.addProperty("isScheduled", true);
        m.addProperty("organizer", str(old, "organizer"));
        links(m, baseUrl);
        next(m);
        scheduled.put(scheduledId, m);
        return m;
    }

    synchronized List<JsonObject> scheduledOf(long userId) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> e : scheduled.entrySet()) {
            if (scheduledOwner.get(e.getKey()) == userId) {
                list.add(e.getValue());
            }
        }
        list.sort((a, b) -> Long.compare(num(a, "start"), num(b, "start")));
        return list;
    }

    synchronized void delete(long scheduledId) {
        JsonObject m = scheduled.remove(scheduledId);
        scheduledOwner.remove(scheduledId);
        if (m != null) {
            live.remove(str(m, "numericMeetingId"));
        }
    }

    synchronized Endpoint join(MeetingRef meeting, String name, boolean moderator, long userId) {
        Endpoint e = new Endpoint();
        e.guid = UUID.randomUUID().toString();
        e.participantGuid = UUID.randomUUID().toString();
        e.name = name;
        e.moderator = moderator;
        e.userId = userId;
        live.computeIfAbsent(meeting.numericId, k -> new ArrayList<>()).add(e);
        return e;
    }

    synchronized boolean leave(String meetingId, String endpointGuid) {
        List<Endpoint> list = live.get(meetingId);
        if (list == null) {
            return false;
        }
        boolean removed = list.removeIf(e -> e.guid.equals(endpointGuid) || e.participantGuid.equals(endpointGuid));
        if (list.isEmpty()) {
            live.remove(meetingId);
        }
        return removed;
    }

    synchronized List<Endpoint> roster(String meetingId) {
        List<Endpoint> list = live.get(meetingId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** The endpoints whose call is up: the people in the meeting (a join that no call followed is not one). */
    synchronized List<Endpoint> inCall(String meetingId) {
        List<Endpoint> list = roster(meetingId);
        list.removeIf(e -> !e.inCall);
        return list;
    }

    /** The call leg of a joined endpoint is up: that endpoint, or null when the meeting has no such endpoint. */
    synchronized Endpoint callUp(String meetingId, String endpointGuid) {
        for (Endpoint e : roster(meetingId)) {
            if (e.guid.equals(endpointGuid)) {
                e.inCall = true;
                return e;
            }
        }
        return null;
    }

    private void links(JsonObject m, String baseUrl) {
        String id = str(m, "numericMeetingId");
        m.addProperty("moderatorUrl", baseUrl + "/" + id + "/" + str(m, "passcode"));
        String attendee = str(m, "attendeePasscode");
        m.addProperty("attendeeUrl", baseUrl + "/" + id + (attendee != null ? "/" + attendee : ""));
    }

    /** The meeting's next occurrence ("next": start, end), as the app's model reads it: the one occurrence kept here. */
    private static void next(JsonObject m) {
        JsonObject next = new JsonObject();
        next.addProperty("start", num(m, "start"));
        next.addProperty("end", num(m, "end"));
        m.add("next", next);
    }

    /** A numeric meeting id no room or meeting has yet. */
    private String newMeetingId() {
        String id;
        do {
            id = String.valueOf(100000000L + (long) (random.nextDouble() * 899999999L));
        } while (findMeeting(id) != null);
        return id;
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    static String str(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }
}
