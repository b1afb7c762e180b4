/*
 * Handles an error from a roster stream. It logs the error's message, or the text null when there
 * is no message, and then resets the fragment's raise-hand buttons through styleRaiseHandButtons.
 */
package meetme.roster;

import android.util.Log;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

public final class RosterErrorHandler
		implements io.reactivex.rxjava3.functions.Consumer {
	public final MeetMeRosterFragment fragment;

	@Override
	public final void accept(final Object throwable) {
		final MeetMeRosterFragment rosterFragment = fragment;
		final Throwable error = (Throwable) throwable;
		Log.i(MeetMeRosterFragment.logTag, String.valueOf(error.getMessage()));
		rosterFragment.styleRaiseHandButtons();
	}

	public RosterErrorHandler(final MeetMeRosterFragment rosterFragment) {
		this.fragment = rosterFragment;
	}
}
