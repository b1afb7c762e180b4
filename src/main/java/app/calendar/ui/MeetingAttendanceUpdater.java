/*
 * Asks the meetings provider to join the meeting captured at construction, whatever item the
 * stream emits.
 */
package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

/**
 * Forwards the meeting to the meetings provider
 */
public final class MeetingAttendanceUpdater implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetingsListHeaderAdapter adapter;
    public final MeetingDetails meeting;

    @Override
    public final void accept(Object item) {
        // Each emission makes a new call with false and null, so repeated emissions repeat the
        // join.
        adapter.meetingsProvider.joinWithVideoSetting(meeting, false, null);
    }

    public MeetingAttendanceUpdater(MeetingsListHeaderAdapter adapter, MeetingDetails meeting) {
        this.adapter = adapter;
        this.meeting = meeting;
    }
}
