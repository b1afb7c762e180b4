/*
 * Persists the app's settings, server addresses, tokens, branding images and cached server models
 * in one private SharedPreferences file, behind the UserPreferences interface. Model objects are
 * stored as their toString() text and parsed back with the injected Jackson mapper, so each round
 * trip relies on that text being JSON the mapper can read; the two video capability entries and
 * the recent meeting id list use Gson instead. Most object getters share one pattern: missing text
 * yields null, and a parse failure logs a warning and usually writes null back over the bad text.
 * Flags and counters are plain typed reads with fixed defaults, and every write goes through
 * apply(). Several later accessors reuse keys or methods defined earlier, so two method names can
 * read or write the same stored value.
 */
package app.injection.storage;

import static helpers.prefs.PreferenceUtils.putStringPreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.lanlevio.fbrapp.utils.VideoCapabilityInfo;
import com.pelrarex.Base.ForceUpgradeModel;
import com.pelrarex.Base.calendar.CalendarInfo;
import com.pelrarex.Base.logged.LastEnteredMeetingDetails;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.rest.model.TNPSStartInfo;
import com.pelrarex.Base.rest.model.a2m.EventAccessToken;
import com.pelrarex.Base.rest.model.huddle.HuddleAuthResponse;
import com.pelrarex.Base.rest.model.huddle.HuddleShiftConfig;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeRequestParams;
import com.pelrarex.Base.rest.model.user.ProfilePictureURL;
import com.pelrarex.Base.rest.model.user.UserTokenFull;
import com.pelrarex.Base.rest.model.user.Value;
import com.pelrarex.Base.services.model.AccountFeatures;
import com.pelrarex.Base.services.model.UserInfo;
import com.pelrarex.Base.util.DeviceConfig$DeviceType;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.alerts.DateFormats;
import app.branding.UserPreferences;
import app.meeting.UiUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This implementation saves all relevant information via SharedPreferences.
 */
public class AppPreferences implements UserPreferences {
    /**
     * Log tag for every warning and info line written by this class.
     */
    public static final String TAG = "a";
    /**
     * The single backing store for every key below, opened once in the constructor and shared by
     * all accessors.
     */
    public SharedPreferences prefs;
    /**
     * Parses the stored model text in the getters; the constructor changes its configuration, and
     * any other code holding the same mapper instance sees that change too.
     */
    public ObjectMapper objectMapper;
    /**
     * Serializes and parses the video capability entries; the recent meeting id methods create
     * their own local Gson instead of using this one.
     */
    public Gson gson;

    public AppPreferences(Context context, ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
        // Unknown JSON properties are ignored, so stored text that carries fields the model class
        // lacks still parses instead of falling into the catch blocks that discard it.
        this.objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // MODE_PRIVATE limits the file to this app; every accessor reads and writes this one named
        // file.
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    @Override
    public void setHuddleAuth(HuddleAuthResponse huddleAuthResponse) {
        // A null argument is forwarded to the helper as null, which is also how getHuddleAuth
        // disposes of text it cannot parse.
        String huddleAuth = (huddleAuthResponse != null) ? huddleAuthResponse.toString() : null;
        putStringPreference(prefs, "huddle_auth_info", huddleAuth);
    }

    @Override
    public HuddleAuthResponse getHuddleAuth() {
        String huddleAuthResponseString = prefs.getString("huddle_auth_info", null);
        if (huddleAuthResponseString == null) {
            return null;
        }

        try {
            // Catches Exception rather than only IOException, so runtime failures from the mapper
            // are also treated as corrupt stored data.
            return objectMapper.readValue(huddleAuthResponseString, HuddleAuthResponse.class);
        } catch (Exception e) {
            e.printStackTrace();

            Log.w(TAG, "Failed to parse stored Huddle Auth. Resetting stored value to null");
            // Writes null over the unparsable text so the same failure is not logged again on each
            // later read.
            setHuddleAuth(null);
            return null;
        }
    }

    @Override
    public void setHuddleShiftConfig(HuddleShiftConfig HuddleShiftConfig) {
        String huddleShiftConfig = (HuddleShiftConfig != null) ? HuddleShiftConfig.toString() : null;
        putStringPreference(prefs, "huddle_shift_config", huddleShiftConfig);
    }

    @Override
    public HuddleShiftConfig getHuddleShiftConfig() {
        String HuddleShiftConfigString = prefs.getString("huddle_shift_config", null);
        if (HuddleShiftConfigString == null) {
            return null;
        }

        try {
            return objectMapper.readValue(HuddleShiftConfigString, HuddleShiftConfig.class);
        } catch (Exception e) {
            e.printStackTrace();

            Log.w(TAG, "Failed to parse stored Huddle Shift Config. Resetting stored value to null");
            setHuddleShiftConfig(null);
            return null;
        }
    }

    @Override
    public void setFeatureValue(Value value){
        // value must not be null: toString() is called on it with no guard, unlike most setters
        // here.
        String feature = value.toString();
        putStringPreference(prefs, "meetingIdSetting", feature);
    }

    @Override
    public Value getFeatureFlag(){
        // Reads the entry setFeatureValue writes, under the key shown rather than one named after
        // the method.
        String feature = prefs.getString("meetingIdSetting",null);
        if(feature == null) {
            return null;
        }

        try {
            return objectMapper.readValue(feature, Value.class);
        } catch (IOException e) {
            // A parse failure leaves the stored text in place, unlike most getters, and falls
            // through to return null; the same text fails again on the next call.
            Log.w(TAG,"Failed to parse userAttribute for meetingId Setting");
        }
        return null;
    }

    @Override
    public void setAccountFeatures(AccountFeatures features) {
        String accountFeatures = (features != null) ? features.toString() : null;
        putStringPreference(prefs, "features", accountFeatures);
    }

    @Override
    public AccountFeatures getAccountFeatures() {
        String accountFeaturesString = prefs.getString("features", null);

        if (accountFeaturesString == null) {
            return null;
        }

        try {
            return objectMapper.readValue(accountFeaturesString, AccountFeatures.class);
        } catch (IOException e) {
            // Returns null without writing anything back, so unparsable text stays stored;
            // getAppVersion and getAccessKey build on this getter and then also return null.
            e.printStackTrace();
            Log.w(TAG, "Failed to parse features. Resetting stored value to null");
            return null;
        }
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        String userInfoStr = (userInfo != null) ? userInfo.toString() : null;
        putStringPreference(prefs, "userInfo", userInfoStr);
    }

    @Override
    public UserInfo getUserInfo() {
        String userInfoStr = prefs.getString("userInfo", null);

        if (userInfoStr == null) {
            return null;
        }

        try {
            return objectMapper.readValue(userInfoStr, UserInfo.class);
        } catch (IOException e) {
            e.printStackTrace();

            Log.w(TAG, "Failed to parse stored User Info. Resetting stored value to null");
            setUserInfo(null);
            return null;
        }
    }

    @Override
    public Boolean getHqSupportFromFiber() {
        return prefs.getBoolean("is_hq_support_from_fiber", false);
    }

    @Override
    public void setHqSupportFromFiber(Boolean isSupported) {
        // isSupported must not be null: putBoolean takes a primitive, so the Boolean is
        // auto-unboxed and a null throws NullPointerException. The same holds for the other two
        // Boolean setters below.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_hq_support_from_fiber", isSupported);
        editor.apply();
    }

    @Override
    public Boolean getHqSupportFromConfig() {
        return prefs.getBoolean("is_hq_support_from_config", false);
    }

    @Override
    public void setHqSupportFromConfig(Boolean isSupported) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_hq_support_from_config", isSupported);
        editor.apply();
    }

