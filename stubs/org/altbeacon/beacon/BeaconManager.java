// Stand-in for AltBeacon's BeaconManager: no Bluetooth scanning here. Binding connects at once; ranged
// beacons are handed in by a caller (a test, the start) through deliverRangedBeacons and reach the
// range notifiers for every ranged region that matches them.
package org.altbeacon.beacon;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BeaconManager {
    private static BeaconManager instance;
    private static Class<?> rssiFilterImplClass;

    private final List<BeaconParser> beaconParsers = new CopyOnWriteArrayList<>();
    private final List<BeaconConsumer> consumers = new CopyOnWriteArrayList<>();
    private final List<RangeNotifier> rangeNotifiers = new CopyOnWriteArrayList<>();
    private final List<Region> rangedRegions = new CopyOnWriteArrayList<>();
    private long foregroundScanPeriod;
    private long backgroundScanPeriod;
    private long backgroundBetweenScanPeriod;

    /**
     * The context is ignored and no scanning service is set up, unlike AltBeacon, which keeps the
     * application context to run its scans.
     */
    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    public static void setRssiFilterImplClass(Class<?> filterClass) {
        rssiFilterImplClass = filterClass;
    }

    public List<BeaconParser> getBeaconParsers() {
        return beaconParsers;
    }

    /**
     * The scan periods are only stored and change nothing here, whereas in AltBeacon they set the
     * timing of the scan cycles.
     */
    public void setForegroundScanPeriod(long millis) {
        foregroundScanPeriod = millis;
    }

    public void setBackgroundScanPeriod(long millis) {
        backgroundScanPeriod = millis;
    }

    public void setBackgroundBetweenScanPeriod(long millis) {
        backgroundBetweenScanPeriod = millis;
    }

    /**
     * The consumer hears of the connection at once, on the calling thread, whereas AltBeacon calls
     * onBeaconServiceConnect only after its service has bound.
     */
    public void bind(BeaconConsumer consumer) {
        if (!consumers.contains(consumer)) {
            consumers.add(consumer);
            consumer.onBeaconServiceConnect();
        }
    }

    public boolean isBound(BeaconConsumer consumer) {
        return consumers.contains(consumer);
    }

    public void unbind(BeaconConsumer consumer) {
        consumers.remove(consumer);
        if (consumers.isEmpty()) {
            rangedRegions.clear();
        }
    }

    public void addRangeNotifier(RangeNotifier notifier) {
        if (notifier != null && !rangeNotifiers.contains(notifier)) {
            rangeNotifiers.add(notifier);
        }
    }

    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        if (consumers.isEmpty()) {
            throw new RemoteException("The beacon manager is not bound");
        }
        rangedRegions.add(region);
    }

    /** Hands a scan's beacons to the range notifiers of each ranged region, as a scan cycle would. */
    public void deliverRangedBeacons(Collection<Beacon> beacons) {
        for (Region region : rangedRegions) {
            List<Beacon> inRegion = new ArrayList<>();
            for (Beacon beacon : beacons) {
                if (region.matchesBeacon(beacon)) {
                    inRegion.add(beacon);
                }
            }
            for (RangeNotifier notifier : rangeNotifiers) {
                notifier.didRangeBeaconsInRegion(inRegion, region);
            }
        }
    }
}
