/*
 * Consumer that, on any signal, fills the in-meeting init params from the current user's personal
 * meeting room and profile, then starts the join.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.services.model.UserInfo;

import io.reactivex.rxjava3.functions.Consumer;

public final class PersonalMeetingRoomLoader implements Consumer {
    public final InMeetingActivity.MeetingJoinCallback listener;

    public PersonalMeetingRoomLoader(InMeetingActivity.MeetingJoinCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object value) {
        InMeetingActivity.MeetingJoinCallback listener = this.listener;
        // The Boolean value is not read; any emission triggers the load.
        Boolean loaded = (Boolean) value;
        InMeetingActivity activity = listener.activity;
        UserInfo info = activity.joinErrorHandler.userSession.getCurrentUser();
        activity.meetingInitParams.setMeetingId(info.getPersonalMeetingRoom().getNumericId());
        activity.meetingInitParams.setPasscode(info.getPersonalMeetingRoom().getModeratorPasscode());
        activity.meetingInitParams.setUsername(info.getUserProfile().getFullName());
        // The meeting id, moderator passcode and full name are all set before joinMeeting runs on
        // the listener's activity.
        listener.activity.joinMeeting();
    }
}
