package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

public final class MeetingInfoHandler implements s.b.m.d.f {
    public final InMeetingActivity activity;

    public MeetingInfoHandler(InMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // Cleared before the refresh runs, so the refresh sees the session as no longer
        // reconnecting.
        this.activity.meetingSession.reconnecting = false;
        this.activity.refreshMeetingInfo();
    }
}
