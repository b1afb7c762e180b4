package helpers.prefs;

import android.content.SharedPreferences;

/**
 * Small SharedPreferences helpers.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    /** Stores value under key; a null value removes the key. */
    public static void putStringPreference(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
