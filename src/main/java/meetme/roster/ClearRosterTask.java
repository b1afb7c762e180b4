/*
 * Redraws the whole roster list when run; used as the delayed second refresh after all raised
 * hands are cleared.
 */
package meetme.roster;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

public final class ClearRosterTask implements io.reactivex.rxjava3.functions.Action {
    final public void run() {
        this.fragment.rosterAdapter.notifyDataSetChanged();
    }

    public ClearRosterTask(MeetMeRosterFragment fragment) {
        this.fragment = fragment;
    }

    public final MeetMeRosterFragment fragment;
}
