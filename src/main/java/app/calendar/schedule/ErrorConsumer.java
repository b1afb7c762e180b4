/*
 * RxJava error consumer that casts the received value to Throwable and passes it to the fragment's
 * event logger.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.ScheduleFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public final ScheduleFragment fragment;

    public ErrorConsumer(ScheduleFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public final void accept(Object throwable) {
        ScheduleFragment fragment = this.fragment;
        fragment.eventLogger.handleError((Throwable) throwable);
    }
}
