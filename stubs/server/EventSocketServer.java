package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the live events' push socket (a plain WebSocket on the loopback address, text frames
 * {"emit": [command, payload]}): a client that registers for an event ("a2mevent.notification.register")
 * gets a fresh participant guid ("a2mevent.notification.guid_assigned"). Every frame received is kept.
 */
final class EventSocketServer {
    private final ServerSocket socket;
    final List<String> received = new ArrayList<>();

    EventSocketServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "event-socket");
        t.setDaemon(true);
        t.start();
    }

    String url() {
        return "ws://127.0.0.1:" + socket.getLocalPort();
    }

    void stop() throws IOException {
        socket.close();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "event-socket-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket c = s) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            String key = null;
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(18).trim();
                }
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            while (true) {
                int b0 = in.readUnsignedByte();
                int b1 = in.readUnsignedByte();
                long len = b1 & 0x7F;
                len = len == 126 ? in.readUnsignedShort() : len == 127 ? in.readLong() : len;
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] data = new byte[(int) len];
                in.readFully(data);
                for (int i = 0; i < data.length; i++) {
                    data[i] ^= mask[i % 4];
                }
                int op = b0 & 0x0F;
                if (op == 8) {
                    return;
                } else if (op == 9) {
                    send(out, 10, data);
                } else if (op == 1) {
                    String text = new String(data, StandardCharsets.UTF_8);
                    synchronized (received) {
                        received.add(text);
                    }
                    onText(out, text);
                }
            }
        } catch (Exception e) {
            // connection closed
        }
    }

    private void onText(OutputStream out, String text) throws IOException {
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
            send(out, 1, reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static synchronized void send(OutputStream out, int op, byte[] data) throws IOException {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x80 | op);
        if (data.length < 126) {
            f.write(data.length);
        } else {
            f.write(126);
            f.write(data.length >> 8);
            f.write(data.length & 0xFF);
        }
        f.write(data);
        out.write(f.toByteArray());
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                throw new IOException("closed");
            }
            if (b != '\r') {
                sb.append((char) b);
            }
        }
        return sb.toString();
    }
}
