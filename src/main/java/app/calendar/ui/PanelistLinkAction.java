/*
 * Joins the emitted meeting through its panelist link, passing the request URL and the join id
 * parsed from the panelist URL.
 */
package app.calendar.ui;

import android.net.Uri;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.util.LinkParser;

/**
 * Joins a meeting through its panelist link
 */
public final class PanelistLinkAction implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetingsListHeaderAdapter adapter;

    @Override
    public final void accept(Object item) {
        MeetingDetails meeting = (MeetingDetails) item;
        // The meeting comes from the emitted item, not from a field, so one instance can serve
        // many meetings.
        adapter.eventHandler.joinWithToken(meeting.getRequestURL(),
                LinkParser.extractJoinId(Uri.parse(meeting.getPanelistUrl())),
                null, null);
    }

    public PanelistLinkAction(MeetingsListHeaderAdapter adapter) {
        this.adapter = adapter;
    }
}
