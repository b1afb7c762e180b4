/*
 * Error handler for a self roster item's state change. It logs at info level the item's endpoint
 * GUID followed directly by the error message, and the emitted value must be a Throwable.
 */
package meetme.roster;

import android.util.Log;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

public final class StateChangeErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {
    final public void accept(Object error) {
        Throwable throwable = (Throwable) error;
        Log.i(MeetMeRosterFragment.logTag, "Error in changing state for self roster item: " + this.rosterItem.endpointGUID + throwable.getMessage());
    }

    public StateChangeErrorConsumer(RosterItemModel rosterItem) {
        this.rosterItem = rosterItem;
    }

    public final RosterItemModel rosterItem;
}
