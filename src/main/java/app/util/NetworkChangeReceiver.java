/*
 * Reacts to connectivity broadcasts by updating the stored connection state, network type and wifi
 * SSID, then notifying two groups of listeners. State listeners get onMuteChanged(true) when the
 * active network is connected and onMuteChanged(false) when there is no active network. Type
 * listeners get onVolumeChanged with the current network type only when the connection moved to
 * mobile from another type, or the wifi SSID differs from the last one seen. Both lists are
 * CopyOnWriteArrayLists, so a listener can be added or removed while a notification loop is
 * iterating a snapshot.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;

import app.meeting.listeners.AudioListeners;
import app.util.text.TextHelper;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens for connectivity changes and notifies listeners about network availability
 * and about switches of the network type or wifi SSID.
 */
public class NetworkChangeReceiver extends MAMBroadcastReceiver implements AudioListeners {

    public final static String TAG = NetworkChangeReceiver.class.getSimpleName();
    /**
     * -1 before the first broadcast, 1 after a connected network was seen, 0 after no active
     * network was found.
     */
    public int lastNetworkState = -1;
    public int lastNetworkType = -1;
    public List<AudioVolumeListener> typeListeners;
    public List<AudioMuteListener> stateListeners;
    /**
     * Null at first and reset to "" on mobile, so the next wifi connection always counts as a
     * change, even to the SSID seen before mobile.
     */
    public String lastSsid = null;


    /**
     * Starts with one state listener and no type listeners; type listeners are added to the public
     * typeListeners list directly.
     */
    public NetworkChangeReceiver(AudioMuteListener stateListener) {
        typeListeners = new CopyOnWriteArrayList<>();
        stateListeners = new CopyOnWriteArrayList<>();
        stateListeners.add(stateListener);
    }

    /**
     * Removing a listener that is not in the list does nothing.
     */
    public void removeStateListener(AudioMuteListener stateListener) {
        if (stateListeners.contains(stateListener)) stateListeners.remove(stateListener);
    }


    @Override
    public void onMAMReceive(Context context, Intent intent) {
        boolean modified = false;
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo(); // might be NULL

        String action = intent.getAction();
        StringBuilder msg = new StringBuilder();
        msg.append("component: ")
                .append(intent.getComponent());

        final Bundle extras = intent.getExtras();
        if (extras != null) {
            Set<String> ks = extras.keySet();
            StringBuilder bundleValues;
            for (String key : ks) {
                bundleValues = new StringBuilder();
                bundleValues.append("key [")
                        .append(key)
                        .append("]: ")
                        .append(extras.get(key));

                bundleValues.toString();
            }
        }
        // Kept so the log line below can show the state before and after this broadcast.
        int prevNetworkState = lastNetworkState;
        if (networkInfo != null) {
            Log.i(TAG, TextHelper.newBuilderWith("Have Network Connection: ")
                    .append(networkInfo.isConnected())
                    .toString());

            // A network that exists but is not connected changes no state and notifies no one.
            if (networkInfo.isConnected()) {
                lastNetworkState = 1;
                for (AudioMuteListener audioMuteListener : stateListeners) {
                    audioMuteListener.onMuteChanged(true);
                }
            }
        } else {
            Log.w(TAG, "Don't have Network Connection: ");
            lastNetworkState = 0;
            for (AudioMuteListener audioMuteListener : stateListeners) {
                audioMuteListener.onMuteChanged(false);
            }
        }

        Log.w(TAG, TextHelper.newBuilderWith("curr network state: ")
                .append(lastNetworkState)
                .append(" || prev network state: ")
                .append(prevNetworkState)
                .toString());

        if (networkInfo != null && networkInfo.isConnected()) {
            int type = networkInfo.getType();
            Log.i(TAG, TextHelper.newBuilderWith("Connected to network type: ")
                    .append(networkInfo.getTypeName())
                    .toString());

            // Moving to mobile from wifi or from no previous type counts as a change; a second
            // mobile broadcast while already on mobile does not.
            if (type == ConnectivityManager.TYPE_MOBILE) {
                if (type != lastNetworkType) {
                    modified = true;
                }
                lastSsid = "";
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo connInfo = wifiManager.getConnectionInfo();
                // An empty or missing SSID leaves lastSsid and modified untouched, so no type
                // change is reported for that broadcast.
                if (connInfo != null && !TextUtils.isEmpty(connInfo.getSSID())) {
                    String ssid = connInfo.getSSID();
                    TextHelper.logAppended(TextHelper.concatThree("curr ssid: ",
                            ssid,
                            "|| old ssid: ".toString()),
                            lastSsid, TAG);

                    // For example, the first wifi broadcast for SSID "A" differs from the initial
                    // null and notifies. A later broadcast for "A" does not, and one for "B" does.
                    if (!ssid.equals(lastSsid)) {
                        modified = true;
                        lastSsid = ssid;
                    }
                }
            }
            // Recorded for every connected type, including types other than mobile and wifi, which
            // never set modified themselves.
            lastNetworkType = type;
        }
        // Each type listener receives the type just stored in lastNetworkType.
        if (modified && typeListeners != null) {
            for (AudioVolumeListener audioVolumeListener : typeListeners) {
                Log.e(TAG, "Check for server reachable.Before reice trigger");
                if (typeListeners != null)
                    audioVolumeListener.onVolumeChanged(lastNetworkType);
                else
                    Log.w(TAG, "Listener is null");
            }
        }

    }
}
