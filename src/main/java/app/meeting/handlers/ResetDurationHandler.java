package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.PresenterActivity;

/**
 * Ignores the value received and zeroes the chat rate limit and its start time together.
 */
public final class ResetDurationHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final PresenterActivity activity;

    public ResetDurationHandler(PresenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        this.activity.chatRateLimitTime = 0L;
        this.activity.chatRateLimit = 0L;
    }
}
