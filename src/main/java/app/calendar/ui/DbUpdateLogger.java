/*
 * Logs an info message when the meeting database update succeeds; the emitted value is ignored.
 */
package app.calendar.ui;

import android.util.Log;

import com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment;

/**
 * Logs a successful database update
 */
public final class DbUpdateLogger implements io.reactivex.rxjava3.functions.Consumer {
    /**
     * The consumer holds no state, so one shared instance serves every subscription.
     */
    public static final DbUpdateLogger instance = new DbUpdateLogger();

    @Override
    public final void accept(Object meetings) {
        Log.i(UpcomingMeetingsFragment.TAG, "DB updated successfully");
    }
}
