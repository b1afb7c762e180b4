/*
 * Click listener that leaves the meeting through the in-meeting activity's meeting module,
 * whatever view was clicked.
 */
package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

public final class InMeetingClickListener implements View.OnClickListener {
    public final InMeetingActivity activity;

    public InMeetingClickListener(InMeetingActivity inMeetingActivity) {
        this.activity = inMeetingActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.meetingModule.leaveMeeting();
    }
}
