/*
 * Click handler that opens the roster search through the fragment's searchHost; the tapped view is
 * not used.
 */
package meetme.roster;

import android.view.View;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

public final class RosterButtonClickListener implements View.OnClickListener {
    final public void onClick(View view) {
        this.fragment.searchHost.openSearch();
    }

    public RosterButtonClickListener(MeetMeRosterFragment fragment) {
        this.fragment = fragment;
    }

    public final MeetMeRosterFragment fragment;
}
