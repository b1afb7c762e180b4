/*
 * Joins a meeting as an attendee whenever an RxJava stream emits its MeetingDetails. The attendee
 * URL is parsed and its join id extracted, then the id and the meeting's request URL go to the
 * adapter's eventHandler.
 */
package app.calendar.ui;

import android.net.Uri;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.util.LinkParser;

import io.reactivex.rxjava3.functions.Consumer;

public final class AttendeeLinkConsumer implements Consumer {
    public final MeetingsListHeaderAdapter adapter;

    public AttendeeLinkConsumer(MeetingsListHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void accept(Object obj) {
        MeetingsListHeaderAdapter adapter = this.adapter;
        MeetingDetails details = (MeetingDetails) obj;
        adapter.eventHandler.joinWithToken(details.getRequestURL(), LinkParser.extractJoinId(Uri.parse(details.getAttendeeUrl())), null, null);
    }
}
