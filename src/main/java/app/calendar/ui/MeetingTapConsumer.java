/*
 * Handles a tap on a calendar meeting, but only when the adapter has a listener. The tap is logged
 * to analytics and the listener is told to edit the meeting. In a two-pane layout the meeting is
 * first stored as the adapter's selection and the list is redrawn, so rebinding sees the new
 * selection.
 */
package app.calendar.ui;

import android.app.Activity;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.alerts.DateFormats;
import app.analytics.Analytics;
import io.reactivex.rxjava3.functions.Consumer;

public final class MeetingTapConsumer implements Consumer {
    public final MeetingsListHeaderAdapter adapter;
    public final MeetingDetails meeting;

    public MeetingTapConsumer(MeetingsListHeaderAdapter adapter, MeetingDetails meeting) {
        this.adapter = adapter;
        this.meeting = meeting;
    }

    @Override
    public final void accept(Object obj) {
        MeetingsListHeaderAdapter adapter = this.adapter;
        MeetingDetails meeting = this.meeting;
        if (adapter.listener != null) {
            Analytics.INSTANCE.logEvent("Tapped calendar meeting");
            // adapter.context must be an Activity here, or the cast throws.
            if (DateFormats.isTwoPane((Activity) adapter.context)) {
                adapter.selectedMeeting = meeting;
                adapter.notifyDataSetChanged();
            }
            adapter.listener.onEditMeeting(meeting);
        }
    }
}
