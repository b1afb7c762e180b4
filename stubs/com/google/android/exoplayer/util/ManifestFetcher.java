// Stand-in for ExoPlayer r1's ManifestFetcher: loads a manifest URL once on a background thread and reports to a callback on the given Looper.
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ManifestFetcher<T> {
    public interface Parser<T> {
        T parse(String uri, InputStream input) throws IOException;
    }

    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    private final String manifestUri;
    private final DefaultUriDataSource dataSource;
    private final Parser<T> parser;

    public ManifestFetcher(String manifestUri, DefaultUriDataSource dataSource, Parser<T> parser) {
        this.manifestUri = manifestUri;
        this.dataSource = dataSource;
        this.parser = parser;
    }

    public void singleLoad(Looper callbackLooper, ManifestCallback<T> callback) {
        Handler handler = new Handler(callbackLooper);
        new Thread(() -> {
            try {
                // Opens the URL itself with HttpURLConnection and takes only the user agent from
                // the data source, where the library loads through the data source, which also
                // reads file and asset URIs.
                HttpURLConnection connection = (HttpURLConnection) new URL(manifestUri).openConnection();
                if (dataSource != null && dataSource.httpDataSource != null) {
                    connection.setRequestProperty("User-Agent", dataSource.httpDataSource.userAgent);
                }
                T manifest;
                try (InputStream input = connection.getInputStream()) {
                    manifest = parser.parse(manifestUri, input);
                } finally {
                    connection.disconnect();
                }
                handler.post(() -> callback.onSingleManifest(manifest));
            } catch (IOException e) {
                handler.post(() -> callback.onSingleManifestError(e));
            }
        }, "ManifestFetcher").start();
    }
}
