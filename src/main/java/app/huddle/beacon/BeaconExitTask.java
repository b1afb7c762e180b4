/*
 * Records an "Exited Huddle Room" analytics event, with room info built from the beacon's
 * manufacturer value, and logs that the unshift call succeeded. It changes no manager state.
 */
package app.huddle.beacon;

import android.util.Log;

import com.pelrarex.Base.huddle.HuddleManager;

import app.util.AnalyticsLogger;

import io.reactivex.rxjava3.functions.Action;

import org.altbeacon.beacon.Beacon;

public final class BeaconExitTask implements Action {
    public final HuddleManager manager;
    public final Beacon beacon;

    public BeaconExitTask(HuddleManager manager, Beacon beacon) {
        this.manager = manager;
        this.beacon = beacon;
    }

    @Override public final void run() {
        HuddleManager huddleManager = this.manager;
        Beacon beacon = this.beacon;
        AnalyticsLogger.trackEventWithProperties("Exited Huddle Room",
            huddleManager.buildRoomInfo(beacon.getManufacturer()));
        // getId3().toInt() gives the beacon's third identifier as an integer, which the log labels
        // as the room identity.
        Log.i(HuddleManager.TAG, new StringBuilder()
            .append("UNSHIFT API called successfully for Beacon ")
            .append(beacon.getManufacturer())
            .append(" RoomIdentity ")
            .append(beacon.getId3().toInt())
            .append(" at distance ")
            .append(beacon.getDistance())
            .toString());
    }
}
