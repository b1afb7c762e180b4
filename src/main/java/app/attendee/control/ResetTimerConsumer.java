package app.attendee.control;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

/**
 * RxJava consumer that sets the activity's chatRateLimit back to 0 for each emitted Boolean,
 * whether it is true or false.
 */
public final class ResetTimerConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final AttendeeActivity activity;

    public ResetTimerConsumer(AttendeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object item) {
        final AttendeeActivity activity = this.activity;
        final Boolean unused = (Boolean) item;
        activity.chatRateLimit = 0;
    }
}
