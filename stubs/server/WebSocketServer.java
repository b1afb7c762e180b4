/*
 * Serves WebSocket connections on an ephemeral loopback port, starting an accept loop on the
 * executor and serving each accepted socket as its own executor task. The handshake answers 404
 * unless the request is a GET carrying Sec-WebSocket-Key with a path, before any query, ending in
 * the suffix; otherwise it replies 101 with the SHA-1/Base64 accept value and lists the connection
 * in clients until it ends. Frames are then unmasked, a close is echoed back before the loop ends,
 * a ping is answered with a pong, and fragments are joined until the final bit, when onText
 * receives the UTF-8 text. Connection.send is synchronized so that concurrent writers cannot
 * interleave frames, and stop closes the listener and every listed socket.
 */
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Function;

/**
 * The local server's WebSocket endpoints' shared part (RFC 6455): a loopback listener whose requests for a
 * path ending in the given suffix are upgraded (others get a 404), then read as text messages (fragments
 * joined; ping and close answered). The subclass answers each text message of a connection.
 */
abstract class WebSocketServer<C extends WebSocketServer.Connection> {
    private final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    private final String path;
    private final Executor executor;
    private final Function<Socket, C> connection;
    final List<C> clients = new CopyOnWriteArrayList<>();

    WebSocketServer(String path, Executor executor, Function<Socket, C> connection) throws IOException {
        this.path = path;
        this.executor = executor;
        this.connection = connection;
        executor.execute(this::accept);
    }

    /** The endpoint's base URL, e.g. ws://127.0.0.1:40125 */
    String url() {
        return "ws://127.0.0.1:" + server.getLocalPort();
    }

    abstract void onText(C c, String text) throws IOException;

    void stop() {
        try {
            server.close();
            for (C c : clients) {
                c.socket.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                executor.execute(() -> serve(s));
            } catch (IOException | RejectedExecutionException e) { // closed, or the server stopped after the accept
                return;
            }
        }
    }

    private void serve(Socket socket) {
        C c = connection.apply(socket);
        try (socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            OutputStream out = socket.getOutputStream();
            String[] request = readLine(in).split(" ");
            String key = null;
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = line.substring(colon + 1).trim();
                }
            }
            if (key == null || request.length < 2 || !request[0].equals("GET") || !request[1].split("\\?")[0].endsWith(path)) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            clients.add(c);
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            for (int b0 = in.read(); b0 >= 0; b0 = in.read()) {
                int b1 = in.readUnsignedByte();
                long length = b1 & 0x7F;
                length = length == 126 ? in.readUnsignedShort() : length == 127 ? in.readLong() : length;
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = b0 & 0x0F;
                if (opcode == 8) {
                    c.send(0x88, payload);
                    return;
                } else if (opcode == 9) {
                    c.send(0x8A, payload);
                } else if (opcode == 0 || opcode == 1) {
                    message.write(payload);
                    if ((b0 & 0x80) != 0) {
                        onText(c, message.toString(StandardCharsets.UTF_8));
                        message.reset();
                    }
                }
            }
        } catch (Exception e) {
            // The connection ends.
        } finally {
            clients.remove(c);
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                throw new IOException("Connection closed");
            }
            if (b != '\r') {
                line.append((char) b);
            }
        }
        return line.toString();
    }

    /** One upgraded connection. */
    static class Connection {
        final Socket socket;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void send(String text) throws IOException {
            send(0x81, text.getBytes(StandardCharsets.UTF_8));
        }

        /** Writes one unmasked frame (server to client). */
        synchronized void send(int head, byte[] payload) throws IOException {
            OutputStream out = socket.getOutputStream();
            int n = payload.length < 126 ? 0 : payload.length < 65536 ? 2 : 8;
            out.write(head);
            out.write(n == 0 ? payload.length : n == 2 ? 126 : 127);
            for (int i = 8 * n - 8; i >= 0; i -= 8) {
                out.write((int) ((long) payload.length >> i));
            }
            out.write(payload);
            out.flush();
        }
    }
}
