/*
 * Declares the contract that callers use to read and write user, account, session, device, meeting
 * and app-configuration values. It does this through getters, setters, is-flags and a set of clear
 * and reset calls, with no code of its own. Many values come as a getter and setter of the same
 * type, so a value reads back with the type it was written with. Some setters here, such as
 * setCameraRotation, setBrightness and setSpeakerOn, have no getter in this interface. The
 * contract sets no order of calls and does not say which values each clear or reset method
 * removes.
 */
package app.branding;

import android.content.Context;
import android.graphics.Bitmap;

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

import java.util.ArrayList;

public interface UserPreferences {

    boolean isRegistered();

    CalendarInfo getCalendarInfo();

    /**
     * The matching getPollInterval is declared further down. The interface states no unit, so
     * readers and writers must agree on the one the implementation uses.
     */
    void setPollInterval(int interval);

    void setCameraRotation(int cameraRotation);

    void setBrightness(int brightness);

    boolean isSignedIn();

    /**
     * Email, password and server are passed together in one call. The boolean result is the only
     * signal back, and this interface does not define what true or false means.
     */
    boolean storeCredentials(String semail, String spassword,
                             String sserver);

    Bitmap getBackgroundBitmap();

    void setSpeakerOn(boolean isSpeakerOn);

    TNPSStartInfo getTnpsStartInfo();

    HuddleShiftConfig getHuddleShiftConfig();

    void setPushEnabled(boolean isPushEnabled);

    void setLastEnteredMeeting(LastEnteredMeetingDetails meetingDetails);

    CallMeRequestParams getCallMeParams();

    void setSilentMode(boolean silentNotification);

    AccountFeatures getAccountFeatures();

    String getEmail();

    void setDarkMode(boolean isDarkMode);

    void setZoomLevel(int zoomLevel);

    boolean isHostMode();

    void setDeviceToken(String token);

    void clearAll();

    boolean isNotified();

    void setEventAccessToken(EventAccessToken accessToken);

    void setVolumeLevel(int volumeLevel);

    boolean isOfflineMode();

    ForceUpgradeModel getForceUpgrade();

    /**
     * Takes a boxed Boolean, so a null argument compiles here; how null is stored is up to the
     * implementation.
     */
    void setAutoConnect(Boolean autoConnect);

    boolean isAutoJoinEnabled();

    String getDeviceToken();

    ProfilePictureURL getProfilePictureUrl();

    void setServerUrl(String serverUrl);

    /**
     * Returns a boxed Boolean, so assigning it to a boolean unboxes it and throws
     * NullPointerException if null comes back. Check for null or compare with Boolean.TRUE; the
     * same holds for getShowTutorial, getNotificationsEnabled and the config and fiber support
     * getters.
     */
    Boolean getAutoMuted();

    void setUserSettings(UserSettings userSettings);

    int getPort();

    /**
     * The ids are boxed Long values, so == between two elements compares references rather than
     * numbers; use equals when searching the list.
     */
    ArrayList<Long> getRecentMeetingIds();

    void clearSession();

    String getUserName();

    void setAvatar(Bitmap avatar);

    int getLaunchCount();

    void setAnalyticsEnabled(Boolean isEnabled);

    void setHuddleAuth(HuddleAuthResponse huddleAuth);

    int getFailureCount();

    void setRegion(String region);

    boolean isCameraOn();

    boolean isFirstLaunch();

    void setLocale(String locale);

    String getDisplayName();

    /**
     * This is the only getter here that needs a Context argument, so it can only be called where a
     * Context is at hand.
     */
    String getAppVersion(Context context);

    void setUserToken(UserTokenFull userToken);

    VideoCapabilityInfo getCameraCapability();

    Boolean getShowTutorial();

    EventAccessToken getEventAccessToken();

    String getServerUrl();

    void setPreviewCapability(VideoCapabilityInfo previewCapability);

    UserInfo getUserInfo();

    void clearCredentials();

    void setNotificationsEnabled(boolean isNotificationEnabled);

    void setProfilePictureUrl(ProfilePictureURL profilePictureURL);

    void setRecentMeetingIds(ArrayList<Long> ids);

    int getUpdateCount();

    void setAccountFeatures(AccountFeatures accountFeatures);

    boolean isDebugMode();

    UserSettings getUserSettings();

    /**
     * Held as a long with no unit stated; setLastSyncTime below must be given a value in the same
     * unit.
     */
    long getLastSyncTime();

    void setTimeout(int timeout);

    String getDeviceId();

    Bitmap getProfileBitmap();

    void setTnpsStartInfo(TNPSStartInfo startInfo);

