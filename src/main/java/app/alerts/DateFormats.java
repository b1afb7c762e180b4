package app.alerts;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import androidx.constraintlayout.widget.Guideline;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jakewharton.rxbinding4.view.RxView;
import com.lanlevio.fbrapp.utils.VideoCapabilityInfo;
import com.pelrarex.Base.R;
import com.pelrarex.Base.chat.ChatMessage;
import com.pelrarex.Base.push.model.Sender;
import com.pelrarex.Base.rest.model.a2m.EventMessage;
import com.pelrarex.Base.util.DeviceConfig$DeviceType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.analytics.Analytics;
import app.branding.UserPreferences;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Device, display and analytics helpers shared by the legacy screens. This first part holds the
 * helpers of the start screens (application, splash, home).
 */
public class DateFormats {
    public static final String TAG = "DateFormats";

    /** ISO-8601 time stamp with milliseconds and zone offset, as the services expect. */
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";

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

    /** The value of an Authorization header for the given access token. */
    public static String authorizationHeader(String accessToken) {
        return "Bearer " + accessToken;
    }

    /** Tablets are the large and extra-large screen buckets. */
    public static boolean isTablet(Context context) {
        return getDeviceType(context) != DeviceConfig$DeviceType.NORMAL;
    }

    /** The tablet layouts are used on large and extra-large screens. */
    public static boolean isTabletLayout(Context context) {
        return isTablet(context);
    }

    public static boolean isLargeScreen(Context context) {
        return isTablet(context);
    }

