/*
 * Error consumer for the presenter screen that passes each Throwable to the errorHandler field
 * reached through InMeetingActivity.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.PresenterActivity;

public final class PresenterErrorHandler implements io.reactivex.rxjava3.functions.Consumer {

    public final PresenterActivity activity;

    public PresenterErrorHandler(PresenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void accept(Object error) {

        // The assignment compiles only because PresenterActivity is a subclass of
        // InMeetingActivity.
        InMeetingActivity inMeetingActivity = this.activity;
        Throwable throwable = (Throwable) error;
        inMeetingActivity.errorHandler.handleError(throwable);
    }
}
