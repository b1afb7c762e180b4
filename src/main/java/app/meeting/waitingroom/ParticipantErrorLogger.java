/*
 * Shared Rx error consumer that logs a participant-approval failure with a fixed prefix under the
 * WaitingRoomModeratorManager tag; a value that is not a Throwable fails the cast.
 */
package app.meeting.waitingroom;

import app.util.text.TextHelper;

public final class ParticipantErrorLogger<T> implements io.reactivex.rxjava3.functions.Consumer {
	@Override
	public final void accept(Object value) {
		Throwable error = (Throwable) value;
		TextHelper.logErrorMessage(error, new StringBuilder().append("waiting room participant request error : "), "WaitingRoomModeratorManager");
	}

	public static final ParticipantErrorLogger INSTANCE = new ParticipantErrorLogger();
}
