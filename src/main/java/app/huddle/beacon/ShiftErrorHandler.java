/*
 * Error consumer for a shift POST. It prints the trace, and when the message contains "Unable to
 * resolve host" it drops the beacon from detectedBeacons, so a later immediate reading sends the
 * shift again. Other errors leave the beacon detected, so it is not shifted again unless
 * reshiftPending is set.
 */
package app.huddle.beacon;

import android.util.Log;

import com.pelrarex.Base.huddle.HuddleManager;

import io.reactivex.rxjava3.functions.Consumer;

import org.altbeacon.beacon.Beacon;

public final class ShiftErrorHandler implements Consumer {
    public final HuddleManager manager;
    public final Beacon beacon;

    public ShiftErrorHandler(HuddleManager manager, Beacon beacon) {
        this.manager = manager;
        this.beacon = beacon;
    }

    @SuppressWarnings("ConstantConditions")
    @Override public final void accept(Object obj) {
        HuddleManager huddleManager = this.manager;
        Beacon beacon = this.beacon;
        Throwable throwable = (Throwable) obj;

        throwable.printStackTrace();
        // Checking for a null message first keeps throwables without a message from reaching
        // contains.
        if (throwable.getMessage() != null && throwable.getMessage().contains("Unable to resolve host")) {
            huddleManager.detectedBeacons.remove(beacon);
        }
        Log.i(HuddleManager.TAG, new StringBuilder()
            .append("SHIFT API unsuccessful for Beacon ")
            .append(beacon.getManufacturer())
            .append(" RoomIdentity ")
            .append(beacon.getId3().toInt())
            .append(" at distance ")
            .append(beacon.getDistance())
            .toString());
    }
}
