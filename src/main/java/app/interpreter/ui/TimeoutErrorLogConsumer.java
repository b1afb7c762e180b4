/*
 * Logs an error's message at info level with a fixed fallback text. The throwable itself must be
 * non-null, because getMessage is called on it directly.
 */
package app.interpreter.ui;

import android.util.Log;

public final class TimeoutErrorLogConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public static final TimeoutErrorLogConsumer INSTANCE = new TimeoutErrorLogConsumer<>();

    @Override
    public void accept(Object o) {
        String message = ((Throwable) o).getMessage();
        Log.i("InterpreterFragmentViewModel", message == null ? "Error in disposeAfterOneMinute" : message);
    }
}
