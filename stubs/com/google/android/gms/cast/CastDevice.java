// Stand-in for Play services cast's CastDevice: no cast device exists here, so none is read from a route's extras.
package com.google.android.gms.cast;

import android.os.Bundle;

public class CastDevice {
    private CastDevice() {
    }

    /** The device carried in a media route's extras (the caller's name for it); never one here. */
    public static CastDevice s(Bundle extras) {
        return null;
    }
}
