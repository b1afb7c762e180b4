/*
 * Shared error consumer for toggleWaitingRoom that logs the failure with a fixed prefix; by the
 * time it runs, doOnError has already put the state back.
 */
package app.meeting.waitingroom;

import app.util.text.TextHelper;

public final class WaitingRoomToggleErrorLogger<T> implements io.reactivex.rxjava3.functions.Consumer {
	@Override
	public final void accept(Object value) {
		Throwable error = (Throwable) value;
		TextHelper.logErrorMessage(error, new StringBuilder().append("waiting room enable or disable request error : "), "WaitingRoomModeratorManager");
	}

	public static final WaitingRoomToggleErrorLogger INSTANCE = new WaitingRoomToggleErrorLogger();
}
