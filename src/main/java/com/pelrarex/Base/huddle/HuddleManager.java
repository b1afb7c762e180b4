/*
 * Drives proximity-based huddle detection. startBeaconDetection checks BLE support, Bluetooth
 * state and location permissions and either asks for what is missing or, through
 * checkPermissionsAndEnable, turns the huddle-quick setting on and requests an auth response.
 * Beacons in range are kept in detectedBeacons. Those holding a shift id in shiftedBeacons are
 * unshifted through the API when FarBeaconChecker finds they were not seen since its last run.
 * stopBeaconDetection unbinds the scanner and shuts down the scheduler, and all state sits in
 * public fields shared with the callback objects that receive this manager.
 */
package com.pelrarex.Base.huddle;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.rest.model.huddle.HuddleShiftConfig;
import com.pelrarex.Base.rest.model.huddle.HuddleShiftId;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;

import app.alerts.DateFormats;
import app.branding.UserPreferences;
import app.meeting2.AccountApi;
import app.meeting2.HuddleApi;
import app.meeting2.MeetingScheduleApi;
import app.calendar.sync.TokenManager;
import app.huddle.beacon.AuthResponseHandler;
import app.huddle.beacon.BeaconExitTask;
import app.huddle.beacon.BeaconProximityDetector;
import app.huddle.beacon.BeaconRemovalTask;
import app.huddle.beacon.HuddleDisableCallback;
import app.huddle.beacon.LocationSettingsCallback;
import app.huddle.beacon.QuickSetupErrorHandler;
import app.huddle.beacon.QuickSetupListener;
import app.huddle.beacon.UnshiftErrorHandler;
import app.util.DialogHelper;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.SchedulerTransformer;
import app.util.SchedulerTransformer2;
import app.analytics.Analytics;
import app.util.text.TextHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to BeaconProximityDetector as its ProximityTarget when startBeaconDetection first creates
 * the scanner.
 */
public class HuddleManager implements BeaconProximityDetector.ProximityTarget {
    public static final String TAG = HuddleManager.class.getSimpleName();
    public QuickSetupListener huddleUi;
    public HuddleApi shiftService;
    public MeetingScheduleApi beaconService;
    public AccountApi huddleTracker;
    public TokenManager locationHelper;
    public UserPreferences session;
    public HuddleShiftConfig shiftConfig;
    public BeaconProximityDetector beaconScanner;
    /**
     * Beacons currently treated as in range; unshiftBeacon removes entries from it, and
     * FarBeaconChecker compares it against recent sightings.
     */
    public ArrayList<Beacon> detectedBeacons = new ArrayList<>();
    public double distanceThreshold = 0.0f;
    private DecimalFormat df = new DecimalFormat("#.##");
    /**
     * A key's presence is what lets unshiftBeacon call the API, and its HuddleShiftId supplies the
     * id sent in that call.
     */
    public HashMap<Beacon, HuddleShiftId> shiftedBeacons = new HashMap<>();
    public ScheduledExecutorService scheduler;
    public FarBeaconChecker farBeaconChecker;
    /**
     * stopBeaconDetection tears down only when this is not INACTIVE, so a repeated stop only logs
     * and tracks the event.
     */
    public BeaconState beaconState = BeaconState.INACTIVE;
    public boolean beaconsFound = false;
    public boolean reshiftPending = false;
    /**
     * Set while the background-location dialog is open so a repeat request shows no second dialog;
     * both dialog buttons clear it.
     */
    public boolean backgroundPermissionPending = false;

    public enum BeaconState {
        ACTIVE, INACTIVE,
    }

    public enum Proximity {
        PROXIMITY_UNKNOWN, PROXIMITY_IMMEDIATE, PROXIMITY_NEAR, PROXIMITY_FAR;
    }

    /**
     * Stores the collaborators only. beaconScanner and farBeaconChecker are created on the first
     * startBeaconDetection call, and huddleUi is not set here, though the decline path of
     * requestBackgroundLocation uses it.
     */
    public HuddleManager(UserPreferences session,
                         HuddleApi shiftService,
                         MeetingScheduleApi beaconService,
                         AccountApi huddleTracker,
                         TokenManager locationHelper) {
        this.session = session;
        this.shiftService = shiftService;
        this.beaconService = beaconService;
        this.huddleTracker = huddleTracker;
        this.locationHelper = locationHelper;
    }

    public void stopBeaconDetection(Activity context) {
        LogUtils.setCrashKeyString("Huddle Quick", "Off");
        Analytics.trackEvent("Huddle Quick Disabled");
        Log.i(TAG, "Stop Beacon Detection");
        if (BeaconState.INACTIVE != this.beaconState) {
            if (this.session.getHuddleShiftConfig() != null) {
                LogUtils.setCrashKeyString("Huddle Quick", "Off");
                Analytics.trackEvent("Huddle Quick Disabled");
                this.session.setHuddleShiftConfig(null);
            }
            this.beaconState = BeaconState.INACTIVE;
            BeaconManager beaconManager = BeaconManager.getInstanceForApplication(context);
            // The scanner is unbound only if currently bound. shutdownNow interrupts running tasks
            // and is skipped when the scheduler is null or already terminated.
            if (true == beaconManager.isBound(this.beaconScanner)) {
                beaconManager.unbind(this.beaconScanner);
            }
            if (this.scheduler != null && !this.scheduler.isTerminated()) {
                this.scheduler.shutdownNow();
            }
        }
    }

