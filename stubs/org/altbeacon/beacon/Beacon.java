// Stand-in for AltBeacon's Beacon: one sighted beacon; beacons are equal when their identifiers are.
package org.altbeacon.beacon;

import java.util.Objects;

public class Beacon {
    private final Identifier id1;
    private final Identifier id2;
    private final Identifier id3;
    private final int manufacturer;
    private final double distance;

    /**
     * The distance is fixed at construction here, whereas AltBeacon's Beacon estimates it from the
     * measured RSSI and the transmit power.
     */
    public Beacon(Identifier id1, Identifier id2, Identifier id3, int manufacturer, double distance) {
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
        this.manufacturer = manufacturer;
        this.distance = distance;
    }

    public Identifier getId1() {
        return id1;
    }

    public Identifier getId2() {
        return id2;
    }

    public Identifier getId3() {
        return id3;
    }

    public int getManufacturer() {
        return manufacturer;
    }

    /** Estimated distance in metres; negative when unknown. */
    public double getDistance() {
        return distance;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Beacon)) {
            return false;
        }
        Beacon other = (Beacon) o;
        return Objects.equals(id1, other.id1) && Objects.equals(id2, other.id2) && Objects.equals(id3, other.id3);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id1, id2, id3);
    }

    @Override
    public String toString() {
        return "id1: " + id1 + " id2: " + id2 + " id3: " + id3;
    }
}
