/*
 * Error consumer that logs a failure to fetch the raise notification as an info message, with a
 * fixed prefix, under the MeetMe activity's tag. A single stateless INSTANCE is shared.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.text.TextHelper;

public final class RaiseNotificationErrorLogger implements io.reactivex.rxjava3.functions.Consumer {
    public static final RaiseNotificationErrorLogger INSTANCE = new RaiseNotificationErrorLogger();

    public RaiseNotificationErrorLogger() {
    }

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        TextHelper.logInfoMessage(throwable, TextHelper.newBuilderWith("Error in Fetching  raise notification:"), MeetMeActivity.TAG);
    }
}
