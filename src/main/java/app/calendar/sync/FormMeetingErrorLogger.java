/*
 * Logs a Throwable at info level, prefixed with formMeetingSchedule and using its toString text,
 * without rethrowing or changing it.
 */
package app.calendar.sync;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

public final class FormMeetingErrorLogger implements Consumer {
    public static final FormMeetingErrorLogger INSTANCE = new FormMeetingErrorLogger();

    @Override
    public final void accept(Object o) {
        Throwable x = (Throwable) o;
        Log.i(MeetingScheduleService.TAG, "formMeetingSchedule: " + x);
    }
}
