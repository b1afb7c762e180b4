/*
 * Like RosterRefreshConsumer, calls the fragment's toggleRaiseHand on each emission, but only
 * while the roster adapter holds at least one row; the value is ignored.
 */
package meetme.roster;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

public final class RosterRefreshIfNonEmptyConsumer implements io.reactivex.rxjava3.functions.Consumer {
    final public void accept(Object value) {
        if (this.fragment.rosterAdapter.items.size() > 0) {
            this.fragment.toggleRaiseHand();
        }

    }

    public RosterRefreshIfNonEmptyConsumer(MeetMeRosterFragment fragment) {
        this.fragment = fragment;
    }

    public final MeetMeRosterFragment fragment;
}
