/*
 * Joins a meeting from the list after checking that the network is available. A scheduled meeting
 * is fetched first, and its result goes to the attendee-link consumer. Any other meeting is joined
 * directly with the join id from its attendee URL.
 */
package app.calendar.ui;

import android.net.Uri;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.util.LinkParser;

import app.util.NetworkUtils;
import app.util.SchedulerTransformer;

/**
 * Checks network and joins meeting
 */
public final class JoinMeetingAction implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetingsListHeaderAdapter adapter;
    public final MeetingDetails meeting;

    @Override
    public final void accept(Object item) {
        // Without a network nothing happens, and the emitted item is never read.
        if (NetworkUtils.checkNetworkAvailable(adapter.context)) {
            if (meeting.isScheduled()) {
                // The fetch runs through the shared scheduler transformer; errors go to the shared
                // sharing-URL error consumer.
                adapter.actionHandler.fetchMeeting(meeting.getEventId())
                        .compose(SchedulerTransformer.INSTANCE)
                        .subscribe(new AttendeeLinkConsumer(adapter), SharingUrlErrorConsumer.INSTANCE);
            } else {
                adapter.eventHandler.joinWithToken(meeting.getRequestURL(),
                        LinkParser.extractJoinId(Uri.parse(meeting.getAttendeeUrl())),
                        null, null);
            }
        }
    }

    public JoinMeetingAction(MeetingsListHeaderAdapter adapter, MeetingDetails meeting) {
        this.adapter = adapter;
        this.meeting = meeting;
    }
}
