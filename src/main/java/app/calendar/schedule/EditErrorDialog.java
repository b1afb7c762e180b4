/*
 * Error handler for a given activity that passes the edit error title string to ErrorHandler.
 */
package app.calendar.schedule;

import android.app.Activity;

import com.pelrarex.Base.R;

import app.util.ErrorHandler;

public class EditErrorDialog extends ErrorHandler {

    public EditErrorDialog(Activity activity) {
        super(activity, R.string.edit_error_title);
    }

}
