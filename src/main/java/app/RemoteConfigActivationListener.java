/*
 * Writes activated Firebase Remote Config values into the app preferences held by
 * AppServiceLocator. On success it runs six independent blocks: rating version, self-serve URLs,
 * in-app update settings, high-quality video support and resolution, blur support, and force
 * upgrade. Each block runs only when remoteConfig and appPreferences are both non-null. Each reads
 * one JSON string key and parses it with Gson. An empty string skips the write in every block
 * except rating, which then stores false.
 */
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

    /**
     * Source of remoteConfig and appPreferences; remoteConfig is read again before each block
     * rather than kept from the first.
     */
    public final AppServiceLocator settings;

    public RemoteConfigActivationListener(AppServiceLocator settings) {
        super();
        this.settings = settings;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        AppServiceLocator settings = this.settings;
        if (task.isSuccessful()) {
            Boolean supported = Boolean.TRUE;
            Boolean unsupported = Boolean.FALSE;

            com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = settings.remoteConfig;
            if (remoteConfig != null && settings.appPreferences != null) {
                // Expected shape: an object keyed by version code, each value an object with an
                // integer ratingVersion.
                String ratingJson = remoteConfig.getString("appRatingEnabledVersions");
                boolean ratingEnabled;
                if (!TextUtils.isEmpty(ratingJson)) {
                    com.google.gson.JsonObject versions = new Gson().fromJson(ratingJson, com.google.gson.JsonObject.class);
                    String currentVersion = String.valueOf(RalnorenApplication.versionCode);
                    if (versions.has(currentVersion)) {
                        int ratingVersion = versions.get(currentVersion).getAsJsonObject().get("ratingVersion").getAsInt();
                        Log.i(AppServiceLocator.TAG, "current version from remote config = " + ratingVersion);
                        int storedRatingVersion = settings.appPreferences.getRemoteVersionCode();
                        // Rating is enabled only for a new ratingVersion: nothing stored yet (-1),
                        // or larger than the stored one. Example: stored 3, remote 4 stores 4 and
                        // enables; a later activation with 4 again disables, since 4 > 4 is false.
                        if (storedRatingVersion == -1 || ratingVersion > storedRatingVersion) {
                            settings.appPreferences.setRemoteVersionCode(ratingVersion);
                            ratingEnabled = true;
                        } else {
                            ratingEnabled = false;
                        }
                    } else {
                        // No entry for the running version code disables rating.
                        ratingEnabled = false;
                    }
                } else {
                    ratingEnabled = false;
                }
                settings.appPreferences.setAppRatingEnabled(ratingEnabled);
            }

            remoteConfig = settings.remoteConfig;
            if (remoteConfig != null && settings.appPreferences != null) {
                String urlsJson = remoteConfig.getString("selfServeUrls");
                if (!TextUtils.isEmpty(urlsJson)) {
                    com.google.gson.JsonObject urls = new Gson().fromJson(urlsJson, com.google.gson.JsonObject.class);
                    // Both URLs are read before either setter runs.
                    String contactUrl = urls.get("contactUrl").getAsString();
                    String plansUrl = urls.get("plansUrl").getAsString();
                    settings.appPreferences.setContactUrl(contactUrl);
                    settings.appPreferences.setPlansUrl(plansUrl);
                }
            }

            remoteConfig = settings.remoteConfig;
            if (remoteConfig != null && settings.appPreferences != null) {
                String updateJson = remoteConfig.getString("inAppUpdateConfig");
                if (!TextUtils.isEmpty(updateJson)) {
                    Log.i(AppServiceLocator.TAG, "InAppUpdateConfig :: " + updateJson);
                    com.google.gson.JsonObject updateConfig = new Gson().fromJson(updateJson, com.google.gson.JsonObject.class);
                    // Both integers are stored as given; their meanings are not interpreted in
                    // this method.
                    int updateType = updateConfig.get("updateType").getAsInt();
                    int updateInterval = updateConfig.get("updateInterval").getAsInt();
                    settings.appPreferences.setAppUpdateType(updateType);
                    settings.appPreferences.setUpdateInterval(updateInterval);
                }
            }

            remoteConfig = settings.remoteConfig;
            if (remoteConfig != null && settings.appPreferences != null) {
                String devicesJson = remoteConfig.getString("highQualitySupportedDevices");
                // Read here and applied in the second half of this block, whether or not the
                // device list is empty.
                String resolutionJson = settings.remoteConfig.getString("maxHighQualitySupportedResolution");
                if (!devicesJson.isEmpty()) {
                    Type type = new HighQualityDeviceListType(settings).getType();
                    // Each entry is checked as a substring of Build.MODEL, so one short entry
                    // covers every model containing it; the first match ends the scan, and an
                    // empty list stores unsupported.
                    Iterator iterator = ((List) new Gson().fromJson(devicesJson, type)).iterator();
                    boolean matched = false;
                    while (iterator.hasNext()) {
                        String model = (String) iterator.next();
                        if (Build.MODEL.contains(model)) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        settings.appPreferences.setHqSupportFromConfig(supported);
                    } else {
                        settings.appPreferences.setHqSupportFromConfig(unsupported);
                    }
                }
                if (!TextUtils.isEmpty(resolutionJson)) {
                    com.google.gson.JsonObject resolution = new Gson().fromJson(resolutionJson, com.google.gson.JsonObject.class);
                    int maxWidth = resolution.get("maxWidth").getAsInt();
                    int maxHeight = resolution.get("maxHeight").getAsInt();
                    // This path always passes 0 as the third VideoCapabilityInfo argument.
                    VideoCapabilityInfo info = new VideoCapabilityInfo(maxWidth, maxHeight, 0);
                    settings.appPreferences.setVideoCapability(info);
                }
            }

            remoteConfig = settings.remoteConfig;
            if (remoteConfig != null && settings.appPreferences != null) {
                // Same substring matching as the high-quality list, stored as blur support.
                String devicesJson = remoteConfig.getString("blurSupportedDevices");
                if (!devicesJson.isEmpty()) {
                    Type type = new BlurDeviceListType(settings).getType();
                    Iterator iterator = ((List) new Gson().fromJson(devicesJson, type)).iterator();
                    boolean matched = false;
                    while (iterator.hasNext()) {
                        String model = (String) iterator.next();
                        if (Build.MODEL.contains(model)) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        settings.appPreferences.setBlurSupportFromConfig(supported);
                    } else {
                        settings.appPreferences.setBlurSupportFromConfig(unsupported);
                    }
                }
            }

            remoteConfig = settings.remoteConfig;
            if (remoteConfig != null && settings.appPreferences != null) {
                String upgradeJson = remoteConfig.getString("forceUpgradeBigsur");
                if (!TextUtils.isEmpty(upgradeJson)) {
                    // The whole JSON maps onto ForceUpgradeModel, whose positive button label and
                    // action URI ForceUpgradeListener later reads.
                    ForceUpgradeModel model = new Gson().fromJson(upgradeJson, ForceUpgradeModel.class);
                    settings.appPreferences.setForceUpgrade(model);
                }
            }
        } else {
            // Nothing is written on failure, so previously stored preferences stay in effect.
            Log.w(AppServiceLocator.TAG, "Remote Config activate failed with exception " + task.getException());
        }
    }

    /** The Gson type of the highQualitySupportedDevices value: a list of model substrings. */
    static final class HighQualityDeviceListType extends com.google.gson.reflect.TypeToken<List<String>> {
        /**
         * Subclassing TypeToken captures List<String> at runtime, which Gson needs to deserialize
         * a generic list.
         */
        HighQualityDeviceListType(AppServiceLocator settings) {
        }
    }

    /** The Gson type of the blurSupportedDevices value: a list of model substrings. */
    static final class BlurDeviceListType extends com.google.gson.reflect.TypeToken<List<String>> {
        /**
         * Same type capture as HighQualityDeviceListType.
         */
        BlurDeviceListType(AppServiceLocator settings) {
        }
    }
}
