/*
 * Calls the fragment's toggleRaiseHand on every emission, ignoring the emitted value.
 */
package meetme.roster;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

public final class RosterRefreshConsumer implements io.reactivex.rxjava3.functions.Consumer {
    final public void accept(Object value) {
        this.fragment.toggleRaiseHand();
    }

    public RosterRefreshConsumer(MeetMeRosterFragment fragment) {
        this.fragment = fragment;
    }

    public final MeetMeRosterFragment fragment;
}
