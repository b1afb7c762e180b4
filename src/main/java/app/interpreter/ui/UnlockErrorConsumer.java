/*
 * Logs a failed unlock request at info level under the view model tag, using a fixed text when the
 * throwable or its message is null.
 */
package app.interpreter.ui;

import android.util.Log;

public final class UnlockErrorConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
	public static final UnlockErrorConsumer INSTANCE = new UnlockErrorConsumer<>();

	@Override
	public void accept(Object obj) {
		Throwable throwable = (Throwable) obj;
		String tag = "InterpreterFragmentViewModel";
		String message;
		if (throwable == null || (message = throwable.getMessage()) == null) {
			message = "Error in unLockMeeting";
		}
		Log.i(tag, message);
	}
}
