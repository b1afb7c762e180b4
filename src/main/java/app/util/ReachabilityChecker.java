/*
 * Checks in the background whether a fixed HTTPS server answers. Only when it does, it tells the
 * listener's fiber manager about a network event, on the main thread. doInBackground opens,
 * connects and always disconnects, turning any IOException into false. onPostExecute then reads
 * that result and needs a listener to reach a Context.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelrarex.Base.FiberMessageHandler;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class ReachabilityChecker extends AsyncTask<String, Void, Boolean> {

    public static final String TAG = ReachabilityChecker.class.getSimpleName();
    public ReachabilityListener listener = null;

    public ReachabilityChecker(ReachabilityListener listener) {
        this.listener = listener;
    }

    public interface ReachabilityListener {
        /** The context whose fiber manager is told about the network event. */
        Context getContext();
    }

    @Override
    public Boolean doInBackground(String... params) {
        HttpsURLConnection urlc = null;
        boolean urlReachable = false;
        try {
            urlc = (HttpsURLConnection) (new URL("https://meetings.example").openConnection());
            // Asking the server to close the connection and skipping caches makes each check a
            // fresh round trip. connect waits up to 30000 ms (30 s) before failing.
            urlc.setRequestProperty("Connection", "close");
            urlc.setUseCaches(false);
            urlc.setConnectTimeout(30000);
            urlc.connect();
            Log.i(TAG, "Http response for server reachable: " + urlc.getResponseCode());
            // Any HTTP status counts as reachable, a 500 included, because only getting a response
            // code matters.
            urlReachable = true;
        } catch (IOException exception) {
            Log.e(TAG, exception.getMessage());
        } finally {
            if (urlc != null)
                urlc.disconnect();
        }
        return urlReachable;
    }

    @Override
    public void onPostExecute(Boolean isReachable) {
        Log.e(TAG, "Server reachable: " + isReachable);
        if (listener != null) {
            // Only a reachable result triggers the network event.
            if (isReachable) {
                Log.i(TAG, "Initiate reInitialization!!!!");
                FiberMessageHandler.getInstance(listener.getContext()).fiberManager.detectedNetworkEvent();
            }
        } else {
            Log.w(TAG, "Listener is null");
        }
    }
}
