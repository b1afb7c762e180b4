/*
 * Error handler for a given activity that passes the cancel-meeting error title string to
 * ErrorHandler.
 */
package app.calendar.schedule;

import android.app.Activity;

import com.pelrarex.Base.R;

import app.util.ErrorHandler;

public class CancelMeetingErrorDialog extends ErrorHandler {

    public CancelMeetingErrorDialog(Activity activity) {
        super(activity, R.string.cancelMeetingErrTitle);
    }

}
