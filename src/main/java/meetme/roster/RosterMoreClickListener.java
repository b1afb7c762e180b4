/*
 * Opens the roster search through the fragment's searchHost on click, the same action as
 * RosterButtonClickListener; the view is ignored.
 */
package meetme.roster;

import android.view.View;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

public final class RosterMoreClickListener implements View.OnClickListener {
    final public void onClick(View view) {
        this.fragment.searchHost.openSearch();
    }

    public RosterMoreClickListener(MeetMeRosterFragment fragment) {
        this.fragment = fragment;
    }

    public final MeetMeRosterFragment fragment;
}
