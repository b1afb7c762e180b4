/*
 * Passes any error emitted to it on to the fragment's user session handler. A value that is not a
 * Throwable fails the cast.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.ScheduleFragment;

public final class EditErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final ScheduleFragment fragment;

    public EditErrorConsumer(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        ScheduleFragment scheduleFragment = this.fragment;
        scheduleFragment.userSession.handleError((Throwable) obj);
    }
}
