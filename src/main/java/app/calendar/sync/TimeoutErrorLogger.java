/*
 * Logs an error only when it is a SocketTimeoutException; other errors produce no log line, and
 * accept never alters or rethrows what it is given.
 */
package app.calendar.sync;

import android.util.Log;

import java.net.SocketTimeoutException;

import io.reactivex.rxjava3.functions.Consumer;

public final class TimeoutErrorLogger implements Consumer {
    public static final TimeoutErrorLogger INSTANCE = new TimeoutErrorLogger();

    @Override
    public final void accept(Object o) {
        Throwable x = (Throwable) o;
        if (x instanceof SocketTimeoutException) {
            Log.e(MeetingScheduleService.TAG, "API took more time and hence the failure, retry should make it work");
        } else {
            x.getMessage();
        }
    }
}
