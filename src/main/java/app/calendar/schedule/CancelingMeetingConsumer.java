package app.calendar.schedule;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.schedule.ScheduleFragment;

/**
 * Consumer to display progress dialog while the meeting is being canceled
 */

public final class CancelingMeetingConsumer implements s.b.m.d.f {
    public final ScheduleFragment fragment;

    public CancelingMeetingConsumer(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        ScheduleFragment scheduleFragment = this.fragment;
        // The emitted object is unused. The only effect is showing the canceling progress text.
        s.b.m.c.b errorEvent = (s.b.m.c.b) obj;
        scheduleFragment.showProgress(scheduleFragment.getString(R.string.cancelingMeeting));
    }
}
