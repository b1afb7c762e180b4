/*
 * When its stream emits, and only while the network is available, asks the user about cancelling
 * the captured meeting. The dialog is told whether a sharing URL was supplied, as a flag. The
 * callback it receives is a PasscodeMeetingFetcher built from the same adapter and meeting.
 */
package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.calendar.auth.handlers.MeetingUtils;
import app.util.NetworkUtils;
import io.reactivex.rxjava3.functions.Consumer;

public final class PermissionGatedConsumer implements Consumer {
    public final MeetingsListHeaderAdapter adapter;
    public final String sharingUrl;
    public final MeetingDetails meeting;

    public PermissionGatedConsumer(MeetingsListHeaderAdapter adapter, String sharingUrl, MeetingDetails meeting) {
        this.adapter = adapter;
        this.sharingUrl = sharingUrl;
        this.meeting = meeting;
    }

    @Override
    public final void accept(Object obj) {
        MeetingsListHeaderAdapter adapter = this.adapter;
        String sharingUrl = this.sharingUrl;
        MeetingDetails meetingDetails = this.meeting;
        if (NetworkUtils.checkNetworkAvailable(adapter.context)) {
            MeetingUtils.showCancelDialog(adapter.context, sharingUrl != null, new PasscodeMeetingFetcher(adapter, meetingDetails));
        }
    }
}
