/*
 * Error consumer bound to one in-meeting activity. Each emitted value must be a Throwable, because
 * the cast throws ClassCastException for anything else.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

public final class ChatErrorHandler implements io.reactivex.rxjava3.functions.Consumer {

    public final InMeetingActivity activity;

    public ChatErrorHandler(InMeetingActivity inMeetingActivity) {

        activity = inMeetingActivity;
    }

    @Override
    public final void accept(Object error) {

        // The join error handler shows the message for this throwable.
        Throwable throwable = (Throwable) error;
        activity.joinErrorHandler.handleError(throwable);
    }
}
