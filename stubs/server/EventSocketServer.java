package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Stand-in for the live events' push socket (a plain WebSocket on the loopback address, text frames
 * {"emit": [command, payload]}): a client that registers for an event ("a2mevent.notification.register")
 * gets a fresh participant guid ("a2mevent.notification.guid_assigned"). Every frame received is kept.
 */
final class EventSocketServer extends WebSocketServer<WebSocketServer.Connection> {
    final List<String> received = new ArrayList<>();

    EventSocketServer(Executor executor) throws IOException {
        super("", executor, Connection::new);
    }

    @Override
    void onText(Connection c, String text) throws IOException {
        synchronized (received) {
            received.add(text);
        }
        if (!text.startsWith("{")) {
            return;
        }
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        if (frame.has("emit") && "a2mevent.notification.register".equals(frame.getAsJsonArray("emit").get(0).getAsString())) {
            JsonObject body = frame.getAsJsonArray("emit").get(1).getAsJsonObject();
            JsonObject guid = new JsonObject();
            guid.addProperty("guid", body.has("guid") ? body.get("guid").getAsString() : UUID.randomUUID().toString().replace("-", ""));
            JsonArray emit = new JsonArray();
            emit.add("a2mevent.notification.guid_assigned");
            emit.add(guid);
            JsonObject reply = new JsonObject();
            reply.add("emit", emit);
            c.send(reply.toString());
        }
    }
}
