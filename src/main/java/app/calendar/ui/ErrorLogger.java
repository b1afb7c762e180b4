package app.calendar.ui;

import android.util.Log;

import com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment;

/**
 * Logs a failure to fetch the upcoming meeting list
 */
public final class ErrorLogger implements io.reactivex.rxjava3.functions.Consumer {
    public static final ErrorLogger instance = new ErrorLogger();

    @Override
    public final void accept(Object error) {
        // Shared stateless instance. The error is dropped; only a fixed message is logged.
        Log.e(UpcomingMeetingsFragment.TAG, "Error in fetching upcoming meeting list");
    }
}
