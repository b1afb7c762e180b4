/*
 * Logs a search failure's message at info level, or a fixed text when the message is null; nothing
 * is rethrown.
 */
package app.interpreter.ui;

import android.util.Log;

public final class SearchErrorConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
	public static final SearchErrorConsumer INSTANCE = new SearchErrorConsumer<>();

	@Override
	public void accept(Object obj) {
		Throwable it = (Throwable) obj;
		String message = it.getMessage();
		Log.i("InterpreterFragmentViewModel", message != null ? message : "Error in searchInterpreter");
	}
}
