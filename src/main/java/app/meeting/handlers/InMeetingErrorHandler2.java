/*
 * Error consumer for an in-meeting activity. Each emitted value is cast to Throwable, so any other
 * type fails with ClassCastException before it reaches the activity.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

public final class InMeetingErrorHandler2 implements io.reactivex.rxjava3.functions.Consumer {
    public final InMeetingActivity activity;

    public InMeetingErrorHandler2(InMeetingActivity inMeetingActivity) {

        activity = inMeetingActivity;
    }

    @Override
    public final void accept(Object error) {

        // Shows the join error handler's message for this throwable.
        Throwable throwable = (Throwable) error;
        activity.joinErrorHandler.handleError(throwable);
    }
}
