package app.calendar.schedule;

import android.app.Activity;

import com.pelrarex.Base.R;

import app.util.ErrorHandler;

/**
 * Handles all error for Scheduling a meeting.
 */

public class ScheduleErrorDialog extends ErrorHandler {

    /**
     * Error handler titled with the scheduling error string.
     */
    public ScheduleErrorDialog(Activity context) {
        super(context, R.string.schedule_error_title);
    }
}
