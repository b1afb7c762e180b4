// Stand-in for Play services cast's CastDevice: no cast device exists here, so none is read from a route's extras.
package com.google.android.gms.cast;

import android.os.Bundle;

public class CastDevice {
    private CastDevice() {
    }

    /** The device carried in a media route's extras; a route found by the cast service holds one, and none exists here. */
    public static CastDevice getFromBundle(Bundle extras) {
        return null;
    }
}
