/*
 * Success consumer for a shift POST. It records an "Entered Huddle Room" event, logs the beacon
 * and stores the returned shift id in shiftedBeacons keyed by beacon. BeaconRemovalTask later
 * removes that entry.
 */
package app.huddle.beacon;

import android.util.Log;

import com.pelrarex.Base.huddle.HuddleManager;
import com.pelrarex.Base.rest.model.huddle.HuddleShiftId;

import app.util.AnalyticsLogger;

import io.reactivex.rxjava3.functions.Consumer;

import org.altbeacon.beacon.Beacon;

public final class ShiftSuccessHandler implements Consumer {
    public final HuddleManager manager;
    public final Beacon beacon;

    public ShiftSuccessHandler(HuddleManager manager, Beacon beacon) {
        this.manager = manager;
        this.beacon = beacon;
    }

    @SuppressWarnings("ConstantConditions")
    @Override public final void accept(Object obj) {
        HuddleManager huddleManager = this.manager;
        Beacon beacon = this.beacon;
        HuddleShiftId huddleShiftId = (HuddleShiftId) obj;

        // The event and the log happen even when the response is null.
        AnalyticsLogger.trackEventWithProperties("Entered Huddle Room",
            huddleManager.buildRoomInfo(beacon.getManufacturer()));
        Log.i(HuddleManager.TAG, new StringBuilder()
            .append("SHIFT API called successfully for Beacon ")
            .append(beacon.getManufacturer())
            .append(" RoomIdentity ")
            .append(beacon.getId3().toInt())
            .append(" at distance ")
            .append(beacon.getDistance())
            .toString());
        // A null id stores nothing, so the beacon stays in detectedBeacons with no shiftedBeacons
        // entry.
        if (huddleShiftId != null) {
            huddleManager.shiftedBeacons.put(beacon, huddleShiftId);
        } else {
            Log.i(HuddleManager.TAG, "UnExpected response from the server : huddleShiftId is null");
        }
    }
}
