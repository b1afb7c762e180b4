/*
 * On a Unit emission, builds the host URL from the meeting details plus a trailing slash. It
 * passes that URL, with the three values captured at construction, to the fragment's
 * onMeetingLinksReady callback.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;

public final class MeetingUrlConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetingDetailsFragment fragment;
    public final String meetingId;
    public final String accessToken;
    public final String passcode;

    /**
     * The parameters come in the order passcode then accessToken, so callers must pass arguments
     * in that order.
     */
    public MeetingUrlConsumer(MeetingDetailsFragment fragment, String meetingId, String passcode, String accessToken) {
        this.fragment = fragment;
        this.meetingId = meetingId;
        this.passcode = passcode;
        this.accessToken = accessToken;
    }

    @Override
    public final void accept(Object obj) {
        MeetingDetailsFragment meetingDetailsFragment = this.fragment;
        String meetingId = this.meetingId;
        String passcode = this.passcode;
        // The value sent as the fourth callback argument is the accessToken field.
        String meetingTitle = this.accessToken;
        kotlin.Unit resultItem = (kotlin.Unit) obj;
        // String concatenation never fails here: a null host URL would become the text "null/".
        String hostUrl = meetingDetailsFragment.meetingDetails.getHostUrl() + "/";
        // Null meeting id, passcode or title become empty strings, so joinMeeting never receives
        // null.
        if (meetingId == null) {
            meetingId = "";
        }
        if (passcode == null) {
            passcode = "";
        }
        if (meetingTitle == null) {
            meetingTitle = "";
        }
        meetingDetailsFragment.callback.onMeetingLinksReady(hostUrl, meetingId, passcode, meetingTitle);
    }
}
