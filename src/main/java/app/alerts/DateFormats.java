package app.alerts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;

import com.pelrarex.Base.util.DeviceConfig$DeviceType;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.Analytics;
import app.branding.UserPreferences;

/**
 * Device, display and analytics helpers shared by the legacy screens. This first part holds the
 * helpers of the start screens (application, splash, home).
 */
public class DateFormats {
    public static final String TAG = "DateFormats";

    /**
     * Looked up once by the screens that need it and shared afterwards.
     */
    public static AccessibilityManager accessibilityManager;

    /**
     * True when the user turned animations off (animator duration scale 0 in the system settings).
     */
    public static boolean isAnimationDisabled(Context context) {
        float scale = Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
        return scale == 0.0f;
    }

    /**
     * True while a touch-exploration service (a screen reader) is on.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * True when the app runs in Samsung DeX desktop mode.
     */
    public static boolean isDexMode(Context context) {
        Configuration config = context.getResources().getConfiguration();
        try {
            Class<?> configClass = config.getClass();
            int enabled = configClass.getField("SEM_DESKTOP_MODE_ENABLED").getInt(configClass);
            int current = configClass.getField("semDesktopModeEnabled").getInt(config);
            return enabled == current;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return false;
        }
    }

    /**
     * The form factor from the screen size bucket: NORMAL for phones (small and normal screens),
     * LARGE and XLARGE for tablets.
     */
    public static DeviceConfig$DeviceType getDeviceType(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (size == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            return DeviceConfig$DeviceType.XLARGE;
        } else if (size == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return DeviceConfig$DeviceType.LARGE;
        }
        return DeviceConfig$DeviceType.NORMAL;
    }

    /**
     * True when the device can place phone calls: it has telephony and a ready SIM.
     */
    public static boolean canDialPhone(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }
        TelephonyManager telephony =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Sends an analytics event with the screen it came from. The source is a number the screens pass (3 splash, 4 join by id, 5 join by url, 6 Me page, 7
     * meeting details); properties may be null.
     */
    public static void logEvent(UserPreferences preferences, String eventName, int source,
                                JSONObject properties) {
        JSONObject event = properties != null ? properties : new JSONObject();
        try {
            event.put("Source", source);
        } catch (JSONException e) {
            android.util.Log.w(TAG, "Could not build properties of " + eventName, e);
        }
        Analytics.trackEventWithProperties(eventName, event);
    }
}
