// Stand-in for AltBeacon's RangeNotifier: told of the beacons ranged in a region.
package org.altbeacon.beacon;

import java.util.Collection;

public interface RangeNotifier {
    void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region);
}
