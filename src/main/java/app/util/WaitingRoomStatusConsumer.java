/*
 * RxJava consumer for a waiting-room status reply. It casts the received value to
 * WaitingRoomStatusResponse and joins the meeting with that response's enabled flag.
 */
package app.util;

import com.pelrarex.Base.rest.model.meeting.WaitingRoomStatusResponse;
import com.pelrarex.Base.util.MeetingPreferenceActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class WaitingRoomStatusConsumer implements Consumer {
    public final MeetingPreferenceActivity activity;

    @Override
    public final void accept(Object waitingRoomStatusResponse) {
        MeetingPreferenceActivity meetingPreferenceActivity = this.activity;
        // Any other value type throws ClassCastException here, before joinMeeting is called.
        WaitingRoomStatusResponse response = (WaitingRoomStatusResponse) waitingRoomStatusResponse;
        meetingPreferenceActivity.joinMeeting(response.isWaitingRoomEnabled());
    }

    public WaitingRoomStatusConsumer(MeetingPreferenceActivity activity) {
        this.activity = activity;
    }
}