    @Override
    public Boolean getBlurSupportFromConfig() {
        return prefs.getBoolean("is_blur_support_from_config", false);
    }

    @Override
    public void setBlurSupportFromConfig(Boolean isSupported) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_blur_support_from_config", isSupported);
        editor.apply();
    }

    @Override
    public void setCalendarInfo(CalendarInfo calendarInfo) {
        String calendarInfoStr = (calendarInfo != null) ? calendarInfo.toString() : null;
        putStringPreference(prefs, "key_cal_info", calendarInfoStr);
    }

    @Override
    public CalendarInfo getCalendarInfo() {
        String calendarInfoStr = prefs.getString("key_cal_info", null);

        if (calendarInfoStr == null) {
            return null;
        }

        try {
            // Catches any Exception, so a runtime failure from the mapper also resets the calendar
            // entry.
            return objectMapper.readValue(calendarInfoStr, CalendarInfo.class);
        } catch (Exception e) {
            e.printStackTrace();

            Log.w(TAG, "Failed to parse stored CalendarInfo. Resetting stored value to null");
            setCalendarInfo(null);
            return null;
        }
    }

    @Override
    public void resetCalendarInfo() {
        Log.i(TAG, "resetCalendarInfo");
        // Stores a freshly constructed CalendarInfo rather than null, so the key stays present and
        // getCalendarInfo parses that text instead of taking its null branch.
        setCalendarInfo(new CalendarInfo());
    }

    @Override
    public void setLastEnteredMeeting(LastEnteredMeetingDetails details) {
        String detailsStr = (details != null) ? details.toString() : null;
        putStringPreference(prefs, "lastEnteredMeetingDetails", detailsStr);
    }

    @Override
    public String getPendingMeeting() {
        // A raw string with no parsing; null when nothing has been stored.
        return prefs.getString("pendingMeeting", null);
    }

    @Override
    public void setPendingMeeting(String meeting) {
        putStringPreference(prefs, "pendingMeeting", meeting);
    }

    @Override
    public LastEnteredMeetingDetails getLastEnteredMeeting() {
        String detailsStr = prefs.getString("lastEnteredMeetingDetails", null);

        // An absent entry yields a new instance rather than null. A parse failure below still
        // returns null.
        if (detailsStr == null) {
            // Same absent-or-failed split as getUserSettings: callers get a new instance when
            // nothing is stored, but must still handle null.
            return LastEnteredMeetingDetails.newInstance();
        }

        try {
            return objectMapper.readValue(detailsStr, LastEnteredMeetingDetails.class);
        } catch (IOException e) {
            e.printStackTrace();

            Log.w(TAG, "Failed to parse stored Last Entered Meeting Details. Resetting stored value to null");
            setLastEnteredMeeting(null);
            return null;
        }
    }

    @Override
    public void setCallMeParams(CallMeRequestParams details) {
        // details must not be null, because toString() is called on it directly.
        String serializedDetails = details.toString();
        putStringPreference(prefs, "lastEnteredCallMeDetails", serializedDetails);
    }

    @Override
    public CallMeRequestParams getCallMeParams() {
        String detailsStr = prefs.getString("lastEnteredCallMeDetails", null);

        if (detailsStr == null) {
            return null;
        }

        try {
            return objectMapper.readValue(detailsStr, CallMeRequestParams.class);
        } catch (IOException e) {
            e.printStackTrace();

            Log.w(TAG, "Failed to parse stored Last Entered CallMe Details. Resetting stored value to null");
            // Clears through the helper directly instead of calling setCallMeParams, which would
            // throw on the null argument.
            putStringPreference(prefs, "lastEnteredCallMeDetails", null);
            return null;
        }
    }

    @Override
    public void setUserSettings(UserSettings details) {
        String detailsStr = (details != null) ? details.toString() : null;
        putStringPreference(prefs, "userSettings", detailsStr);
    }

    @Override
    public UserSettings getUserSettings() {
        String detailsStr = prefs.getString("userSettings", null);

        if (detailsStr == null) {
            // Nothing stored yields a new default instance, while a parse failure below yields
            // null, so callers have to handle both outcomes.
            return UserSettings.newInstance();
        }

        try {
            return objectMapper.readValue(detailsStr, UserSettings.class);
        } catch (IOException e) {
            e.printStackTrace();

            Log.w(TAG, "Failed to parse stored User Settings. Resetting stored value to null");
            setUserSettings(null);
            return null;
        }
    }

    @Override
    public void setDisplayName(String displayName) {
        // Read-modify-write on the last entered meeting entry: the other fields already stored are
        // kept and only the name is replaced.
        LastEnteredMeetingDetails lastEnteredMeeting = getLastEnteredMeeting();
        if (lastEnteredMeeting == null) {
            // Covers the parse-failure case, where getLastEnteredMeeting returns null, so the name
            // is still saved in a new instance.
            lastEnteredMeeting = LastEnteredMeetingDetails.newInstance();
        }
        lastEnteredMeeting.setName(displayName);
        setLastEnteredMeeting(lastEnteredMeeting);
    }


    @Override
    public String getDisplayName() {
        LastEnteredMeetingDetails lastEnteredMeeting = getLastEnteredMeeting();
        // Normally non-null details come back, since an absent entry gives a new instance; the
        // null check covers a failed parse.
        return (lastEnteredMeeting != null) ? lastEnteredMeeting.getName() : null;
    }

    @Override
    public String getDeviceId() {
        // Reads the key storeCredentials writes from its deviceId argument, falling back to a
        // fixed default address when nothing is stored.
        return prefs.getString("meetmeServerUrl", "https://api.ralnoren.com");
    }

    @Override
    public String getDeviceToken() {
        // Pairs with the deviceToken argument of storeCredentials; a fixed default address applies
        // when the key is unset.
        return prefs.getString("ptServerUrl", "https://a2m.ralnoren.com");
    }

    /**
     * Stores each of the given server URLs that is not null and differs from the stored one.
     *
     * @return true if any value was changed
     */
    @Override
    public boolean storeCredentials(String deviceId, String deviceToken, String huddleServerUrl) {
        boolean isDeviceIdChanged = false;
        boolean isDeviceTokenChanged = false;
        boolean isHuddleUrlChanged = false;
        boolean didChange = false;
        // The current values come from the getters, so they include the defaults; passing a
        // default while nothing is stored counts as unchanged and is not written. For example, on
        // a fresh install storeCredentials called with the three defaults returns false and
        // touches nothing.
        String currDeviceId = getDeviceId();
        String currDeviceToken = getDeviceToken();
        String currHuddleUrl = getLastServer();

        // A null argument means leave that value as it is, never clear it.
        if (deviceId != null && !deviceId.equals(currDeviceId)) {
            isDeviceIdChanged = true;
            didChange = true;
        }

        if (deviceToken != null && !deviceToken.equals(currDeviceToken)) {
            isDeviceTokenChanged = true;
            didChange = true;
        }

        if (huddleServerUrl != null && !huddleServerUrl.equals(currHuddleUrl)) {
            isHuddleUrlChanged = true;
            didChange = true;
        }
        if (!didChange) {
            return false;
        }

        // All changed keys go into one editor, so they are applied together in a single apply().
        SharedPreferences.Editor editor = prefs.edit();
        if (isDeviceIdChanged) {
            editor.putString("meetmeServerUrl", deviceId);
        }
        if (isDeviceTokenChanged) {
            editor.putString("ptServerUrl", deviceToken);
        }
        if (isHuddleUrlChanged) {
            editor.putString("huddleServerUrl", huddleServerUrl);
        }

        editor.apply();

        return true;
    }

    @Override
    public boolean isUpgradeRequired() {
        return prefs.getBoolean("bigsur_force_upgrade", false);
    }

    @Override
    public void setUpgradeRequired(boolean isRequired) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("bigsur_force_upgrade", isRequired);
        editor.apply();
    }

    @Override
    public boolean isDebugMode() {
        // Reads the flag that clearAll sets, so this returns true from the first clearAll call
        // onward.
        return prefs.getBoolean("ftux_lbm", false);
    }

    @Override
    public String getLastServer() {
        // Reads the key written by the third storeCredentials argument, with its own fixed default
        // address.
        return prefs.getString("huddleServerUrl", "https://huddle.ralnoren.com");
    }

    @Override
    public void setVideoCapability(VideoCapabilityInfo videoCapability) {
        // Serializing with the Object type makes Gson use the runtime class of the argument; a
        // null argument is stored as the JSON text null, which getCameraCapability parses back to
        // null.
        String jsonString = gson.toJson(videoCapability, new TypeToken<Object>() {
        }.getType());
        // This key is the one getCameraCapability reads; setPreviewCapability and
        // getVideoCapability share the other video key.
        putStringPreference(prefs, "max_supported_hd_resolution", jsonString);
    }

    @Override
    public VideoCapabilityInfo getCameraCapability() {
        String jsonString = prefs.getString("max_supported_hd_resolution", null);
        if(jsonString == null){
            return  null;
        }
        // No try/catch here: malformed text makes Gson throw a JsonSyntaxException straight to the
        // caller instead of resetting the entry.
        return gson.fromJson(jsonString, VideoCapabilityInfo.class);
    }

    @Override
    public void setPreviewCapability(VideoCapabilityInfo previewCapability) {
        String jsonString = gson.toJson(previewCapability, new TypeToken<Object>() {
        }.getType());
        putStringPreference(prefs, "video_capability_info", jsonString);
    }

    @Override
    public VideoCapabilityInfo getVideoCapability() {
        String jsonString = prefs.getString("video_capability_info", null);
        if(jsonString == null){
            return  null;
        }
        return gson.fromJson(jsonString, VideoCapabilityInfo.class);
    }

    @Override
    public UserTokenFull getUserToken() {
        // Locks on this instance so token reads and writes are serialized; the nested setUserToken
        // call in the catch re-enters the same lock, which Java monitors allow.
        synchronized (this) {
            String userTokenString = prefs.getString("userAccessToken", null);
            if (userTokenString == null) {
                return null;
            }

            try {
                return objectMapper.readValue(userTokenString, UserTokenFull.class);
            } catch (IOException e) {
                // Unlike most getters, no stack trace is printed; the stored token text is then
                // overwritten with null.
                Log.w(TAG, "Failed to parse stored User token. Resetting stored value to null");
                setUserToken(null);
                return null;
            }
        }
    }

    @Override
    public void setUserToken(UserTokenFull userToken) {
        synchronized (this) {
            String strUserToken = (userToken != null) ? userToken.toString() : null;

            // Uses the editor directly; Android treats putString with a null value as removing the
            // key, so the next getUserToken returns null and isSignedIn reports false.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("userAccessToken", strUserToken);
            editor.apply();
        }
    }

    @Override
    public EventAccessToken getEventAccessToken() {
        String eventAccessTokenString = prefs.getString("pt_access_token", null);
        if (eventAccessTokenString == null) {
            return null;
        }

        try {
            return objectMapper.readValue(eventAccessTokenString, EventAccessToken.class);
        } catch (IOException e) {
            Log.w(TAG, "Failed to parse stored PT access token. Resetting stored value to null");
            setEventAccessToken(null);
            return null;
        }
    }

    @Override
    public void setEventAccessToken(EventAccessToken eventAccessToken) {
        String strAccessToken = (eventAccessToken != null) ?
                eventAccessToken.toString() : null;
        putStringPreference(prefs, "pt_access_token", strAccessToken);
    }

    @Override
    public ArrayList<Long> getRecentMeetingIds() {
        // A new local Gson shadows the field of the same name.
        Gson gson = new Gson();
        String recentMeetings = prefs.getString("scheduledAlarmTime", null);
        // When the key is absent, Gson's fromJson returns null for null text, so callers get null
        // rather than an empty list.
        return gson.fromJson(recentMeetings, new TypeToken<ArrayList<Long>>() {}.getType());
    }

    @Override
    public void setRecentMeetingIds(ArrayList<Long> meetingIds) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        // A null list becomes the text null, which getRecentMeetingIds parses back to null.
        String recentMeetingIds = gson.toJson(meetingIds);
        editor.putString("scheduledAlarmTime", recentMeetingIds);
        editor.apply();
    }

    @Override
    public boolean isHostMode() {
        // Reads the key setDarkMode writes; unlike the other flags here it defaults to true.
        return prefs.getBoolean("app_update_allowed", true);
    }

    @Override
    public String getUserName() {
        // Reads the value setProductFlavour writes, defaulting to the literal original when
        // nothing is stored.
        return prefs.getString("productFlavour", "original");
    }

    @Override
    public void setProductFlavour(String productFlavour) {
        putStringPreference(prefs, "productFlavour", productFlavour);
    }

    @Override
    public String getLocaleCode() {
        // Reads the entry setContactUrl writes, with a fixed default address.
        return prefs.getString("contactUrl", "https://www.ralnoren.com/contact-us");
    }

    @Override
    public void setContactUrl(String contactUrl) {
        putStringPreference(prefs, "contactUrl", contactUrl);
    }

    @Override
    public String getPlansUrl() {
        return prefs.getString("plansUrl", null);
    }

    @Override
    public void setPlansUrl(String plansUrl) {
        putStringPreference(prefs, "plansUrl", plansUrl);
    }

    @Override
    public void setAppRatingEnabled(boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("appRatingEnabled", enabled);
        editor.apply();
    }

    @Override
    public boolean isCallRatingEnabled() {
        // The flag setAppRatingEnabled stores from remote config.
        return prefs.getBoolean("appRatingEnabled", false);
    }

    @Override
    public void setRegion(String region) {
        // Writes the key that getRefreshToken reads.
        putStringPreference(prefs, "validEmail", region);
    }

    @Override
    public String getRefreshToken() {
        return prefs.getString("validEmail", null);
    }

    @Override
    public String getLoggedInUserName() {
        return prefs.getString("loggedInUserName", null);
    }

    @Override
    public void setLoggedInUserName(String userName) {
        putStringPreference(prefs, "loggedInUserName", userName);
    }


    @Override
    public void clearAll() {
        // Only sets the flag isDebugMode reads and removes nothing; the early return skips a
        // redundant write once the flag is true.
        if (prefs.getBoolean("ftux_lbm", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ftux_lbm", true);
        editor.apply();
    }

    @Override
    public boolean isCommuteFtuxShown() {
        return prefs.getBoolean("ftux_commute", false);
    }

    @Override
    public void markCommuteFtuxShown() {
        // Same one-way pattern: the flag can only go from false to true through this method.
        if (prefs.getBoolean("ftux_commute", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ftux_commute", true);
        editor.apply();
    }

    @Override
    public void setDarkMode(boolean isEnabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("app_update_allowed", isEnabled);
        editor.apply();
    }

    @Override
    public boolean isCameraOn() {
        // The inverse of isFtxStateSet on the same key, so with nothing stored this returns true,
        // as does isFirstLaunch.
        return !prefs.getBoolean("ftxState", false);
    }

    @Override
    public boolean isFtxStateSet() {
        return prefs.getBoolean("ftxState", false);
    }

    @Override
    public boolean isPstnInfoTooltipShown() {
        return prefs.getBoolean("pstn_info_tooltip_ftux_shown", false);
    }

    @Override
    public void setPstnInfoTooltipShown(boolean isShown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pstn_info_tooltip_ftux_shown", isShown);
        editor.apply();
    }

    @Override
    public boolean isHuddleFtuxShown() {
        return prefs.getBoolean("huddle_ftux_shown", false);
    }

    @Override
    public void setHuddleFtuxShown(boolean isShown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("huddle_ftux_shown", isShown);
        editor.apply();
    }

    @Override
    public boolean isPlayStoreRated() {
        return prefs.getBoolean("play_store_rating", false);
    }

    @Override
    public void setPlayStoreRated(boolean isRated) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("play_store_rating", isRated);
        editor.apply();
    }

    @Override
    public boolean getRemoteConfigVersionFlag() {
        return prefs.getBoolean("remote_config_version_code", false);
    }

    @Override
    public void setRemoteConfigVersionFlag(boolean flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("remote_config_version_code", flag);
        editor.apply();
    }

    /**
     * Restores the default server URLs and cluster option.
     */
    @Override
    public void resetState() {
        // Passes the same defaults the getters fall back to; because storeCredentials writes only
        // differing values, a fresh install writes no URLs, while custom values are overwritten
        // with the defaults.
        storeCredentials("https://api.ralnoren.com",
                        "https://a2m.ralnoren.com",
                        "https://huddle.ralnoren.com");

        SharedPreferences.Editor editor = prefs.edit();
        // 0 equals the default of getScreenWidth, so after this the cluster option reads the same
        // as if never set.
        editor.putInt("clusteroption", 0);
        editor.apply();
    }

    @Override
    public void setUpdateInterval(int interval) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("update_interval", interval);
        editor.apply();
    }

    @Override
    public int getUpdateInterval() {
        return prefs.getInt("update_interval", 0);
    }

    @Override
    public void setPreviousVersionCode(int versionCode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("previous_version_code", versionCode);
        editor.apply();
    }

    @Override
    public int getPreviousVersionCode() {
        // -1 is returned when no previous version code has been stored; the current and remote
        // version codes use the same default.
        return prefs.getInt("previous_version_code", -1);
    }

    @Override
    public void setCurrentVersionCode(int versionCode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("current_version_code", versionCode);
        editor.apply();
    }

    @Override
    public int getCurrentVersionCode() {
        return prefs.getInt("current_version_code", -1);
    }

    @Override
    public void setRemoteVersionCode(int versionCode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("remote_version_code", versionCode);
        editor.apply();
    }

    @Override
    public int getRemoteVersionCode() {
        return prefs.getInt("remote_version_code", -1);
    }

    @Override
    public void setConfigUpdate(int configUpdate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("config_update", configUpdate);
        editor.apply();
    }

    @Override
    public int getConfigUpdate() {
        return prefs.getInt("config_update", 0);
    }

    @Override
    public void setAppUpdateType(int updateType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("app_update_type", updateType);
        editor.apply();
    }

    @Override
    public int getAppUpdateType() {
        return prefs.getInt("app_update_type", 0);
    }

    @Override
    public void setProfilePictureUrl(ProfilePictureURL profilePictureURL) {
        String strpictureURL = (profilePictureURL != null) ?
                profilePictureURL.toString() : null;
        putStringPreference(prefs, "userProfilePicURL", strpictureURL);
    }

    @Override
    public void setMobileBrandImage(Bitmap bitmap) {
        SharedPreferences.Editor editor = prefs.edit();
        // The bitmap is stored as text produced by UiUtils.bitmapToBase64; getMobileBrandImage
        // decodes it with Base64 flags 0, so the two must agree on the encoding.
        editor.putString("MobileBrandImage", UiUtils.bitmapToBase64(bitmap));
        editor.apply();
    }

    @Override
    public Bitmap getMobileBrandImage() {
        String base64 = prefs.getString("MobileBrandImage", null);
        String tag = UiUtils.TAG;
        Bitmap result = null;
        if (base64 != null) {
            // Base64.decode throws IllegalArgumentException on malformed text, and
            // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image,
            // so a non-null entry can still yield null.
            byte[] decodedByte = Base64.decode(base64, 0);
            result = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        }

        return result;
    }

    @Override
    public void setBrandImage(Bitmap bitmap) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("BrandImage", UiUtils.bitmapToBase64(bitmap));
        editor.apply();
    }

    @Override
    public Bitmap getBrandImage() {
        String base64 = prefs.getString("BrandImage", null);
        String tag = UiUtils.TAG;
        Bitmap result = null;
        if (base64 != null) {
            // Same decode path as getMobileBrandImage, applied to the other brand image key.
            byte[] decodedByte = Base64.decode(base64, 0);
            result = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        }
        return result;
    }

    @Override
    public ProfilePictureURL getProfilePictureUrl() {
        String pictureURLString = prefs.getString("userProfilePicURL", null);
        if (pictureURLString == null) {
            return null;
        }

        try {
            return objectMapper.readValue(pictureURLString, ProfilePictureURL.class);
        } catch (IOException e) {
            Log.w(TAG, "Failed to parse stored User Profile Picture url. " +
                    "Resetting stored value to null");
            setProfilePictureUrl(null);
            return null;
        }
    }

    @Override
    public String getAppVersion(Context context) {
        AccountFeatures features = getAccountFeatures();
        // A device type of NORMAL selects the mobile logo address, any other type the tab logo
        // address; each link of the nested chain is null-checked, and any missing link returns
        // null.
        if (DateFormats.getDeviceType(context) == DeviceConfig$DeviceType.NORMAL) {
            if (features != null && features.getMobileBrandInfo() != null
                    && (features.getMobileBrandInfo()).getAttributeInfo() != null
                    && (features.getMobileBrandInfo()).getAttributeInfo().
                    getMobileLogoUrl() != null && (features.getMobileBrandInfo()).
                    getAttributeInfo().getMobileLogoUrl().getLogoUrl() != null) {
                return (features.getMobileBrandInfo()).getAttributeInfo().
                        getMobileLogoUrl().getLogoUrl();
            }
        } else if (features != null && features.getMobileBrandInfo() != null
                && (features.getMobileBrandInfo()).getAttributeInfo() != null
                && (features.getMobileBrandInfo()).getAttributeInfo().
                getTabLogoUrl() != null && (features.getMobileBrandInfo()).
                getAttributeInfo().getTabLogoUrl().getLogoUrl() != null) {
            return (features.getMobileBrandInfo()).getAttributeInfo().
                    getTabLogoUrl().getLogoUrl();
        }
        return null;
    }

    @Override
    public String getAccessKey() {
        AccountFeatures features = getAccountFeatures();

        // Requires both the white-labeled flag and the full brand info chain; if any is missing or
        // false, null is returned.
        if (features == null || !features.isWhiteLabeled() || features.getBrandInfo() == null
                || features.getBrandInfo().getAttributeInfo() == null) {
            return null;
        }

        return features.getBrandInfo().getAttributeInfo().getBrandLogoUrl();
    }

    @Override
    public void setPollInterval(int pollInterval) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("data_saver_popup_show_count", pollInterval);
        editor.apply();
    }

    @Override
    public int getPollInterval() {
        return prefs.getInt("data_saver_popup_show_count", 0);
    }

    @Override
    public void setUpdateCount(int updateCount) {
        SharedPreferences.Editor editor = prefs.edit();
        // Writes the key getThemeIndex also reads; with nothing stored getUpdateCount returns 0
        // while getThemeIndex returns -1.
        editor.putInt("version_code", updateCount);
        editor.apply();
    }

    @Override
    public int getUpdateCount() {
        return prefs.getInt("version_code", 0);
    }

    @Override
    public void setLaunchCount(int launchCount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key_qscore_count", launchCount);
        editor.apply();
    }

    @Override
    public int getLaunchCount() {
        return prefs.getInt("key_qscore_count", 0);
    }

    @Override
    public void setSessionId(String sessionId) {
        putStringPreference(prefs, "planUrl", sessionId);
    }

    @Override
    public String getSessionId() {
        // Paired with setSessionId on the same key; a fixed default address applies when unset.
        return prefs.getString("planUrl", "https://shop.ralnoren.com/");
    }

    @Override
    public void clearSession() {
        SharedPreferences.Editor editor = prefs.edit();
        // Sets the flag isAutoJoinEnabled reads; nothing else in this class sets it back to false.
        editor.putBoolean("ftxModCtrl", true);
        editor.apply();
    }

    @Override
    public void clearCredentials() {
        // Writes null to the login details entry through the helper.
        putStringPreference(prefs, "loginDetails", null);
    }

    @Override
    public boolean isAutoJoinEnabled() {
        return prefs.getBoolean("ftxModCtrl", false);
    }

    @Override
    public void setWindowState(int width) {
        SharedPreferences.Editor editor = prefs.edit();
        // -1 leaves the stored option unchanged: the editor is created but never applied. For
        // example, setWindowState(2) makes getWindowState return 2, and a later setWindowState(-1)
        // keeps it at 2.
        if (width != -1) {
            editor.putInt("clusteroption", width);
            editor.apply();
        }
    }

    @Override
    public int getScreenWidth() {
        return prefs.getInt("clusteroption", 0);
    }

    @Override
    public void setMicrophoneMuted(boolean isMicMuted) {
        SharedPreferences.Editor editor = prefs.edit();
        // Shares its key with setPersistent, so either setter changes what isMicrophoneMuted
        // returns.
        editor.putBoolean("data_saver_info_shown", isMicMuted);
        editor.apply();
    }

    @Override
    public boolean isMicrophoneMuted() {
        return prefs.getBoolean("data_saver_info_shown", false);
    }

    @Override
    public boolean isVideoMirrored() {
        return prefs.getBoolean("is_preview_screen_shown", false);
    }

    @Override
    public void setVideoMirrored(boolean isVideoMirrored) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_preview_screen_shown", isVideoMirrored);
        editor.apply();
    }

    @Override
    public void setForceUpgrade(ForceUpgradeModel forceUpgrade) {
        String forceUpgradeString = (forceUpgrade != null) ? forceUpgrade.toString() : null;
        putStringPreference(prefs, "bigsur_force_upgrade_firebase_config", forceUpgradeString);
    }

    @Override
    public ForceUpgradeModel getForceUpgrade() {
        String forceUpgradeModelString = prefs.getString("bigsur_force_upgrade_firebase_config", null);
        if (forceUpgradeModelString == null) {
            return null;
        }

        try {
            return objectMapper.readValue(forceUpgradeModelString, ForceUpgradeModel.class);
        } catch (Exception e) {
            e.printStackTrace();

            // The raw stored text is included in the warning, so the log shows what failed to
            // parse.
            Log.w(TAG, "Failed to parse stored ForceUpgradeModel. " +
                    "Resetting stored value to null forceUpgradeModelString : " +
                    forceUpgradeModelString);
            setForceUpgrade(null);
            return null;
        }
    }

    @Override
    public void setTnpsStartInfo(TNPSStartInfo startInfo) {
        String tnpsStartInfo = (startInfo != null) ? startInfo.toString() : null;
        putStringPreference(prefs, "key_nps_start_info", tnpsStartInfo);
    }

    @Override
    public TNPSStartInfo getTnpsStartInfo() {
        String startInfo = prefs.getString("key_nps_start_info", null);
        if (startInfo == null) {
            return null;
        }

        try {
            return objectMapper.readValue(startInfo, TNPSStartInfo.class);
        } catch (Exception e) {
            e.printStackTrace();

            Log.w(TAG, "Failed to parse stored TNPS start info. Resetting stored value to null");
            setTnpsStartInfo(null);
            return null;
        }
    }

    @Override
    public long getLastSyncTime() {
        // Returns 0 when no sync time has been stored.
        return prefs.getLong("key_nps_last", 0);
    }

    @Override
    public void setLastSyncTime(long lastSync) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("key_nps_last", lastSync);
        editor.apply();
    }

    // Preferences without an implementation above. Where a caller's use shows that a name stands
    // for a value already kept above, it reads or writes that value.

    private void putBoolean(String key, boolean value) {
        // Each private helper call starts its own editor and applies at once, so writes made
        // through them are not grouped.
        prefs.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private Boolean getOptionalBoolean(String key) {
        // Tri-state read: null when the key was never written, otherwise the stored boolean, so
        // callers can tell unset apart from false.
        return prefs.contains(key) ? prefs.getBoolean(key, false) : null;
    }

    private void putOptionalBoolean(String key, Boolean value) {
        // Null removes the key, returning it to the unset state that getOptionalBoolean reports as
        // null.
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            putBoolean(key, value);
        }
    }

    /** Dismissing all tooltips marks the remaining FTUX tooltips as shown. */
    @Override
    public void clearPreferences() {
        // markCommuteFtuxShown is a no-op when its flag is already set, so calling this repeatedly
        // is harmless.
        markCommuteFtuxShown();
        setHuddleFtuxShown(true);
    }

    /** Forgets the chosen calendar. */
    @Override
    public void clearUserInfo() {
        // Stores an empty CalendarInfo rather than null, through resetCalendarInfo, which also
        // logs at info level.
        resetCalendarInfo();
    }

    @Override
    public int getAssetVersion() {
        return prefs.getInt("asset_version", 0);
    }

    @Override
    public void setAssetVersion(int assetVersion) {
        putInt("asset_version", assetVersion);
    }

    @Override
    public Boolean getAutoMuted() {
        // Null until the auto_muted key has been written.
        return getOptionalBoolean("auto_muted");
    }

    /** The full brand logo. */
    @Override
    public Bitmap getBackgroundBitmap() {
        // Shares its stored image with getBrandImage and setBackgroundBitmap.
        return getBrandImage();
    }

    @Override
    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        setBrandImage(backgroundBitmap);
    }

    /** The mobile brand logo. */
    @Override
    public Bitmap getProfileBitmap() {
        // Shares its stored image with getMobileBrandImage and setAvatar.
        return getMobileBrandImage();
    }

    @Override
    public void setAvatar(Bitmap avatar) {
        setMobileBrandImage(avatar);
    }

    @Override
    public String getEmail() {
        return prefs.getString("email", null);
    }

    @Override
    public void setEmail(String email) {
        putStringPreference(prefs, "email", email);
    }

    @Override
    public int getFailureCount() {
        return prefs.getInt("failure_count", 0);
    }

    @Override
    public Boolean getNotificationsEnabled() {
        // Null until setNotificationsEnabled has been called once.
        return getOptionalBoolean("notifications_enabled");
    }

    @Override
    public void setNotificationsEnabled(boolean isNotificationEnabled) {
        putBoolean("notifications_enabled", isNotificationEnabled);
    }

    /** The interval of the in-app update check. */
    @Override
    public int getPort() {
        return getUpdateInterval();
    }

    @Override
    public int getRetryDelay() {
        return prefs.getInt("retry_delay", 0);
    }

    /** The login id last typed on the login screen. */
    @Override
    public String getServerUrl() {
        return prefs.getString("login_id", null);
    }

    @Override
    public void setServerUrl(String serverUrl) {
        putStringPreference(prefs, "login_id", serverUrl);
    }

    /** The in-app update type. */
    @Override
    public int getSessionCount() {
        // Shares its value with setAppUpdateType, defaulting to 0.
        return getAppUpdateType();
    }

    @Override
    public Boolean getShowTutorial() {
        Boolean seen = getOptionalBoolean("has_seen_tour");
        // Inverts the seen flag while keeping unset as null: unset gives null, seen true gives
        // false, and seen false gives true.
        return seen == null ? null : !seen;
    }

    @Override
    public void setHasSeenTour(Boolean hasSeenTour) {
        // Passing null removes the key, so getShowTutorial returns null again.
        putOptionalBoolean("has_seen_tour", hasSeenTour);
    }

    /** The app version code stored at the last start ("version_code"); -1 when none is stored. */
    @Override
    public int getThemeIndex() {
        // Shares this key with setUpdateCount, setCameraRotation and setTimeout, so any of them
        // changes this value.
        return prefs.getInt("version_code", -1);
    }

    @Override
    public void setCameraRotation(int cameraRotation) {
        // Stores the argument under the version code key through setUpdateCount, so getThemeIndex
        // and getUpdateCount both return it.
        setUpdateCount(cameraRotation);
    }

    @Override
    public void setTimeout(int timeout) {
        // Same key as setCameraRotation; the last of the two calls wins.
        setUpdateCount(timeout);
    }

    /** The cluster option, as setWindowState stores it. */
    @Override
    public int getWindowState() {
        // Reads the value setWindowState and resetState write.
        return getScreenWidth();
    }

    @Override
    public int getZoomLevel() {
        return prefs.getInt("zoom_level", 0);
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
        putInt("zoom_level", zoomLevel);
    }

    /** True until the first-time experience has been gone through. */
    @Override
    public boolean isFirstLaunch() {
        // Same result as isCameraOn, since both negate the ftxState flag.
        return !isFtxStateSet();
    }

    /** Whether the logged-in first-run steps have been shown (set with setVibrate). */
    @Override
    public boolean isFirstRun() {
        return prefs.getBoolean("first_run_shown", false);
    }

    @Override
    public void setVibrate(boolean isVibrate) {
        // Writes the key isFirstRun reads.
        putBoolean("first_run_shown", isVibrate);
    }

    @Override
    public boolean isNotified() {
        return prefs.getBoolean("notified", false);
    }

    @Override
    public boolean isOfflineMode() {
        return prefs.getBoolean("offline_mode", false);
    }

    /** Whether the Play Store rating prompt is due (set with setSilentMode). */
    @Override
    public boolean isRegistered() {
        return prefs.getBoolean("rate_app_prompt", false);
    }

    @Override
    public void setSilentMode(boolean silentNotification) {
        // Writes the key isRegistered reads.
        putBoolean("rate_app_prompt", silentNotification);
    }

    /** Someone is signed in while a user token is stored. */
    @Override
    public boolean isSignedIn() {
        // Parses the stored token under the lock; a token that fails to parse is reset, so this
        // call returns false and later calls stay false.
        return getUserToken() != null;
    }

    @Override
    public boolean isUpdateRequired() {
        // Reads the same flag as isUpgradeRequired, which setUpgradeRequired writes.
        return isUpgradeRequired();
    }

    @Override
    public void setAnalyticsEnabled(Boolean isEnabled) {
        // Null removes the key; a non-null value is stored as a plain boolean.
        putOptionalBoolean("analytics_enabled", isEnabled);
    }

    @Override
    public void setAutoConnect(Boolean autoConnect) {
        putOptionalBoolean("auto_connect", autoConnect);
    }

    /** Resets the QScore prompt count. */
    @Override
    public void setBrightness(int brightness) {
        // The argument is stored unchanged through setLaunchCount, so getLaunchCount returns
        // exactly it.
        setLaunchCount(brightness);
    }

    @Override
    public void setDeviceToken(String token) {
        putStringPreference(prefs, "device_token", token);
    }

    @Override
    public void setFontScale(int fontScale) {
        putInt("font_scale", fontScale);
    }

    @Override
    public void setLayoutMode(int layoutMode) {
        putInt("layout_mode", layoutMode);
    }

    @Override
    public void setLocale(String locale) {
        putStringPreference(prefs, "locale", locale);
    }

    /** Marks that the data saver info screen was shown. */
    @Override
    public void setPersistent(boolean isPersistent) {
        // Shares its key with setMicrophoneMuted, so isMicrophoneMuted reflects this value.
        setMicrophoneMuted(isPersistent);
    }

    @Override
    public void setPushEnabled(boolean isPushEnabled) {
        // A separate key from the one isUpgradeRequired reads, so this does not change that flag.
        putBoolean("bigsur_force_upgrade_disabled", isPushEnabled);
    }

    @Override
    public void setSpeakerOn(boolean isSpeakerOn) {
        putBoolean("speaker_on", isSpeakerOn);
    }

    @Override
    public void setVolumeLevel(int volumeLevel) {
        putInt("volume_level", volumeLevel);
    }
}
