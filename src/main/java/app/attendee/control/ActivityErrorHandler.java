/*
 * Rx error consumer for the attendee activity: on any error it first tears down the activity's
 * session and then passes the throwable to the event controller's error handling.
 */
package app.attendee.control;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

public final class ActivityErrorHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final AttendeeActivity activity;

    public ActivityErrorHandler(AttendeeActivity attendeeActivity) {
        this.activity = attendeeActivity;
    }

    @Override
    public final void accept(Object obj) {
        AttendeeActivity attendeeActivity = this.activity;
        Throwable error = (Throwable) obj;
        attendeeActivity.cleanUpSession();
        attendeeActivity.eventController.handleError(error);
    }
}
