/*
 * Logs an error's message under MeetingScheduleService.TAG and replaces the failed stream with an
 * Observable emitting one empty ArrayList, suited to onErrorResumeNext.
 */
package app.calendar.sync;

import android.util.Log;

import java.util.ArrayList;

public final class ErrorToEmptyList implements io.reactivex.rxjava3.functions.Function {
    public static final ErrorToEmptyList INSTANCE = new ErrorToEmptyList();

    @Override
    public final Object apply(Object obj) {
        Throwable error = (Throwable) obj;
        Log.e(MeetingScheduleService.TAG, String.valueOf(error.getMessage()));
        return io.reactivex.rxjava3.core.Observable.just(new ArrayList());
    }
}
