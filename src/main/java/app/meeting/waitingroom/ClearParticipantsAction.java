package app.meeting.waitingroom;

import java.util.List;

/**
 * Clears the list it was given, in place, when run.
 */
public final class ClearParticipantsAction implements s.b.m.d.a {
	public final List participants;

	@Override
	public final void run() {
		this.participants.clear();
	}

	public ClearParticipantsAction(List list) {
		this.participants = list;
	}
}
