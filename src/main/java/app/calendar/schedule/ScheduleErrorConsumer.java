/*
 * Forwards any error emitted to it to the fragment's calendar helper. A value that is not a
 * Throwable fails the cast.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.ScheduleFragment;

public final class ScheduleErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final ScheduleFragment fragment;

    public ScheduleErrorConsumer(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        ScheduleFragment scheduleFragment = this.fragment;
        scheduleFragment.calendarHelper.handleError((Throwable) obj);
    }
}
