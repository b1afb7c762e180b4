/*
 * Logs a throwable's localized message under LoginRepository's tag and returns the same throwable,
 * so it can sit in an Rx chain as a logging pass-through mapper.
 */
package app.calendar.sync;

import android.util.Log;

import io.reactivex.rxjava3.functions.Function;

public final class ErrorLogger implements Function {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final Object apply(Object obj) {
        Throwable throwable = (Throwable) obj;
        // String.valueOf turns a null message into the text "null", so Log.e always receives a
        // string.
        Log.e(LoginRepository.TAG, String.valueOf(throwable.getLocalizedMessage()));
        return throwable;
    }
}