    // Removes the beacon from the detected list and, if it had been shifted, calls the UNSHIFT API for it
    public final void unshiftBeacon(final Beacon iBeacon, Context context) {
        // Removal comes first and is unconditional, so the beacon leaves the detected list on
        // every path, including both early returns.
        this.detectedBeacons.remove(iBeacon);
        if (!this.shiftedBeacons.containsKey(iBeacon)) {
            Log.i(TAG, TextHelper.newBuilderWith("UNSHIFT API not attempted for Beacon ").append(iBeacon.getManufacturer()).append(" RoomIdentity ").append(
                    iBeacon.getId3().toInt()).append(" at distance ").append(iBeacon.getDistance()).append(
                    " Since SHIFT had failed in the past for the same ").toString());
            return;
        } else if (!NetworkUtils.isConnected(context)) {
            // Without network the shift id is dropped and no API call is made, so this beacon is
            // not unshifted on a later attempt.
            this.shiftedBeacons.remove(iBeacon);
            Log.i(TAG, TextHelper.newBuilderWith("UNSHIFT API not attempted for Beacon ").append(iBeacon.getManufacturer()).append(" RoomIdentity ").append(
                    iBeacon.getId3().toInt()).append(" at distance ").append(iBeacon.getDistance()).append(" Since there is no network ").toString());
            return;
        } else {
            Log.i(TAG, TextHelper.newBuilderWith("UNSHIFT API attempted for Beacon ").append(iBeacon.getManufacturer()).append(" RoomIdentity ").append(
                    iBeacon.getId3().toInt()).append(" at distance ").append(iBeacon.getDistance()).toString());
            // The stored shift id is sent. doFinally runs BeaconRemovalTask after either success
            // or error, while BeaconExitTask and UnshiftErrorHandler receive the two outcomes;
            // this method leaves the shiftedBeacons entry in place.
            this.shiftService.registerBeacon(iBeacon, this.shiftedBeacons.get(iBeacon).getId()).compose(SchedulerTransformer2.INSTANCE).doFinally(
                    new BeaconRemovalTask(this, iBeacon)).subscribe(
                    new BeaconExitTask(this, iBeacon), new UnshiftErrorHandler(iBeacon));
        }
    }

    /**
     * Maps a manufacturer code to a fixed Room label: 76 gives {"Room":"iBeacon"}, 777 gives
     * BLEBeacon, and any other code gives "undefined".
     */
    public final JSONObject buildRoomInfo(int manufacturer) {
        String identifier;
        JSONObject jsonObject = new JSONObject();
        switch (manufacturer) {
            case 76:
                identifier = "iBeacon";
                break;
            case 777:
                identifier = "BLEBeacon";
                break;
            default:
                identifier = "undefined";
        }
        try {
            jsonObject.put("Room", identifier);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public final void requestLocationPermission(Activity activity, boolean enabled) {
        String[] permissions;
        // Only Android 10 (Q) exactly asks for fine and background location together; every other
        // version asks for fine location alone.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        } else {
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION};
        }
        checkPermissionsAndEnable(activity, permissions, enabled);
    }

    public final void requestBackgroundLocation(Activity activity, boolean enabled, boolean raw) {
        // With raw set, a confirm dialog explains background location first. Accepting continues
        // into checkPermissionsAndEnable with the background permission, while declining turns
        // huddle quick off in the saved settings and stops the scanning UI.
        if (raw) {
            if (backgroundPermissionPending) {
                return;
            }
            String[] permissions = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            backgroundPermissionPending = true;
            DialogHelper.showConfirmDialog(activity, activity.getResources().getString(R.string.update_location), activity.getResources().getString(
                    R.string.location_permission_info_android_r), activity.getResources().getString(R.string.update),
                    activity.getResources().getString(R.string.no),
                    new DialogHelper.DialogCallback() {
                        @Override
                        public void onAction() {
                            backgroundPermissionPending = false;
                            HuddleManager.this.checkPermissionsAndEnable(activity, permissions, enabled);
                        }

                        @Override
                        public void onExtra() {
                            backgroundPermissionPending = false;
                            UserSettings userSettings = session.getUserSettings();
                            userSettings.setHuddleQuickEnabled(false);
                            session.setUserSettings(userSettings);
                            huddleUi.stopScanning();
                            huddleUi.refreshUi();

                        }
                    });
        } else {
            // Request code 9 differs from the 7 used in checkPermissionsAndEnable, so the two
            // requests can be told apart in the permission result.
            String[] foreground = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            RuntimePermissionHandler.requestRuntimePermissions(activity, foreground, 9);
        }
    }


