/*
 * Logs a throwable's message at error level under the InterpreterUiManager tag. A null throwable
 * or a null message logs nothing, so the error is dropped without any trace.
 */
package app.interpreter.ui;

import android.util.Log;

public final class ErrorLogConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer<>();

    @Override
    public void accept(Object o) {
        Throwable error = (Throwable) o;
        if (error != null) {
            String message = error.getMessage();
            if (message != null) {
                Log.e("InterpreterUiManager", message);
            }
        }
    }
}
