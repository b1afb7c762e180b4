package app.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Product analytics of the legacy screens. Every event is sent with the super properties set so
 * far (meeting enterprise, join mode, ...) and the current network type, and written to the log
 * under TAG. User properties (logged in, Intune, access type) are kept apart and go with every
 * event as well.
 */
public class Analytics {
    public static final String TAG = "Analytics";

    /**
     * Created once by the application in onMAMCreate.
     */
    public static Analytics instance;

    /**
     * The same object as instance, for callers that use the singleton's other name.
     */
    public static Analytics INSTANCE;

    /**
     * Set by the application; gives the network type sent with each event.
     */
    public static ConnectivityManager connectivityManager;

    /**
     * Properties registered once and sent with every following event.
     */
    public static final JSONObject superProperties = new JSONObject();

    /**
     * Properties of the user of this install.
     */
    public static final JSONObject userProperties = new JSONObject();

    /**
     * Name and properties of the last event sent; null before the first one.
     */
    public static String lastEventName;
    public static JSONObject lastEventProperties;

    /**
     * The signed-in user: set at login, reset at logout.
     */
    public boolean loggedIn;
    public long loginId = -1L;
    public String enterpriseId;

    public final Context context;

    public Analytics(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        INSTANCE = this;
    }

    public static void trackEvent(String eventName) {
        trackEventWithProperties(eventName, null);
    }

    public static void track(String eventName) {
        trackEvent(eventName);
    }

    public static void logEvent(String eventName) {
        trackEvent(eventName);
    }

    public static void logEvent(String eventName, JSONObject properties) {
        trackEventWithProperties(eventName, properties);
    }

    public static void trackWithProperties(String eventName, JSONObject properties) {
        trackEventWithProperties(eventName, properties);
    }

    public static void trackJsonEvent(String eventName, JSONObject properties) {
        trackEventWithProperties(eventName, properties);
    }

    /**
     * Sends eventName with properties merged over the super and user properties. A null
     * properties object sends only those.
     */
    public static synchronized void trackEventWithProperties(String eventName, JSONObject properties) {
        if (eventName == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            copy(userProperties, event);
            copy(superProperties, event);
            String network = networkType();
            if (network != null) {
                event.put("Network", network);
            }
            if (properties != null) {
                copy(properties, event);
            }
        } catch (JSONException e) {
            Log.w(TAG, "Could not build properties of " + eventName, e);
        }
        lastEventName = eventName;
        lastEventProperties = event;
        Log.i(TAG, eventName + " " + event);
    }

    /**
     * An event with one string property; the property carries the event's name.
     */
    public static void trackStringEvent(String eventName, String value) {
        trackEventWithProperties(eventName, single(eventName, value));
    }

    public static void trackBooleanEvent(String eventName, boolean value) {
        trackEventWithProperties(eventName, single(eventName, value));
    }

    /**
     * Sends the time since startTime (milliseconds of System.currentTimeMillis) in seconds.
     */
    public static void trackLongEvent(String eventName, long startTime) {
        long seconds = (System.currentTimeMillis() - startTime) / 1000L;
        trackEventWithProperties(eventName, single("Duration", seconds));
    }

    /** An event with a "Label" property, e.g. the layout a user picked. */
    public static void trackEventWithLabel(String eventName, String label) {
        trackEventWithProperties(eventName, single("Label", label));
    }

    public static void trackWithCategory(String eventName, String category) {
        trackEventWithProperties(eventName, single("Category", category));
    }

    public static void trackCategoryEvent(String category, String eventName) {
        trackEventWithProperties(eventName, single("Category", category));
    }

    /**
     * Sends the widget or shortcut action with the login state; a null action sends nothing.
     */
    public static void trackLoginState(String actionLabel, boolean isLoggedIn, boolean isInMeeting) {
        if (actionLabel == null || actionLabel.isEmpty()) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("Logged In", isLoggedIn);
            properties.put("In Meeting", isInMeeting);
        } catch (JSONException e) {
            Log.w(TAG, "Could not build login state", e);
        }
        trackEventWithProperties(actionLabel, properties);
    }

    /**
     * Registers where a join starts (e.g. "Manual Entry", "Personal") and the audio it uses (e.g.
     * "PSTN Dial In") for the join events that follow.
     */
    public static void setJoinMode(String joinSource, String joinMode) {
        setSuperProperty("Join Source", joinSource);
        setSuperProperty("Join Mode", joinMode);
    }

    public static synchronized void setSuperProperty(String name, String value) {
        put(superProperties, name, value);
    }

    public static synchronized void setBooleanSuperProperty(String name, boolean value) {
        put(superProperties, name, value);
    }

    /** Adds every key of properties to the super properties sent with each later event. */
    public static synchronized void registerSuperProperties(JSONObject properties) {
        java.util.Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            put(superProperties, name, properties.opt(name));
        }
    }

    public static synchronized void setStringProperty(String name, String value) {
        put(userProperties, name, value);
    }

    public static synchronized void setBooleanProperty(String name, boolean value) {
        put(userProperties, name, value);
    }

    private static void put(JSONObject target, String name, Object value) {
        try {
            target.put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            Log.w(TAG, "Could not set property " + name, e);
        }
    }

    private static JSONObject single(String name, Object value) {
        JSONObject properties = new JSONObject();
        put(properties, name, value);
        return properties;
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }

    private static String networkType() {
        if (connectivityManager == null) {
            return null;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "None";
        }
        return info.getTypeName();
    }
}
