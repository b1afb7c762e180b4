/*
 * Error handler that leaves the meeting through the activity's meeting module on any error. The
 * throwable is neither logged nor inspected, so all failures are treated the same.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity.BreakoutCallback;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorRefreshConsumer implements Consumer {
    public final BreakoutCallback callback;

    public ErrorRefreshConsumer(BreakoutCallback breakoutCallback) {
        this.callback = breakoutCallback;
    }

    @Override
    public final void accept(Object error) {
        BreakoutCallback breakoutCallback = this.callback;
        Throwable throwable = (Throwable) error;
        breakoutCallback.activity.meetingModule.leaveMeeting();
    }
}
