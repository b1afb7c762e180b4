package app;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lanlevio.fbrapp.utils.VideoCapabilityInfo;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.ForceUpgradeModel;
import com.google.gson.Gson;

import com.google.android.gms.tasks.OnCompleteListener;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

/**
 * A listener for the activation of the fetched Remote Config values.
 *
 * Caches retrieved variables for later retrieval.
 */
public final class RemoteConfigActivationListener implements OnCompleteListener {

    public final AppServiceLocator settings;

    public RemoteConfigActivationListener(AppServiceLocator settings) {
        super();
        this.settings = settings;
    }

    @Override
    public final void a(com.google.android.gms.tasks.Task task) {
        AppServiceLocator settings = this.settings;
        if (task.n()) {
            Boolean supported = Boolean.TRUE;
            Boolean unsupported = Boolean.FALSE;

            e.h.c.w.e_2 remoteConfig = settings.remoteConfig;
            // Each block rechecks remoteConfig and appPreferences and is skipped on its own when
            // either is null.
            if (remoteConfig != null && settings.appPreferences != null) {
                String ratingJson = remoteConfig.a("appRatingEnabledVersions");
                boolean ratingEnabled;
                // ratingEnabled is written on every pass and is true only when this version's
                // ratingVersion is newer than the stored one, or nothing is stored yet (-1).
                // Example: stored 3 and remote 4 enables rating and stores 4; the same remote 4
                // next time disables it.
                if (!TextUtils.isEmpty(ratingJson)) {
                    Object parsed = new Gson().e(ratingJson, com.google.gson.JsonObject.class);
                    com.google.gson.JsonObject versions = (com.google.gson.JsonObject) com.google.gson.internal.Primitives.wrap(com.google.gson.JsonObject.class).cast(parsed);
                    // Keys of the JSON object are compared with the current version code as a
                    // string.
                    String currentVersion = String.valueOf(RalnorenApplication.VERSION_CODE);
                    if (versions.A(currentVersion)) {
                        int ratingVersion = versions.x(currentVersion).l().x("ratingVersion").g();
                        Log.i(AppServiceLocator.TAG, "current version from remote config = " + ratingVersion);
                        int storedRatingVersion = settings.appPreferences.getRatingVersion();
                        if (storedRatingVersion == -1 || ratingVersion > storedRatingVersion) {
                            settings.appPreferences.setRatingVersion(ratingVersion);
                            ratingEnabled = true;
                        } else {
                            ratingEnabled = false;
                        }
                    } else {
                        ratingEnabled = false;
                    }
                } else {
                    ratingEnabled = false;
                }
                settings.appPreferences.setAppRatingEnabled(ratingEnabled);
            }

            remoteConfig = settings.remoteConfig;
            if (remoteConfig != null && settings.appPreferences != null) {
                String urlsJson = remoteConfig.a("selfServeUrls");
                // Both URLs are written together; an empty value leaves the previously stored ones
                // in place.
                if (!TextUtils.isEmpty(urlsJson)) {
                    Object parsed = new Gson().e(urlsJson, com.google.gson.JsonObject.class);
                    com.google.gson.JsonObject urls = (com.google.gson.JsonObject) com.google.gson.internal.Primitives.wrap(com.google.gson.JsonObject.class).cast(parsed);
                    String contactUrl = urls.x("contactUrl").t();
                    String plansUrl = urls.x("plansUrl").t();
                    settings.appPreferences.setContactUrl(contactUrl);
                    settings.appPreferences.setPlansUrl(plansUrl);
                }
            }

            remoteConfig = settings.remoteConfig;
            if (remoteConfig != null && settings.appPreferences != null) {
                String updateJson = remoteConfig.a("inAppUpdateConfig");
                // An empty value keeps the previously stored update type and interval.
                if (!TextUtils.isEmpty(updateJson)) {
                    Log.i(AppServiceLocator.TAG, "InAppUpdateConfig :: " + updateJson);
                    Object parsed = new Gson().e(updateJson, com.google.gson.JsonObject.class);
                    com.google.gson.JsonObject updateConfig = (com.google.gson.JsonObject) com.google.gson.internal.Primitives.wrap(com.google.gson.JsonObject.class).cast(parsed);
                    int updateType = updateConfig.x("updateType").g();
                    int updateInterval = updateConfig.x("updateInterval").g();
                    settings.appPreferences.setInAppUpdateType(updateType);
                    settings.appPreferences.setInAppUpdateInterval(updateInterval);
                }
            }

            remoteConfig = settings.remoteConfig;
            if (remoteConfig != null && settings.appPreferences != null) {
                String devicesJson = remoteConfig.a("highQualitySupportedDevices");
                String resolutionJson = settings.remoteConfig.a("maxHighQualitySupportedResolution");
                // devicesJson must be non-null here, since isEmpty is called on it directly.
                if (!devicesJson.isEmpty()) {
                    Type type = new HighQualityDeviceListType(settings).getType();
                    // A JSON list of model substrings; a match anywhere in Build.MODEL counts.
                    // Example: the entry "ABC-1" matches the model "ABC-12X".
                    Iterator iterator = ((List) new Gson().e(devicesJson, type)).iterator();
                    boolean matched = false;
                    while (iterator.hasNext()) {
                        String model = (String) iterator.next();
                        if (Build.MODEL.contains(model)) {
                            matched = true;
                            break;
                        }
                    }
                    // Written for every non-empty list, so a device dropped from the list is
                    // marked unsupported.
                    if (matched) {
                        settings.appPreferences.setHighQualitySupported(supported);
                    } else {
                        settings.appPreferences.setHighQualitySupported(unsupported);
                    }
                }
                // Read independently of the device list, so either value can be set without the
                // other.
                if (!TextUtils.isEmpty(resolutionJson)) {
                    Object parsed = new Gson().e(resolutionJson, com.google.gson.JsonObject.class);
                    com.google.gson.JsonObject resolution = (com.google.gson.JsonObject) com.google.gson.internal.Primitives.wrap(com.google.gson.JsonObject.class).cast(parsed);
                    int maxWidth = resolution.x("maxWidth").g();
                    int maxHeight = resolution.x("maxHeight").g();
                    VideoCapabilityInfo info = new VideoCapabilityInfo(maxWidth, maxHeight, 0);
                    settings.appPreferences.setMaxHighQualityResolution(info);
                }
            }

            remoteConfig = settings.remoteConfig;
            if (remoteConfig != null && settings.appPreferences != null) {
                String devicesJson = remoteConfig.a("blurSupportedDevices");
                // devicesJson must be non-null here too; a non-empty list always overwrites the
                // stored flag.
                if (!devicesJson.isEmpty()) {
                    Type type = new BlurDeviceListType(settings).getType();
                    Iterator iterator = ((List) new Gson().e(devicesJson, type)).iterator();
                    boolean matched = false;
                    while (iterator.hasNext()) {
                        String model = (String) iterator.next();
                        if (Build.MODEL.contains(model)) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        settings.appPreferences.setBlurSupported(supported);
                    } else {
                        settings.appPreferences.setBlurSupported(unsupported);
                    }
                }
            }

            remoteConfig = settings.remoteConfig;
            if (remoteConfig != null && settings.appPreferences != null) {
                String upgradeJson = remoteConfig.a("forceUpgradeBigsur");
                // An empty value keeps the previously stored model.
                if (!TextUtils.isEmpty(upgradeJson)) {
                    Object parsed = new Gson().e(upgradeJson, ForceUpgradeModel.class);
                    ForceUpgradeModel model = (ForceUpgradeModel) com.google.gson.internal.Primitives.wrap(ForceUpgradeModel.class).cast(parsed);
                    settings.appPreferences.setForceUpgradeModel(model);
                }
            }
        } else {
            Log.w(AppServiceLocator.TAG, "Remote Config activate failed with exception " + task.i());
        }
    }
}
