package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for the internet's route to the hosts that the app and its libraries name as fixed https
 * URLs (log upload, Google's and Microsoft's calendar and sign-in services): an https proxy on the
 * loopback address, made this JVM's proxy (https.proxyHost/https.proxyPort; loopback stays direct),
 * that tunnels each CONNECT to one of HOSTS to the local server's TLS listener, whose certificate
 * names these hosts. A CONNECT to any other host is refused (502), as an unreachable host would be.
 */
final class HostProxy {

    /** The fixed hosts served by the local server (its certificate's DNS names). */
    static final List<String> HOSTS = Arrays.asList("clientlogsupload.ralnoren.com", "www.googleapis.com",
            "ps.pndsn.com", "closed-captioning-api.vendor.example",
            "accounts.google.com", "oauth2.googleapis.com", "graph.microsoft.com", "login.microsoftonline.com",
            "api.giphy.com");

    private final ServerSocket socket;

    HostProxy(int tlsPort, ExecutorService executor) throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        executor.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    executor.execute(() -> tunnel(client, tlsPort, executor));
                } catch (IOException | RejectedExecutionException closed) { // closed, or the server stopped after the accept
                    return;
                }
            }
        });
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(socket.getLocalPort()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
    }

    void stop() throws IOException {
        socket.close();
    }

    private static void tunnel(Socket client, int tlsPort, ExecutorService executor) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                head.write(b);
            }
            String[] line = head.toString("ISO-8859-1").split("\r\n")[0].split(" ");
            OutputStream out = client.getOutputStream();
            if (!line[0].equals("CONNECT") || !HOSTS.contains(line[1].replaceFirst(":\\d+$", ""))) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.close();
                return;
            }
            Socket server = new Socket(InetAddress.getLoopbackAddress(), tlsPort);
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            executor.execute(() -> pipe(server, client));
            pipe(client, server);
        } catch (IOException | RejectedExecutionException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Copies from one socket to the other until either side closes, then closes both. */
    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException closed) {
            // one side went away
        }
        try {
            from.close();
            to.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
