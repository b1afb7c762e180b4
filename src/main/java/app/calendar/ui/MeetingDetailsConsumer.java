/*
 * Joins the captured meeting through the adapter's meetingsProvider whenever its stream emits, and
 * ignores the emitted value. The true flag and the null third argument are passed unchanged to
 * joinWithVideoSetting.
 */
package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import io.reactivex.rxjava3.functions.Consumer;

public final class MeetingDetailsConsumer implements Consumer {
    public final MeetingsListHeaderAdapter adapter;
    public final MeetingDetails meeting;

    public MeetingDetailsConsumer(MeetingsListHeaderAdapter adapter, MeetingDetails meeting) {
        this.adapter = adapter;
        this.meeting = meeting;
    }

    @Override
    public final void accept(Object obj) {
        MeetingsListHeaderAdapter adapter = this.adapter;
        MeetingDetails meeting = this.meeting;
        adapter.meetingsProvider.joinWithVideoSetting(meeting, true, null);
    }
}
