package meetme.roster;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

public final class RosterRefreshConsumer implements s.b.m.d.f {
    /**
     * The emitted value is ignored; it always calls toggleRaiseHand.
     */
    final public void accept(Object value) {
        this.fragment.toggleRaiseHand();
    }

    public RosterRefreshConsumer(MeetMeRosterFragment fragment) {
        this.fragment = fragment;
    }

    public final MeetMeRosterFragment fragment;
}
