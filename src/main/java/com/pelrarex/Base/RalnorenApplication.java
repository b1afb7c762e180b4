/*
 * Sets up the process under Intune MAM: onMAMCreate builds the dependency components, copies
 * bundled assets into the files directory, and creates the Fiber singleton, whose user agent feeds
 * the component holder. It then configures the version check, Remote Config, Crashlytics,
 * analytics and messaging, and migrates stored preferences. At most one MeetingSession lives in
 * meetingModule; createModule builds it, and releaseModule tears it down and clears the field so
 * that another can be made. The two sharing setters start or stop OnGoingMeetingService, and while
 * either flag is on, a configuration change sends a local action_screen_share broadcast.
 */
package com.pelrarex.Base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.projection.MediaProjection;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.meeting.OnGoingMeetingService;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;
import com.pelrarex.Base.util.ui.TimeOfDay;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.microsoft.intune.mam.client.app.MAMApplication;
import com.microsoft.intune.mam.client.app.MAMComponents;
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;
import com.microsoft.intune.mam.log.MAMLogHandlerWrapper;
import com.microsoft.intune.mam.policy.MAMUserInfo;

import app.core.base.FileLogHandler;
import app.MinVersionChecker;
import app.RemoteConfigFetchListener;
import app.AppServiceLocator;
import app.VersionDetailsErrorLogger;
import app.meeting2.AccountApi;
import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl;
import app.di2.MeetingModuleB;
import app.camera.control.MeetingSession;
import app.camera.control.ScreenShareManager;
import app.camera.control.ui.screenshare.ScreenShareHelper;
import app.util.DirectoryDeleter;
import app.util.IvrCopySuccessAction;
import app.util.IvrDirectoryCreator;
import app.util.IvrFileCopier;
import app.util.IvrFileErrorHandler;
import app.util.LogUtils;
import app.util.SchedulerTransformer;
import app.analytics.Analytics;
import app.meeting.TimeOfDayScheduler;
import app.ui.widgets.InfoToastDialog;

import io.reactivex.rxjava3.internal.operators.completable.CompletableCreate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.rxjava3.core.Observable;

public class RalnorenApplication extends MAMApplication {
    public static final String TAG = RalnorenApplication.class.getSimpleName();
    /**
     * Static so it can be read without an instance; onMAMCreate fills it from package info and
     * leaves it at 0 if that lookup fails.
     */
    public static int versionCode;
    public AccountApi userSession;
    public UserPreferences settingsStore;
    public MeetingSession meetingModule;
    public MeetingModuleB moduleFactory;
    public TimeOfDayScheduler timeOfDayProvider;
    public BackgroundPowerSaver powerSaver;
    public boolean isStarted;
    public boolean appSharing;
    public boolean screenSharing;
    public boolean versionCheckPending;
    public boolean joiningMeeting;
    public boolean joiningEvent;

    /**
     * Works only when the process's Application object is this class; any other type makes the
     * cast throw ClassCastException.
     */
    public static RalnorenApplication getInstance(Context context) {
        return (RalnorenApplication) context.getApplicationContext();
    }

    /**
     * The version-details Observable goes through SchedulerTransformer, then MinVersionChecker
     * receives each result and VersionDetailsErrorLogger receives errors. If userSession is still
     * null, the NullPointerException is caught and only logged, so no check is made.
     */
    public void fetchVersionDetails() {
        try {
            versionCheckPending = false;
            Observable api = userSession.getVersionDetails();
            api.compose(SchedulerTransformer.INSTANCE).
                    subscribe(
                            new MinVersionChecker(this),
                            VersionDetailsErrorLogger.INSTANCE);
        } catch (NullPointerException ne) {
            Log.e(TAG, "Version details API not called !!!" + ne.getLocalizedMessage());
        }
    }

