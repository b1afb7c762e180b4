/*
 * Error handler bound to an activity; handleError passes each error straight to the ErrorHandler
 * base behaviour unchanged.
 */
package app.error;

import android.app.Activity;

import app.util.ErrorHandler;

public class ActivityErrorAlert extends ErrorHandler {
    public ActivityErrorAlert(Activity activity) {
        super(activity);
    }

    @Override
    public void handleError(Throwable error) {
        super.handleError(error);
    }
}
