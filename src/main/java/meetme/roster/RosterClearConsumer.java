/*
 * On each emission, whatever its value, removes only the first row, at position 0, from the
 * fragment's roster adapter.
 */
package meetme.roster;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

public final class RosterClearConsumer implements io.reactivex.rxjava3.functions.Consumer {
    final public void accept(Object state) {
        this.fragment.rosterAdapter.removeItem(0);
    }

    public RosterClearConsumer(MeetMeRosterFragment fragment) {
        this.fragment = fragment;
    }

    public final MeetMeRosterFragment fragment;
}
