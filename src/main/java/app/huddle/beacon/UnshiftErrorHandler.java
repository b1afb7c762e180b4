/*
 * Error consumer for an unshift call. It logs which beacon failed, with its room identity and
 * distance, then prints the stack trace. It holds no manager and changes no state, so the beacon
 * keeps any detected or shifted entries it had.
 */
package app.huddle.beacon;

import android.util.Log;

import com.pelrarex.Base.huddle.HuddleManager;

import io.reactivex.rxjava3.functions.Consumer;

import org.altbeacon.beacon.Beacon;

public final class UnshiftErrorHandler implements Consumer {
    public final Beacon beacon;

    public UnshiftErrorHandler(Beacon beacon) {
        this.beacon = beacon;
    }

    @Override public final void accept(Object obj) {
        Beacon beacon = this.beacon;
        Throwable error = (Throwable) obj;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UNSHIFT API unsuccessful for Beacon ");
        stringBuilder.append(beacon.getManufacturer());
        stringBuilder.append(" RoomIdentity ");
        stringBuilder.append(beacon.getId3().toInt());
        stringBuilder.append(" at distance ");
        stringBuilder.append(beacon.getDistance());
        Log.i(HuddleManager.TAG, stringBuilder.toString());
        error.printStackTrace();
    }
}
