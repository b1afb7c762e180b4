/*
 * Holds the roster fragment for an FTUXView listener and adds no behavior of its own.
 */
package meetme.roster;

import com.pelrarex.Base.roster.MeetMeRosterFragment;
import com.pelrarex.Base.view.FTUXView;

public final class RosterFtuxListener
		implements FTUXView.FtuxListener {
	public final MeetMeRosterFragment fragment;

	public RosterFtuxListener(final MeetMeRosterFragment rosterFragment) {
		this.fragment = rosterFragment;
	}
}
