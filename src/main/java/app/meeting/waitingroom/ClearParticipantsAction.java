/*
 * Rx completion action that empties the list it was given, in place, so the list's owner sees the
 * change.
 */
package app.meeting.waitingroom;

import java.util.List;

public final class ClearParticipantsAction implements io.reactivex.rxjava3.functions.Action {
	public final List participants;

	@Override
	public final void run() {
		this.participants.clear();
	}

	public ClearParticipantsAction(List list) {
		this.participants = list;
	}
}
