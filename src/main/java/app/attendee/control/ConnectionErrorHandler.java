/*
 * Rx error consumer for the attendee activity's connection step: an HTTP 403 opens a
 * not-authorized message dialog, and any other error hides the connecting view and goes to the
 * event controller.
 */
package app.attendee.control;

import com.pelrarex.Base.R;
import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

import app.util.DialogHelper;

import retrofit2.HttpException;

public final class ConnectionErrorHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final AttendeeActivity activity;

    public ConnectionErrorHandler(AttendeeActivity attendeeActivity) {
        this.activity = attendeeActivity;
    }

    @Override
    public final void accept(Object obj) {
        AttendeeActivity attendeeActivity = this.activity;
        Throwable error = (Throwable) obj;
        // Only an HttpException with code 403 skips this branch; a 500 or a non-HTTP error such as
        // an IOException is handled generically, while on 403 the connecting view is left as it
        // is.
        if (!(error instanceof HttpException) || ((HttpException) error).code() != 403) {
            attendeeActivity.mEventConnectingView.setVisibility(android.view.View.GONE);
            attendeeActivity.eventController.handleError(error);
            return;
        }
        DialogHelper.showMessageDialog(attendeeActivity, attendeeActivity.getString(R.string.not_authorized), attendeeActivity.getString(R.string.not_authorized_message), true);
    }
}
