/*
 * Drops one beacon's entry from the manager's shiftedBeacons, undoing what ShiftSuccessHandler
 * stores after a successful shift.
 */
package app.huddle.beacon;

import com.pelrarex.Base.huddle.HuddleManager;

import io.reactivex.rxjava3.functions.Action;

import org.altbeacon.beacon.Beacon;

public final class BeaconRemovalTask implements Action {
    public final HuddleManager manager;
    public final Beacon beacon;

    public BeaconRemovalTask(HuddleManager manager, Beacon beacon) {
        this.manager = manager;
        this.beacon = beacon;
    }

    @Override public final void run() {
        HuddleManager huddleManager = this.manager;
        Beacon beacon = this.beacon;
        // Removal is keyed by Beacon equality, and a beacon with no entry leaves shiftedBeacons
        // unchanged.
        huddleManager.shiftedBeacons.remove(beacon);
    }
}
