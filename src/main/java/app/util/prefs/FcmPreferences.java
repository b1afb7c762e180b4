/*
 * Stores and reads FCM message strings in SharedPreferences, and decides whether a message should
 * be shown by comparing the installed version code with the one the message carries. Each key
 * lives in its own private preferences file named after that key, so a read only finds a write
 * made with the same string. shouldPerformAction can also clear the two stored message keys as a
 * side effect.
 */
package app.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelrarex.Base.RalnorenApplication;

public class FcmPreferences {

    public static final String TAG = "b";

    public static String getPreference(Context context, String messageType) {
        SharedPreferences preferences = context.getSharedPreferences(messageType, Context.MODE_PRIVATE);
        String preference = null;
        if (null != preferences) {
            // Null when the key was never written or was last written with null.
            preference = preferences.getString(messageType, null);
        }
        Log.i(TAG, " FCM : Get Shared Preference value " + preference + " for " + messageType);
        return preference;
    }

    public static void setPreference(Context context, String key, String value) {
        Log.i(TAG, " FCM : Updating Shared Preference value " + value + " for " + key);
        SharedPreferences sharedPreferences  = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply commits asynchronously, and a null value removes the key instead of storing a
        // string.
        editor.apply();
    }

    /**
     * used to check if the dialog can be shown or not based on the install version code and version code found in the
     * fcm message. A "Clear" action for the installed version clears the stored messages instead.
     */
    public static boolean shouldPerformAction(Context context, String noteAction,final
    int minVersionCode) {
        // A zero version code or a null action yields false without touching stored data.
        if (minVersionCode == 0 || null == noteAction) {
            Log.e(TAG, " FCM : Version code is 0 or action to be performed is not set !");
            return false;
        }

        int currentVersionCode = RalnorenApplication.versionCode;
        boolean show = false;

        // Checked first and always returns false: installed 12 with message 12 wipes both stored
        // messages, and installed 11 does nothing.
        if(true == noteAction.contains("Clear")) {
            if (currentVersionCode == minVersionCode) {
                Log.i(TAG, " clear the messages ");
                setPreference(context, "FCM last consumed message", null);
                setPreference(context, "FCM Message", null);
            }
            return show;
        }

        if (noteAction.contains("Upgrade")) {
            // Installed 10 or 12 against 12 shows the upgrade; installed 13 does not.
            if (currentVersionCode <= minVersionCode) {
                show = true;
            }
        }

        // Matching is by substring, so an action containing both words shows if either test
        // passes.
        if (noteAction.contains("Information")) {
            if (currentVersionCode == minVersionCode) {
                show = true;
            }
        }

        return show;
    }
}