    HuddleAuthResponse getHuddleAuth();

    int getSessionCount();

    void setVideoCapability(VideoCapabilityInfo videoCapability);

    boolean isMicrophoneMuted();

    void setHasSeenTour(Boolean hasSeenTour);

    void setLayoutMode(int layoutMode);

    void setFontScale(int fontScale);

    void setFeatureValue(Value object);

    void setCalendarInfo(CalendarInfo calendarInfo);

    LastEnteredMeetingDetails getLastEnteredMeeting();

    /**
     * A meeting (id or link) kept to be joined later; cleared once a join gets its meeting info.
     */
    String getPendingMeeting();

    void setPendingMeeting(String meeting);

    UserTokenFull getUserToken();

    String getRefreshToken();

    VideoCapabilityInfo getVideoCapability();

    String getLastServer();

    void resetState();

    void setCallMeParams(CallMeRequestParams callMeParams);

    void clearUserInfo();

    void setLastSyncTime(long lastSyncTime);

    Boolean getNotificationsEnabled();

    int getZoomLevel();

    int getWindowState();

    int getThemeIndex();

    Value getFeatureFlag();

    boolean isUpdateRequired();

    void setWindowState(int windowState);

    void clearPreferences();

    String getLocaleCode();

    void setVibrate(boolean isVibrate);

    void setHuddleShiftConfig(HuddleShiftConfig huddleShiftConfig);

    String getAccessKey();

    void setEmail(String email);

    void setUpdateInterval(int updateInterval);

    int getScreenWidth();

    void setPersistent(boolean isPersistent);

    void setBackgroundBitmap(Bitmap backgroundBitmap);

    void setSessionId(String sessionId);

    int getRetryDelay();

    boolean isFirstRun();

    void setVideoMirrored(boolean isVideoMirrored);

    void setUserInfo(UserInfo userInfo);

    void setForceUpgrade(ForceUpgradeModel forceUpgrade);

    boolean isUpgradeRequired();

    /**
     * Version of the bundled assets copied to the files directory; 0 before the first copy.
     */
    int getAssetVersion();

    void setAssetVersion(int assetVersion);

    // Members the implementation (AppPreferences) provides and callers use.
    int getAppUpdateType();

    /**
     * Boxed like getAutoMuted, so a null result must be handled before unboxing.
     */
    Boolean getBlurSupportFromConfig();

    Bitmap getBrandImage();

    int getConfigUpdate();

    int getCurrentVersionCode();

    Boolean getHqSupportFromConfig();

    Boolean getHqSupportFromFiber();

    String getLoggedInUserName();

    Bitmap getMobileBrandImage();

    int getPollInterval();

    int getPreviousVersionCode();

    boolean getRemoteConfigVersionFlag();

    int getRemoteVersionCode();

    String getSessionId();

    int getUpdateInterval();

    boolean isCommuteFtuxShown();

    boolean isFtxStateSet();

    boolean isHuddleFtuxShown();

    boolean isPlayStoreRated();

    boolean isPstnInfoTooltipShown();

    boolean isVideoMirrored();

    void markCommuteFtuxShown();

    void resetCalendarInfo();

    void setAppUpdateType(int updateType);

    void setBlurSupportFromConfig(Boolean isSupported);

    void setBrandImage(Bitmap bitmap);

    void setConfigUpdate(int configUpdate);

    void setContactUrl(String contactUrl);

    String getPlansUrl();

    void setPlansUrl(String plansUrl);

    void setAppRatingEnabled(boolean enabled);

    boolean isCallRatingEnabled();

    /**
     * Current, previous and remote version codes each have their own int setter, so updating one
     * does not change the others through this interface.
     */
    void setCurrentVersionCode(int versionCode);

    void setDisplayName(String displayName);

    void setHqSupportFromConfig(Boolean isSupported);

    void setHqSupportFromFiber(Boolean isSupported);

    void setHuddleFtuxShown(boolean isShown);

    void setLaunchCount(int launchCount);

    void setLoggedInUserName(String userName);

    void setMicrophoneMuted(boolean isMicMuted);

    void setMobileBrandImage(Bitmap bitmap);

    void setPlayStoreRated(boolean isRated);

    void setPreviousVersionCode(int versionCode);

    void setProductFlavour(String productFlavour);

    void setPstnInfoTooltipShown(boolean isShown);

    void setRemoteConfigVersionFlag(boolean flag);

    void setRemoteVersionCode(int versionCode);

    void setUpdateCount(int updateCount);

    void setUpgradeRequired(boolean isRequired);
}
