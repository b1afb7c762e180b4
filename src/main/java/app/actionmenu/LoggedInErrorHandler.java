/*
 * Error consumer that casts the value to Throwable and passes it to the logged-in activity's
 * join-meeting error handler.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.LoggedInActivity;

public final class LoggedInErrorHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final LoggedInActivity activity;

    public LoggedInErrorHandler(LoggedInActivity loggedInActivity) {
        this.activity = loggedInActivity;
    }

    @Override
    public final void accept(Object error) {
        this.activity.joinMeetingErrorHandler.handleError((Throwable) error);
    }
}
