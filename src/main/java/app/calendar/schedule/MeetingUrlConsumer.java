package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;

public final class MeetingUrlConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetingDetailsFragment fragment;
    public final String meetingId;
    public final String accessToken;
    public final String passcode;

    public MeetingUrlConsumer(MeetingDetailsFragment fragment, String meetingId, String passcode, String accessToken) {
        this.fragment = fragment;
        this.meetingId = meetingId;
        this.passcode = passcode;
        this.accessToken = accessToken;
    }

    @Override
    public final void accept(Object obj) {
        MeetingDetailsFragment meetingDetailsFragment = this.fragment;
        String str = this.meetingId;
        String str2 = this.passcode;
        String str3 = this.accessToken;
        kotlin.Unit resultItem = (kotlin.Unit) obj;
        // The host URL always gets a trailing slash. The emitted item itself is not used.
        String str4 = meetingDetailsFragment.meetingDetails.getHostUrl() + "/";
        // Null meeting id, passcode or token become empty strings, so joinMeeting never receives
        // null.
        if (str == null) {
            str = "";
        }
        if (str2 == null) {
            str2 = "";
        }
        if (str3 == null) {
            str3 = "";
        }
        meetingDetailsFragment.callback.onMeetingLinksReady(str4, str, str2, str3);
    }
}
