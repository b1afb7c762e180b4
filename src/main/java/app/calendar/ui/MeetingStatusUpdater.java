/*
 * Requests a join for the captured meeting through the adapter's listener, but only while the
 * network is available.
 */
package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.util.NetworkUtils;

/**
 * Checks network and forwards meeting data for changing the status
 */
public final class MeetingStatusUpdater implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetingsListHeaderAdapter adapter;
    public final MeetingDetails meeting;

    @Override
    public final void accept(Object item) {
        // With no network the listener is not called and no message is shown.
        if (NetworkUtils.checkNetworkAvailable(adapter.context)) {
            adapter.listener.onJoinRequested(meeting, false);
        }
    }

    public MeetingStatusUpdater(MeetingsListHeaderAdapter adapter, MeetingDetails meeting) {
        this.adapter = adapter;
        this.meeting = meeting;
    }
}
