package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the whiteboard service (a service, not rebuilt): boards kept in memory, each meeting's
 * live board (its whiteBoardingInfo in the meeting's live info, pushed to the meeting's clients when a
 * board starts), the owner's board list (GET /board/list: the boards' names, a tap reporting the board
 * picked) and the board page (GET /board/{id}) that the app's web view loads, in its plainest
 * working form: the board's name and a script that answers the app's context calls with CONNECTED and, for
 * the board's owner, opens the board's session in the meeting of the meeting token it was handed
 * (POST /board/{id}/session).
 */
public final class Whiteboards {

    private static final Pattern BOARD = Pattern.compile("/board/([\\w-]+)");
    private static final Pattern SESSION = Pattern.compile("/board/([\\w-]+)/session");
    private final LocalServer server;
    /** Boards by id ({id, name, creator, ...} as the page reports them). */
    private final Map<String, JsonObject> boards = new LinkedHashMap<>();
    /** Each meeting's live board id, by numeric meeting id. */
    private final Map<String, String> live = new LinkedHashMap<>();

    Whiteboards(LocalServer server) {
        this.server = server;
    }

    /** The owner starts a board in a meeting (from another device): every client of the meeting hears of it; returns its id. */
    public String start(String numericMeetingId, String owner, String name) {
        String id = create(owner, name);
        live(numericMeetingId, id);
        return id;
    }

    /** A board the owner made on the whiteboard site (listed on the owner's board list); returns its id. */
    public synchronized String create(String owner, String name) {
        JsonObject board = new JsonObject();
        String id = UUID.randomUUID().toString();
        board.addProperty("id", id);
        board.addProperty("name", name);
        board.addProperty("creator", owner);
        board.addProperty("activeServerId", "local");
        board.addProperty("permission", "edit");
        board.addProperty("creationTimestamp", System.currentTimeMillis());
        board.addProperty("lastUpdateTimestamp", System.currentTimeMillis());
        boards.put(id, board);
        return id;
    }

    /** The board becomes the meeting's live board: every client of the meeting hears of it. */
    private void live(String numericMeetingId, String id) {
        synchronized (this) {
            live.put(numericMeetingId, id);
        }
        server.pushLiveInfo(numericMeetingId);
    }

    /** The meeting's whiteBoardingInfo (its live board, or none), as the live info carries it. */
    public synchronized JsonObject info(String numericMeetingId) {
        String id = live.get(numericMeetingId);
        JsonObject info = new JsonObject();
        info.addProperty("whiteBoardingEnabled", id != null);
        if (id != null) {
            info.addProperty("whiteBoardingOwner", boards.get(id).get("creator").getAsString());
            info.addProperty("whiteBoardId", id);
            info.addProperty("whiteBoardURL", server.url() + "/board/" + id + "?webView=true");
        }
        return info;
    }

    /** Serves a board's page; false when the path is not the service's. */
    boolean handle(HttpExchange exchange) throws IOException {
        Matcher session = SESSION.matcher(exchange.getRequestURI().getPath());
        if (session.matches() && "POST".equals(exchange.getRequestMethod())) {
            // The owner's board page, given the meeting token as its context, opens the board's session in that meeting.
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            ServerState.Token t = server.token(auth == null ? null : auth.replace("Bearer ", ""));
            boolean known;
            synchronized (this) {
                known = boards.containsKey(session.group(1));
            }
            int status = t == null || t.meetingId == null ? 401 : known ? 204 : 404;
            if (status == 204) {
                live(t.meetingId, session.group(1));
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return true;
        }
        Matcher m = BOARD.matcher(exchange.getRequestURI().getPath());
        if (!m.matches() || !"GET".equals(exchange.getRequestMethod())) {
            return false;
        }
        if (m.group(1).equals("list")) {
            // The owner's board list: each board's name; a tap reports the board picked (BOARD_SELECT).
            StringBuilder list = new StringBuilder("<html><head><title>Boards</title><script>\n"
                    + "function ClearContext() {}\nfunction UpdateContext(token, meetingToken, name, role) {}\n</script></head><body><ul>");
            synchronized (this) {
                for (JsonObject b : boards.values()) {
                    list.append("<li><a href=\"#\" onclick=\"window.postMessage(JSON.stringify({event: 'BOARD_SELECT', id: '")
                            .append(b.get("id").getAsString()).append("'}), '*')\">").append(b.get("name").getAsString()).append("</a></li>");
                }
            }
            send(exchange, 200, list.append("</ul></body></html>").toString());
            return true;
        }
        JsonObject board;
        synchronized (this) {
            board = boards.get(m.group(1));
        }
        String page = (board == null ? "<html><body>No such board</body></html>"
                : "<html><head><title>" + board.get("name").getAsString() + "</title><script>\n"
                + "function ClearContext() {}\nfunction EndBoardSession() {}\n"
                + "function UpdateContext(token, meetingToken, name, role) {\n"
                + "  if (role == 'owner') fetch('/board/" + m.group(1) + "/session', {method: 'POST', headers: {Authorization: 'Bearer ' + meetingToken}});\n"
                + "  window.postMessage(JSON.stringify({event: 'CONNECTED', boardId: '" + m.group(1) + "', info: " + board + "}), '*');\n"
                + "}\n</script></head><body><h1>" + board.get("name").getAsString() + "</h1><canvas id=\"board\"></canvas></body></html>");
        send(exchange, board == null ? 404 : 200, page);
        return true;
    }

    private static void send(HttpExchange exchange, int status, String html) throws IOException {
        byte[] page = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }
}