    public void startBeaconDetection(final Activity activity) {
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(activity, "BLE Not supported", Toast.LENGTH_SHORT).show();
        } else {
            // Both helpers are created once and reused on later calls, so the scanner keeps the
            // application context and the checker keeps the first activity passed in.
            if (this.beaconScanner == null) {
                this.beaconScanner = new BeaconProximityDetector(activity.getApplicationContext(), this);
            }
            if (this.farBeaconChecker == null) {
                this.farBeaconChecker = new FarBeaconChecker(activity);
            }
            LocationManager mLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // GPS provider state is read once here and passed down; checkPermissionsAndEnable uses
            // it to choose between enabling huddle quick and asking the user to turn GPS on.
            final boolean enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (DateFormats.getBluetoothAdapter(activity).isEnabled()) {
                boolean foregroundEnabled = RuntimePermissionHandler.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                // Below Q there is no separate background permission, so it counts as granted.
                boolean backgroundEnabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                        RuntimePermissionHandler.isPermissionGranted(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                // For example, on R with fine location granted but background denied, the
                // explanation dialog is shown. With both granted, requestLocationPermission runs
                // and enabling proceeds because nothing is missing. With fine location denied, R
                // and later request fine location only, while older versions show a confirm dialog
                // handled by HuddleDisableCallback.
                if (foregroundEnabled) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !backgroundEnabled) {
                        requestBackgroundLocation(activity, enabled, true);
                    } else {
                        requestLocationPermission(activity, enabled);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        requestBackgroundLocation(activity, enabled, false);
                    } else {
                        //just Ask Location Permission
                        DialogHelper.showConfirmDialog(
                                activity,
                                "",
                                activity.getResources().getString(R.string.location_permission_info),
                                activity.getResources().getString(R.string.ok),
                                activity.getResources().getString(R.string.cancel),
                                new HuddleDisableCallback(this, activity, enabled));
                    }
                }
            } else {
                // With Bluetooth off, the system enable prompt is launched with request code 1304,
                // and detection does not continue in this call.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableBtIntent, 1304);
            }
        }
    }

    public final void checkPermissionsAndEnable(Activity activity, String[] permissions, boolean enabled) {
        // The steps below run only when requestRuntimePermissions returns false. The request code here is 7.
        boolean isMissing = RuntimePermissionHandler.requestRuntimePermissions(activity, permissions, 7);
        if (!isMissing) {
            // The setting is saved before the device-ready check, so huddle quick stays on even
            // when the auth request is skipped.
            if (enabled) {
                UserSettings userSettings = this.session.getUserSettings();
                userSettings.setHuddleQuickEnabled(true);
                LogUtils.setCrashKeyString("Huddle Quick", "On");
                Analytics.trackEvent("Huddle Quick Enabled");
                this.session.setUserSettings(userSettings);
                if (DateFormats.isDeviceReady(activity)) {
                    Log.i(TAG, "HUDDLE auth token api call");
                    this.shiftService.getAuthResponse()
                            .compose(SchedulerTransformer.INSTANCE)
                            .subscribe(new AuthResponseHandler(this, activity), QuickSetupErrorHandler.INSTANCE);
                }
            } else {
                DialogHelper.showConfirmDialog(activity, activity.getString(R.string.gps_disabled), activity.getString(R.string.enable_gps), activity.getString(R.string.yes),
                        activity.getString(R.string.no), new LocationSettingsCallback(this, activity));
            }
        }
    }

    public void updateDetectionFlag() {
        // Only ever sets the flag to true; an empty list leaves it unchanged rather than clearing
        // it.
        if (detectedBeacons.size() != 0)
            this.beaconsFound = true;
    }


    // Unshifts every beacon in 'detectedBeacons' that is missing from 'seenBeacons', then clears 'seenBeacons'
    public class FarBeaconChecker implements Runnable {
        public ArrayList<Beacon> seenBeacons = new ArrayList<>();
        public Context ctx;

        public FarBeaconChecker(Context context) {
            this.ctx = context;
        }

        @Override
        public void run() {
            // When the device is not ready nothing is checked and seenBeacons is not cleared, so
            // sightings carry over to the next run.
            if (DateFormats.isDeviceReady(ctx)) {
                for (int i = 0; i < HuddleManager.this.detectedBeacons.size(); i++) {
                    // Example with detected [A, B, C] and seen [B]: A is unshifted, leaving [B,
                    // C], and i returns to 0; B is kept; C at index 1 is unshifted, leaving [B],
                    // and the loop ends.
                    if (!seenBeacons.contains(detectedBeacons.get(i))) {
                        Log.i(TAG, " No Beacon found from the broadcaster since last 10 sec " +
                                "hence device is FAR ");
                        unshiftBeacon(detectedBeacons.get(i), this.ctx);
                        // unshiftBeacon removed the entry, so the next one now sits at index i
                        i--;
                    }
                }
                seenBeacons.clear();
            }
        }
    }
}
