/*
 * Starts the panelist flow for the captured meeting when its stream emits, and does nothing
 * without a network. A scheduled meeting first needs its sharing URL: the request from the
 * adapter's actionHandler is composed with SchedulerTransformer, success goes to
 * PanelistLinkAction and failure is only logged. Any other meeting is joined at once, using the
 * join id parsed from its panelist URL.
 */
package app.calendar.ui;

import android.net.Uri;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.util.LinkParser;

import app.util.LogUtil;
import app.util.NetworkUtils;
import app.util.SchedulerTransformer;
import io.reactivex.rxjava3.functions.Consumer;

public final class MeetingActionConsumer implements Consumer {
    public final MeetingsListHeaderAdapter adapter;
    public final MeetingDetails meeting;

    public MeetingActionConsumer(MeetingsListHeaderAdapter adapter, MeetingDetails meeting) {
        this.adapter = adapter;
        this.meeting = meeting;
    }

    @Override
    public final void accept(Object obj) {
        MeetingsListHeaderAdapter adapter = this.adapter;
        MeetingDetails meeting = this.meeting;
        if (NetworkUtils.checkNetworkAvailable(adapter.context)) {
            if (meeting.isScheduled()) {
                if (NetworkUtils.checkNetworkAvailable(adapter.context)) {
                    io.reactivex.rxjava3.core.Observable request = adapter.actionHandler.getSharingUrl(meeting.getEventId());
                    String tag = LogUtil.TAG;
                    request.compose(SchedulerTransformer.INSTANCE).subscribe(new PanelistLinkAction(adapter), SharingUrlErrorLogConsumer.INSTANCE);
                }
            } else {
                // A meeting that is not scheduled needs no extra request, because the join id is
                // taken straight from the panelist URL.
                adapter.eventHandler.joinWithToken(meeting.getRequestURL(), LinkParser.extractJoinId(Uri.parse(meeting.getPanelistUrl())), null, null);
            }
        }
    }
}
