/*
 * Applies a fetched shift config and starts beacon detection at most once. The config is stored in
 * the session and the manager, and the entry threshold becomes the bound for the immediate
 * distance class. If detection is not already ACTIVE, it sets up the AltBeacon parsers, RSSI
 * filter and scan periods, binds the manager's beacon scanner, clears detection state and
 * schedules the far beacon checker. A null config is only logged.
 */
package app.huddle.beacon;

import android.app.Activity;
import android.util.Log;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.huddle.HuddleManager;
import com.pelrarex.Base.rest.model.huddle.HuddleShiftConfig;

import app.util.LogUtils;
import app.util.AnalyticsLogger;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.service.ArmaRssiFilter;

public final class ShiftConfigHandler implements Consumer {
    public final HuddleManager manager;
    public final Activity activity;

    public ShiftConfigHandler(HuddleManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @SuppressWarnings("ConstantConditions")
    @Override public final void accept(Object obj) {
        HuddleManager huddleManager = this.manager;
        Activity activity = this.activity;
        HuddleShiftConfig huddleShiftConfig = (HuddleShiftConfig) obj;

        Log.i(HuddleManager.TAG, "huddleShiftConfig called successfully ");
        if (huddleShiftConfig != null) {
            // No stored config marks a first-time enable, so the crash key and the "Huddle Quick
            // Enabled" event fire only then, before the new config is saved.
            if (huddleManager.session.getHuddleShiftConfig() == null) {
                LogUtils.setCrashKeyString("Huddle Quick", "On");
                AnalyticsLogger.trackEvent("Huddle Quick Enabled");
            }

            huddleManager.session.setHuddleShiftConfig(huddleShiftConfig);
            huddleManager.shiftConfig = huddleShiftConfig;
            huddleShiftConfig.getExitThresholdMeters();
            // The proximity detector reads this as the upper bound of the immediate class.
            huddleManager.distanceThreshold = huddleManager.shiftConfig.getEntryThresholdMeters();
            // Because of this check, repeated config fetches only refresh the config and
            // threshold, without rebinding or starting a second scheduler.
            if (HuddleManager.BeaconState.ACTIVE != huddleManager.beaconState) {
                huddleManager.beaconState = HuddleManager.BeaconState.ACTIVE;
                Log.i(HuddleManager.TAG, "Start Beacon Detection");
                BeaconManager beaconManager = BeaconManager.getInstanceForApplication(activity);
                // Parsers are cleared first so the two layouts below replace whatever was
                // registered rather than adding to it.
                beaconManager.getBeaconParsers().clear();

                beaconManager.getBeaconParsers().add(
                        new BeaconParser().setBeaconLayout("m:0-1=4c00,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25"));

                beaconManager.getBeaconParsers().add(
                        new BeaconParser().setBeaconLayout("m:0-1=0903,i:2-17,i:18-19,i:20-21,p:22-22,d:23-23"));

                BeaconManager.setRssiFilterImplClass(ArmaRssiFilter.class);

                // AltBeacon scan periods are in milliseconds, so foreground scans, background
                // scans and the gap between background scans are all 300 ms.
                beaconManager.setBackgroundBetweenScanPeriod(300);
                beaconManager.setBackgroundScanPeriod(300);
                beaconManager.setForegroundScanPeriod(300);

                // The cast requires the application context to be this application class. The
                // power saver is created once and kept on it.
                RalnorenApplication application = (RalnorenApplication) activity.getApplicationContext();
                if (application.powerSaver == null) {
                    application.powerSaver = new BackgroundPowerSaver(application);
                }

                // Binding leads the library to call onBeaconServiceConnect on the scanner. Shifted
                // and detected beacons are then reset for the new detection session.
                beaconManager.bind(huddleManager.beaconScanner);
                huddleManager.shiftedBeacons.clear();
                huddleManager.detectedBeacons.clear();
                // A new single-thread scheduler runs farBeaconChecker immediately and then every
                // 10 seconds at a fixed rate.
                huddleManager.scheduler = Executors.newSingleThreadScheduledExecutor();
                huddleManager.scheduler.scheduleAtFixedRate(
                    huddleManager.farBeaconChecker, 0L, 10L, TimeUnit.SECONDS);
            }
        } else {
            Log.i(HuddleManager.TAG, "UnExpected response from the server : huddleShiftConfig is null");
        }
    }
}
