// Stand-in for AltBeacon's BeaconParser: the advertisement layout a beacon type is read with.
package org.altbeacon.beacon;

public class BeaconParser {
    private String layout;

    public BeaconParser setBeaconLayout(String layout) {
        if (layout == null || !layout.contains("m:")) {
            throw new IllegalArgumentException("Beacon layout needs a matching prefix (m:): " + layout);
        }
        this.layout = layout;
        return this;
    }

    public String getLayout() {
        return layout;
    }
}
