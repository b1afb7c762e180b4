package app.calendar.ui;

import android.app.Activity;

import com.pelrarex.Base.R;

import app.util.ErrorHandler;

/**
 * The type Schedule error handler.
 */
public class ScheduleErrorHandler extends ErrorHandler {
    /**
     * Instantiates a new Schedule error handler.
     *
     * @param activity the activity
     */
    public ScheduleErrorHandler(Activity activity) {
        // The only difference from ErrorHandler is this title. Errors themselves are handled
        // unchanged.
        super(activity, R.string.schedule_error_title);
    }
    @Override
    public void handleError(Throwable error) {
        super.handleError(error);
    }
}
