/*
 * On each emission, clears the meeting module's reconnect flag before refreshing the meeting info
 * shown by the activity; the emitted value itself is unused.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

public final class MeetingInfoHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final InMeetingActivity activity;

    public MeetingInfoHandler(InMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        this.activity.meetingModule.isReconnect = false;
        this.activity.refreshMeetingInfo();
    }
}
