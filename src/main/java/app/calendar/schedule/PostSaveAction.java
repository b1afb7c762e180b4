/*
 * Runs when the request completes. It reports the fragment's current meetingItem to the schedule
 * listener through onMeetingScheduled, and MeetingLookupCallback uses it as the success handler of
 * its request.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.ScheduleFragment;

/**
 * Action run after the meeting has been canceled.
 */

public final class PostSaveAction implements io.reactivex.rxjava3.functions.Action {
    public final ScheduleFragment fragment;

    public PostSaveAction(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ScheduleFragment scheduleFragment = this.fragment;
        scheduleFragment.scheduleListener.onMeetingScheduled(scheduleFragment.meetingItem);
    }
}
