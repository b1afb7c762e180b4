/*
 * Dialog callback whose action leaves the meeting through the activity's meeting module; it
 * overrides only onAction.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.DialogHelper;

public final class MeetingEventCallback implements DialogHelper.DialogCallback {
    public final MeetMeActivity activity;

    public MeetingEventCallback(MeetMeActivity meetMeActivity) {
        this.activity = meetMeActivity;
    }

    @Override
    public final void onAction() {
        this.activity.meetingModule.leaveMeeting();
    }
}
