package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

public final class ChatErrorHandler implements io.reactivex.rxjava3.functions.Consumer {

    public final InMeetingActivity activity;

    public ChatErrorHandler(InMeetingActivity inMeetingActivity) {

        activity = inMeetingActivity;
    }

    @Override
    public final void accept(Object obj) {

        // The error is shown as the message from the join error handler, through the join
        // callback.
        Throwable th = (Throwable) obj;
        activity.joinCallback.showError(
                activity.joinErrorHandler.getErrorInfo(th).message
        );
    }
}
