package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.PresenterActivity;

/**
 * Ignores the value received and zeroes both duration timestamps together.
 */
public final class ResetDurationHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final PresenterActivity activity;

    public ResetDurationHandler(PresenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        this.activity.durationStartMs = 0L;
        this.activity.durationEndMs = 0L;
    }
}
