package app.util;

import com.pelrarex.Base.rest.model.meeting.WaitingRoomStatusResponse;
import com.pelrarex.Base.util.MeetingPreferenceActivity;

import s.b.m.d.f;

public final class WaitingRoomStatusConsumer implements f {
    public final MeetingPreferenceActivity activity;

    @Override
    public final void accept(Object o) {
        MeetingPreferenceActivity meetingPreferenceActivity = this.activity;
        WaitingRoomStatusResponse response = (WaitingRoomStatusResponse) o;
        meetingPreferenceActivity.joinMeeting(response.isWaitingRoomEnabled());
    }

    public WaitingRoomStatusConsumer(MeetingPreferenceActivity activity) {
        this.activity = activity;
    }
}
