/*
 * Keeps added GIFs in memory under random ids; a search returns JSON for those whose title holds
 * the query, ignoring case, each linking to a media path that serves the stored bytes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the GIF service the Giphy SDK's picker searches, at its fixed host (api.giphy.com, reached through
 * HostProxy): the GIFs a test adds, in memory. GET /v1/gifs/search?q= answers those whose title holds the query,
 * each with its downsized rendition's URL, which GET /media/{id}/giphy.gif serves.
 */
public final class GifService {

    private final Map<String, String> titles = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    void serve(HttpServer server) {
        server.createContext("/v1/gifs/search", this::handle);
        server.createContext("/media/", this::handle);
    }

    /** Adds a GIF under this title; returns its id. */
    public synchronized String add(String title, byte[] gif) {
        String id = UUID.randomUUID().toString().replace("-", "");
        titles.put(id, title);
        files.put(id, gif);
        return id;
    }

    private synchronized void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            byte[] out;
            if (path.startsWith("/media/")) {
                out = files.get(path.split("/")[2]);
            } else {
                String q = "";
                // Only q is read here: the api_key that Giphy's API requires is ignored, and the
                // reply carries data alone, without Giphy's pagination and meta.
                for (String p : String.valueOf(x.getRequestURI().getRawQuery()).split("&")) {
                    if (p.startsWith("q=")) q = URLDecoder.decode(p.substring(2), StandardCharsets.UTF_8);
                }
                JsonArray data = new JsonArray();
                for (Map.Entry<String, String> g : titles.entrySet()) {
                    if (g.getValue().toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) {
                        JsonObject downsized = new JsonObject();
                        downsized.addProperty("url", "https://api.giphy.com/media/" + g.getKey() + "/giphy.gif");
                        JsonObject images = new JsonObject();
                        images.add("downsized", downsized);
                        JsonObject gif = new JsonObject();
                        gif.addProperty("id", g.getKey());
                        gif.addProperty("title", g.getValue());
                        gif.add("images", images);
                        data.add(gif);
                    }
                }
                JsonObject r = new JsonObject();
                r.add("data", data);
                out = r.toString().getBytes(StandardCharsets.UTF_8);
            }
            if (out == null) {
                x.sendResponseHeaders(404, -1);
                return;
            }
            x.getResponseHeaders().set("Content-Type", path.startsWith("/media/") ? "image/gif" : "application/json");
            x.sendResponseHeaders(200, out.length);
            try (OutputStream os = x.getResponseBody()) {
                os.write(out);
            }
        } finally {
            x.close();
        }
    }
}
