/*
 * Error handler for an RxJava chain: logs the throwable's message and resumes with an Observable
 * of one empty list, so a failure reads downstream as no meetings.
 */
package app.calendar.sync;

import android.util.Log;

import java.util.ArrayList;

public final class ErrorLogToEmptyList implements io.reactivex.rxjava3.functions.Function {
    public static final ErrorLogToEmptyList INSTANCE = new ErrorLogToEmptyList();

    @Override
    public final Object apply(Object obj) {
        Throwable error = (Throwable) obj;
        Log.e(MeetingScheduleService.TAG, String.valueOf(error.getMessage()));
        return io.reactivex.rxjava3.core.Observable.just(new ArrayList());
    }
}
