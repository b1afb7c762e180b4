// Stand-in for AltBeacon's BackgroundPowerSaver: would slow scans while the app is in the background; there is no scanning here.
package org.altbeacon.beacon.powersave;

import android.content.Context;

public class BackgroundPowerSaver {
    public BackgroundPowerSaver(Context context) {
    }
}