    /** Extra-large screens only. */
    public static boolean isWideScreen(Context context) {
        return getDeviceType(context) == DeviceConfig$DeviceType.XLARGE;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** True when the current configuration uses the night (dark) theme. */
    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkTheme(Context context) {
        return isDarkMode(context);
    }

    /** A colour resource resolved against the context's theme. */
    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes, context.getTheme());
    }

    public static int getColorValue(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    public static int getThemeColor(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    /** A drawable resource resolved against the context's theme. */
    public static android.graphics.drawable.Drawable getDrawable(Context context, int drawableRes) {
        return context.getResources().getDrawable(drawableRes, context.getTheme());
    }

    /** Groups a meeting id in threes for reading, e.g. "123456789" gives "123 456 789". */
    public static String formatMeetingId(String meetingId) {
        if (meetingId == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < meetingId.length(); i++) {
            if (i > 0 && i % 3 == 0) {
                builder.append(' ');
            }
            builder.append(meetingId.charAt(i));
        }
        return builder.toString();
    }

    public static boolean isValidEmail(String email) {
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    // ---- Phone, SMS and dial-in ----

    /** Dial-in by phone is offered only on devices that can place calls (see canDialPhone). */
    public static boolean canDialIn(Context context) {
        return canDialPhone(context);
    }

    public static boolean isPhoneCapable(Context context) {
        return canDialPhone(context);
    }

    public static boolean isPstnAvailable(Context context) {
        return canDialPhone(context);
    }

    public static boolean isPstnEnabled(Context context) {
        return canDialPhone(context);
    }

    public static boolean isDialInAvailable(Context context) {
        return canDialPhone(context);
    }

    /** Sharing an invite by text message needs a device that can send SMS, i.e. telephony. */
    public static boolean isShareTextEnabled(Context context) {
        return canDialPhone(context);
    }

    // ---- Analytics (same event shape as logEvent) ----

    public static void logJoinEvent(UserPreferences preferences, String eventName, int source,
                                    JSONObject properties) {
        logEvent(preferences, eventName, source, properties);
    }

    public static void logJoinScreen(UserPreferences preferences, String eventName, int source,
                                     JSONObject properties) {
        logEvent(preferences, eventName, source, properties);
    }

    public static void logJoinSource(UserPreferences preferences, String eventName, int source,
                                     JSONObject properties) {
        logEvent(preferences, eventName, source, properties);
    }

    public static void trackJoinEvent(UserPreferences preferences, String eventName, int source,
                                      JSONObject properties) {
        logEvent(preferences, eventName, source, properties);
    }

    public static void trackJoinSource(UserPreferences preferences, String eventName, int source,
                                       JSONObject properties) {
        logEvent(preferences, eventName, source, properties);
    }

    // ---- Authorization headers ----

    public static String authHeader(String accessToken) {
        return authorizationHeader(accessToken);
    }

    public static String toAuthHeader(String accessToken) {
        return authorizationHeader(accessToken);
    }

    public static String formatToken(String accessToken) {
        return authorizationHeader(accessToken);
    }

    public static String formatAccessToken(String accessToken) {
        return authorizationHeader(accessToken);
    }

    // ---- URLs ----

    /**
     * The closed-captioning host of the cluster option the settings store: 1 is stage, any other
     * value production (the same selector the asset and assistance hosts use).
     */
    public static String getClusterName(int clusterOption) {
        return clusterOption == 1 ? com.rensatia.constants.AppUrlsKt.APP_URL_CC_STAGE
                : com.rensatia.constants.AppUrlsKt.APP_URL_CC_PROD;
    }

    /**
     * The asset (DAM) service host of the environment the settings select: 1 is stage, any
     * other value production (the same selector the token exchange uses).
     */
    public static String damApiUrl(int environment) {
        return environment == 1 ? "https://dam.stage.mw.platform.example"
                : "https://dam.prod.mw.platform.example";
    }

    /**
     * The media-route category of a cast receiver application: "category/appId", followed by
     * "/ns1,ns2" when namespaces are given.
     */
    public static String buildCastCategory(String category, String applicationId,
                                           Collection<String> namespaces) {
        if (category == null || applicationId == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(category).append('/').append(applicationId);
        if (namespaces != null && !namespaces.isEmpty()) {
            builder.append('/').append(android.text.TextUtils.join(",", namespaces));
        }
        return builder.toString();
    }

    /**
     * The register frame of the event socket:
     * {"emit":["a2mevent.notification.register",{"user":{"provided_name":name,"is_leader":0},
     * "event_id":eventId,"access_token":token,"protocol":2,"guid":guid}]}. A null guid is left out.
     */
    public static String buildJoinMessage(String token, String eventId, String name, String guid) {
        JSONObject root = new JSONObject();
        try {
            JSONObject user = new JSONObject();
            user.put("provided_name", name);
            user.put("is_leader", 0);
            JSONObject body = new JSONObject();
            body.put("user", user);
            body.put("event_id", eventId);
            body.put("access_token", token);
            body.put("protocol", 2);
            if (guid != null) {
                body.put("guid", guid);
            }
            JSONArray emit = new JSONArray();
            emit.put(0, "a2mevent.notification.register");
            emit.put(body);
            root.put("emit", emit);
        } catch (JSONException e) {
            android.util.Log.w(TAG, "Could not build the join message", e);
        }
        return root.toString();
    }

    /**
     * The chat message shown for an event chat message. A message whose sender GUID is the given
     * (own) GUID counts as sent by this user; with no own GUID yet every message is received.
     */
    public static ChatMessage toChatMessage(EventMessage message, String guid) {
        boolean self = guid != null && guid.equals(message.getSenderGuid());
        Sender sender = new Sender(message.getSenderName(), message.getSenderName(), self);
        sender.setGuid(message.getSenderGuid());
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setId(message.getId());
        chatMessage.setBody(message.getBody());
        chatMessage.setSender(sender);
        chatMessage.setTimestamp(message.getTimestamp());
        chatMessage.setChatType(self ? ChatMessage.TYPE_SEND : ChatMessage.TYPE_RX);
        return chatMessage;
    }

    // ---- Notifications ----

    /** The app's general notification channel ("general_notification"). */
    public static NotificationChannel buildNotificationChannel(Context context) {
        return new NotificationChannel("general_notification",
                context.getString(R.string.bjn_general_notification_channel),
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createNotificationChannel(Context context) {
        return buildNotificationChannel(context);
    }

    // ---- Accessibility ----

    /**
     * Spaces the characters out so a screen reader reads a number digit by digit, e.g. "1234"
     * gives "1 2 3 4". Null gives "".
     */
    public static String spellOut(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(text.charAt(i));
        }
        return builder.toString();
    }

    public static String toSpokenText(String text) {
        return spellOut(text);
    }

    public static String toSpeakableText(String text) {
        return spellOut(text);
    }

    public static String toContentDescription(String text) {
        return spellOut(text);
    }

    public static String toAccessibleText(String text) {
        return spellOut(text);
    }

    public static String formatAccessibleText(String text) {
        return spellOut(text);
    }

    // ---- Screen and layout ----

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** The screen size bucket (NORMAL, LARGE, XLARGE), see getDeviceType. */
    public static DeviceConfig$DeviceType getScreenOrientation(Context context) {
        return getDeviceType(context);
    }

    /** Phones (not tablets) use the compact layouts. */
    public static boolean isCompact(Context context) {
        return !isTablet(context);
    }

    /** On phones the meeting mode switch stays hidden, as on other compact layouts. */
    public static boolean isModeSwitchHidden(Context context) {
        return isCompact(context);
    }

    /** Phones show commute mode full screen. */
    public static boolean isCommuteOnlyDevice(Context context) {
        return isCompact(context);
    }

    /** Tablets show the list and the details side by side. */
    public static boolean isTwoPane(Context context) {
        return isTablet(context);
    }

    public static boolean isWideLayout(Context context) {
        return isTablet(context);
    }

    /** Tablets may turn to landscape; phones stay in portrait. */
    public static boolean isOrientationLandscapeAndSwitchable(Context context) {
        return context != null && isTablet(context);
    }

    /** The 5x5 gallery needs a tablet screen. */
    public static boolean isFiveByFiveSupported(Context context) {
        return isTablet(context);
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        return activity.isInMultiWindowMode();
    }

    /** Activity transitions are skipped when the user turned animations off. */
    public static boolean isTransitionDisabled(Context context) {
        return isAnimationDisabled(context);
    }

    public static boolean isRtlLayout(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * True on the dark (night) theme, like isDarkTheme: the callers then pick the transparent
     * background, as the help page does for the dark theme.
     */
    public static boolean isDayTime(Context context) {
        return isDarkMode(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The side of the square QR image: the screen width. */
    public static int getQrSize(Context context) {
        return getScreenWidth(context);
    }

    public static float convertDpToPixel(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(Context context, float dp) {
        return convertDpToPixel(context, dp);
    }

    public static float toPixels(Context context, float dp) {
        return convertDpToPixel(context, dp);
    }

    public static void setGuidelinePercent(Guideline guideline, float percent) {
        if (guideline != null) {
            guideline.setGuidelinePercent(percent);
        }
    }

    public static void updateGuidePercent(Guideline guideline, float percent) {
        setGuidelinePercent(guideline, percent);
    }

    public static void updateGuidelinePercent(Guideline guideline, float percent) {
        setGuidelinePercent(guideline, percent);
    }

    /** The view and all views below it. */
    public static List<View> collectViews(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                views.addAll(collectViews(group.getChildAt(i)));
            }
        }
        return views;
    }

    /** Runs the action once, after the view's next layout pass. */
    public static void onLayoutReady(final View view, final Runnable action) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }

    public static void onRenderReady(View view, Runnable action) {
        onLayoutReady(view, action);
    }

    /**
     * Runs the action on clicks of the view, at most one per 500 ms; the subscription is kept in
     * (and disposed with) the given composite.
     */
    public static void onClick(View view, CompositeDisposable disposables, final Runnable action) {
        disposables.add(RxView.clicks(view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> action.run(),
                        error -> android.util.Log.e(TAG, "Click handler failed", error)));
    }

    public static void bindClick(View view, CompositeDisposable disposables, Runnable action) {
        onClick(view, disposables, action);
    }

    public static void clickWithRemove(View view, CompositeDisposable disposables, Runnable action) {
        onClick(view, disposables, action);
    }

    // ---- Colours and drawables ----

    public static int getColor(Context context, int colorRes, Resources.Theme theme) {
        return context.getResources().getColor(colorRes, theme);
    }

    public static int getColorCompat(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    public static int resolveColor(Context context, int colorRes) {
        return getColor(context, colorRes);
    }

    public static Drawable loadDrawable(Context context, int drawableRes) {
        return getDrawable(context, drawableRes);
    }

    /** True when the text is a resource id (as a number) of a drawable or colour. */
    public static boolean hasDrawable(Context context, String resourceId) {
        try {
            String type = context.getResources().getResourceTypeName(Integer.parseInt(resourceId));
            return "drawable".equals(type) || "color".equals(type) || "mipmap".equals(type);
        } catch (NumberFormatException | Resources.NotFoundException e) {
            return false;
        }
    }

    private static final Pattern COLOR_PATTERN = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    /** True for one plain colour "#RRGGBB" or "#AARRGGBB"; anything else is a gradient list. */
    public static boolean onlyColorRegex(String color) {
        return color != null && COLOR_PATTERN.matcher(color.trim()).matches();
    }

    public static boolean isValidColor(String color) {
        return onlyColorRegex(color);
    }

    /** Callers draw a solid colour when this holds (see GradientUtil.createColorDrawable). */
    public static boolean isGradient(String color) {
        return onlyColorRegex(color);
    }

    // ---- Video features ----

    /** Background blur is offered when the app configuration says the device supports it. */
    public static boolean isBlurSupported(UserPreferences preferences) {
        return preferences != null && Boolean.TRUE.equals(preferences.getBlurSupportFromConfig());
    }

    /** HD video needs a camera that captures at least 720 lines. */
    public static boolean isHdVideoSupported(UserPreferences preferences) {
        VideoCapabilityInfo capability = preferences != null ? preferences.getVideoCapability() : null;
        return capability != null && capability.getMaxHeight() >= 720;
    }

    public static boolean isHdSupported(UserPreferences preferences) {
        return isHdVideoSupported(preferences);
    }

    public static boolean getTeleHealthHdControl(UserPreferences preferences) {
        return isHdVideoSupported(preferences);
    }

    public static boolean getTeleHealthVirtualControl(UserPreferences preferences) {
        return isBlurSupported(preferences);
    }

    /** Devices without a front camera (e.g. TV boxes) use the back camera. */
    public static boolean isBackCameraPreferred(Context context) {
        return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    // ---- Bluetooth (huddle beacons) ----

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = getBluetoothAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /** Beacon detection runs only with Bluetooth on. */
    public static boolean isDeviceReady(Context context) {
        return isBluetoothEnabled(context);
    }

    /** Huddle (beacon detection) needs Bluetooth LE. */
    public static boolean isHuddleAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static BluetoothAdapter getHuddleInfo(Context context) {
        return getBluetoothAdapter(context);
    }

    // ---- QR codes ----

    /** A square QR code of the contents, size pixels a side, in the two given colours. */
    public static Bitmap generateQrBitmap(String contents, int size, int foreground, int background)
            throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? foreground : background;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static Bitmap createQrBitmap(String contents, int size, int foreground, int background)
            throws WriterException {
        return generateQrBitmap(contents, size, foreground, background);
    }

    // ---- Date formats ----

    public static SimpleDateFormat getFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static SimpleDateFormat getFormatter(String pattern) {
        return getFormat(pattern);
    }

    public static SimpleDateFormat forPattern(String pattern) {
        return getFormat(pattern);
    }

    public static SimpleDateFormat createFormat(String pattern) {
        return getFormat(pattern);
    }

    public static SimpleDateFormat createDateFormat(String pattern) {
        return getFormat(pattern);
    }

    public static SimpleDateFormat getDateFormat(String pattern) {
        return getFormat(pattern);
    }

    /** Date and minute in a sortable text form, e.g. "2024-05-01 14:30". */
    public static SimpleDateFormat getDateFormat() {
        return getFormat("yyyy-MM-dd HH:mm");
    }

    public static SimpleDateFormat getDateTimeFormat() {
        return getDateFormat();
    }

    /** The calendar day, e.g. "Wed, May 1". */
    public static SimpleDateFormat getDayFormat() {
        return getFormat("EEE, MMM d");
    }

    /** "h:mm a" or, with the 24-hour setting, "HH:mm". */
    public static String getTimePattern(Context context) {
        return DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
    }

    public static SimpleDateFormat getTimeFormat(Context context) {
        return getFormat(getTimePattern(context));
    }

    /** The day and the time, e.g. "May 1, 2:30 PM", for an end on another day than the start. */
    public static SimpleDateFormat getDateTimeFormat(Context context) {
        return getFormat("MMM d, " + getTimePattern(context));
    }

    /** Hides the status and navigation bars of the screen; a swipe from the edge shows them briefly. */
    public static void hideSystemBars(Activity activity) {
        androidx.core.view.WindowInsetsControllerCompat controller = androidx.core.view.WindowCompat
                .getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        controller.setSystemBarsBehavior(
                androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars());
    }

    /** Shows the status and navigation bars of the screen again. */
    public static void showSystemBars(Activity activity) {
        androidx.core.view.WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .show(androidx.core.view.WindowInsetsCompat.Type.systemBars());
    }
}