    /**
     * Allows one session at a time: while meetingModule is set, each call throws
     * IllegalAccessException until releaseModule nulls it. The repository comes from
     * activityComponent, which onMAMCreate fills through createSubComponents, so this must run
     * after application startup.
     */
    public MeetingSession createModule(AppCompatActivity activity,
                                                  MeetingInitParams initParams)
            throws IllegalAccessException {
        if (meetingModule == null) {

            meetingModule = new MeetingSession(activity, initParams,
                    ((MeetingScheduleComponentImpl) ((AppComponentHolder) moduleFactory).activityComponent)
                            .meetingSessionRepository.get());
            return meetingModule;
        } else {
            Log.w(TAG, "Module already exists");
            throw new IllegalAccessException("Module already exists");
        }
    }

    /**
     * Both sharing flags are cleared first, and each setter called with false stops
     * OnGoingMeetingService, so this is also useful with no session, as at startup in onMAMCreate.
     */
    public void releaseModule() {
        setScreenSharing(false);
        setAppSharing(false);
        if (meetingModule != null) {
            // Empties the session's listener collections so that none of them is called back
            // through this session again.
            meetingModule.callStateListeners.clear();
            meetingModule.meetingListeners.clear();
            meetingModule.routeListenerRegistry.listeners.clear();
            meetingModule.presentationListeners.clear();
            ScreenShareManager screenShareManager = meetingModule.screenShareManager;
            if (screenShareManager != null) {
                screenShareManager.listeners.clear();
                screenShareManager.stopScreenShare();
                screenShareManager.fiber.deinitPresentation();
                // The projection is stopped and its field nulled, so a later share needs a new
                // MediaProjection.
                MediaProjection mediaProjection = screenShareManager.mediaProjection;
                if (mediaProjection != null) {
                    mediaProjection.stop();
                    screenShareManager.mediaProjection = null;
                }
                // Both prompt dialogs are dismissed and their fields nulled, so neither stays on
                // screen or referenced after release.
                ScreenShareHelper sharePrompt = screenShareManager.screenShareHelper;
                if (sharePrompt != null) {
                    Dialog permissionDialog = sharePrompt.dialog;
                    if (permissionDialog != null) {
                        permissionDialog.dismiss();
                        sharePrompt.dialog = null;
                    }
                    ScreenShareHelper currentPrompt = screenShareManager.screenShareHelper;
                    InfoToastDialog infoDialog = currentPrompt.infoDialog;
                    if (infoDialog != null) {
                        infoDialog.dismiss();
                        currentPrompt.infoDialog = null;
                    }
                }
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(screenShareManager.activity).unregisterReceiver(screenShareManager.orientationReceiver);
            }
            if (meetingModule.audioManager != null) {
                int abandonFocusRequest;
                // When no focus request is held, the result is taken as granted; for example, a
                // session that never requested focus logs granted = true.
                if (meetingModule.audioFocusRequest != null) {
                    abandonFocusRequest = meetingModule.audioManager.
                            abandonAudioFocusRequest(meetingModule.audioFocusRequest);
                    meetingModule.audioFocusRequest = null;
                } else {
                    abandonFocusRequest = AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                }
                String tag = meetingModule.TAG;
                boolean grantedFocus = abandonFocusRequest == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                Log.d(tag, "Abandon focus request granted = " + grantedFocus);
            }
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered; catching it lets the remaining cleanup run.
            try {
                meetingModule.activity.unregisterReceiver(meetingModule.networkChangeReceiver);
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
            if (meetingModule.cameraHandler != null) {
                meetingModule.cameraHandler.release();
            }
            // Disposes only a live subscription; a null or already disposed one is left alone.
            if (meetingModule.subscription != null && !meetingModule.subscription.isDisposed()) {
                meetingModule.subscription.dispose();
            }
        }
        meetingModule = null;
    }

    @Override
    public void onMAMCreate() {
        // Koin setup runs first, then the Dagger holder is stored in moduleFactory; its root
        // component supplies the preferences and context used for the asset work below.
        super.onMAMCreate();
        com.pelrarex.Base.businesslogic.di.AppKoin.startAppKoin(this);
        Log.i(TAG, "Creating the Application.");
        AppComponentHolder holder = new AppComponentHolder(this);
        moduleFactory = holder;
        DaggerMeetingComponent appComponent = (DaggerMeetingComponent) holder.rootComponent;
        UserPreferences prefs = appComponent.configStore.get();
        Context context = appComponent.context.get();
        IvrDirectoryCreator directoryCreator = new IvrDirectoryCreator(prefs, context);

        // Remove the old folder from external storage in the background
        if (RuntimePermissionHandler.isPermissionGranted(directoryCreator.context, "android.permission.READ_EXTERNAL_STORAGE")) {
            // Only the READ_EXTERNAL_STORAGE grant is checked before the DirectoryDeleter thread
            // is started.
            File legacyFolder = new File(Environment.getExternalStorageDirectory(), "RalnoRen/");
            if (legacyFolder.exists()) {
                new Thread(new DirectoryDeleter(legacyFolder)).start();
            }
        }

        AssetManager assets = directoryCreator.context.getAssets();
        // Each name in src is copied from the APK assets into the files directory; replace names
        // the older device database, which is deleted first.
        String[] src = {"config.xml", "DVC_DeviceDatabase_16.7.0.bin"};
        String replace = "DVC_DeviceDatabase_16.6.0.bin";
        // Below asset version 13 the bundled config.xml replaces the existing copy
        boolean isVideoZoomLevel;
        // The bump to 13 happens once: with a stored version of 12 the flag is true and config.xml
        // is overwritten, while on later launches the stored 13 makes the flag false. A null
        // preferences object also leaves the flag false.
        if (directoryCreator.preferences != null && directoryCreator.preferences.getAssetVersion() < 13) {
            directoryCreator.preferences.setAssetVersion(13);
            isVideoZoomLevel = true;
        } else {
            isVideoZoomLevel = false;
        }

        File deviceDatabaseFile = new File(getInstance(directoryCreator.context).getFilesDirPath(), replace);
        if (deviceDatabaseFile.exists()) {
            deviceDatabaseFile.delete();
        }

        // An existing target is kept and skipped, except config.xml when the flag is set, which is
        // deleted and copied again; the device database is never overwritten once present.
        for (String filename : src) {
            InputStream in = null;
            FileOutputStream out = null;
            try
            {
                File outFile = new File(getInstance(directoryCreator.context).getFilesDirPath(), filename);
                if(outFile.exists())
                {
                    if(!isVideoZoomLevel || !filename.equals(src[0]))
                    {
                        Log.i(IvrDirectoryCreator.TAG, "Asset already exist "+outFile.getPath());
                        continue;
                    }
                    else
                    {
                        outFile.delete();
                    }
                }
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                outFile.createNewFile();
                in = assets.open(filename);
                out = new FileOutputStream(outFile);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                Log.i(IvrDirectoryCreator.TAG, "Copied asset " + filename + " to " + outFile.getPath());
            }
            catch(IOException e)
            {
                // An IOException is logged and the loop moves on to the next asset.
                Log.e(IvrDirectoryCreator.TAG, "Failed to copy asset " + filename + " to sdcard" + e.getMessage());
            }
            finally {
                // Each stream is closed in its own try, so a failure while closing the input still
                // lets the output close.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // IvrFileCopier runs as a Completable on the RxJava io scheduler, off the main thread;
        // completion goes to IvrCopySuccessAction and errors go to IvrFileErrorHandler.
        new CompletableCreate(new IvrFileCopier(directoryCreator))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(IvrCopySuccessAction.INSTANCE, IvrFileErrorHandler.INSTANCE);

        // If the singleton does not exist yet, this call creates it and initializes Fiber; its
        // user agent is stored as the holder's token before createSubComponents runs.
        String userAgent = FiberMessageHandler.getInstance(this).fiberManager.getUserAgent();
        AppComponentHolder componentHolder = (AppComponentHolder) moduleFactory;
        componentHolder.token = userAgent;
        componentHolder.createSubComponents();
        MeetingScheduleComponentImpl sessionComponent =
                (MeetingScheduleComponentImpl) ((AppComponentHolder) moduleFactory).activityComponent;
        // userSession and settingsStore can be resolved only after the subcomponents exist;
        // fetchVersionDetails below relies on userSession.
        userSession = sessionComponent.userRepository.get();
        settingsStore = ((DaggerMeetingComponent) ((AppComponentHolder) moduleFactory).rootComponent)
                .configStore.get();

        MAMLogHandlerWrapper mamLogHandlerWrapper = MAMComponents.get(MAMLogHandlerWrapper.class);
        // The MAM log wrapper may be absent, in which case no file log handler is added.
        if (mamLogHandlerWrapper != null) {
            mamLogHandlerWrapper.addHandler(new FileLogHandler(), false);
        }

        LogUtils.startLogcat(this);
        getApplicationContext().getSharedPreferences("appCrashPref", Context.MODE_PRIVATE);

        // The sharing flags start false here, and the service is stopped to match.
        OnGoingMeetingService.stop(this);

        try {
            PackageInfo packageInfo =
                    MAMPackageManagement.getPackageInfo(getPackageManager(), getPackageName(), 0);
            // On NameNotFoundException, versionCode keeps its previous value, which is 0 in a
            // fresh process.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ne) {
            Log.e(TAG, "Failed to get version code" + ne.getLocalizedMessage());
        }

        fetchVersionDetails();

        // Apply the fetch settings and start a config fetch
        AppServiceLocator remoteConfigManager = new AppServiceLocator(this);
        remoteConfigManager.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        FirebaseRemoteConfig remoteConfig = remoteConfigManager.remoteConfig;
        remoteConfig.setConfigSettingsAsync(configSettings);
        // 86400 seconds is 24 hours: fetch reuses cached values younger than that instead of
        // contacting the server.
        int defaultFetchInterval = 86400;
        // The settings above leave developer mode off, so the default interval applies.
        long interval = defaultFetchInterval;
        // The fetch completes asynchronously; RemoteConfigFetchListener receives the result
        // together with the manager that holds the config instance.
        remoteConfig.fetch(interval).addOnCompleteListener(new RemoteConfigFetchListener(remoteConfigManager));

        com.google.firebase.FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Analytics keeps a static instance and a static connectivity manager; each is created
        // only if still null, so repeated setup reuses them.
        if (Analytics.instance == null) {
            Analytics.instance = new Analytics(this);
        }
        if (Analytics.connectivityManager == null) {
            Analytics.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        Analytics.setStringProperty("Meeting Access Type", "EVERYONE");
        MAMUserInfo mamUserInfo = MAMComponents.get(MAMUserInfo.class);
        // Intune is reported as true only when MAMUserInfo is available and has a primary user.
        if (mamUserInfo != null && mamUserInfo.getPrimaryUser() != null) {
            Analytics.setBooleanProperty("Intune", true);
        } else {
            Analytics.setBooleanProperty("Intune", false);
        }
        AccountApi account = userSession;
        if (account != null && account.isLoggedIn()) {
            Analytics.setBooleanProperty("USER_LOGGED_IN", true);
        } else {
            Analytics.setBooleanProperty("USER_LOGGED_IN", false);
        }

        // The comparison ignores case: a stored name of Original keeps the branding, while any
        // other name, such as custom, clears both brand images and sets the flavour to original.
        if (!settingsStore.getUserName().equalsIgnoreCase("original")) {
            settingsStore.setBrandImage(null);
            settingsStore.setMobileBrandImage(null);
            settingsStore.setProductFlavour("original");
        }

        timeOfDayProvider = new TimeOfDayScheduler(this);
        // meetingModule is still null at this point, so this only clears the sharing flags and
        // stops the meeting service.
        releaseModule();

        // Subscribe to the notifications topic
        // The topic name is checked before anything is queued; a mismatch throws
        // IllegalArgumentException.
        FirebaseMessaging.getInstance().subscribeToTopic("RalnoRenNotifications");

        try {
            // A leftover RalnoRen.db database is removed at each launch; any failure is logged and
            // startup continues.
            File dbFileMAM = getDatabasePath("RalnoRen.db");
            if (dbFileMAM.exists()) {
                dbFileMAM.delete();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in deleting Active Android Database" + e.getMessage());
        }

        // For a signed-out user with remembered audio/video preferences, remembering is switched
        // off and video mirroring is set to true before the settings are saved back.
        if (settingsStore != null && !settingsStore.isSignedIn()) {
            if (settingsStore.getUserSettings() != null && settingsStore.getUserSettings().isRememberAVPrefEnabled()) {
                UserSettings settings = settingsStore.getUserSettings();
                settings.setRememberAVPreferences(false);
                settingsStore.setVideoMirrored(true);
                settingsStore.setUserSettings(settings);
            }
        }

        // The value from getThemeIndex is treated as the last recorded version code, with -1
        // meaning none. For example, a stored 40 and a current 42 pass the check, so
        // setCameraRotation gets 42 and appVersionCodeUpgrade is tracked with 42 and 40; an equal
        // or lower current code skips all of it.
        int sharedVersionCode = settingsStore.getThemeIndex();
        if (sharedVersionCode == -1 || RalnorenApplication.versionCode > sharedVersionCode) {
            settingsStore.setCameraRotation(RalnorenApplication.versionCode);
            try {
                JSONObject props = new JSONObject();
                props.put("currentAppVersionCode", RalnorenApplication.versionCode);
                props.put("previousAppVersionCode", sharedVersionCode);
                Analytics.trackEventWithProperties("appVersionCodeUpgrade", props);
                Log.i(TAG, "Current app version code : " + RalnorenApplication.versionCode + ", Previous app version code : " + sharedVersionCode);
            } catch (JSONException e) {
                // A JSON error only prints its stack trace, so the upgrade event is skipped but
                // startup continues.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Absolute path of the app's internal files directory, which is the target of the asset
     * copies.
     */
    public String getFilesDirPath() {
        return getFilesDir().getAbsolutePath();
    }

    public TimeOfDay getTimeOfDay() {
        return timeOfDayProvider.updateTimeOfDay();
    }

    /**
     * Turning sharing on starts OnGoingMeetingService on every call; turning it off stops the
     * service even while screenSharing is still true.
     */
    public void setAppSharing(boolean appSharing) {
        this.appSharing = appSharing;
        if (appSharing) {
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(this, OnGoingMeetingService.class);
            startService(serviceIntent);
        } else {
            OnGoingMeetingService.stop(this);
        }
    }

    public void setJoiningMeeting(boolean joiningMeeting) {
        this.joiningMeeting = joiningMeeting;
    }

    public void setJoiningEvent(boolean joiningEvent) {
        this.joiningEvent = joiningEvent;
    }

    /**
     * Mirrors setAppSharing: false stops the shared OnGoingMeetingService even if appSharing is
     * still true.
     */
    public void setScreenSharing(boolean screenSharing) {
        this.screenSharing = screenSharing;
        if (screenSharing) {
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(this, OnGoingMeetingService.class);
            startService(serviceIntent);
        } else {
            OnGoingMeetingService.stop(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While either kind of sharing is on, each configuration change, such as a rotation, sends
        // a local action_screen_share broadcast; otherwise nothing is sent.
        if (appSharing || screenSharing) {
            Intent i = new Intent("action_screen_share");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
        }
    }
}
