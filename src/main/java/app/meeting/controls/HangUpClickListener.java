/*
 * Click handler for the hang-up button: calls hangUp with force false and zero delay, so the leave
 * sheet appears only in moderator mode.
 */
package app.meeting.controls;

import android.view.View;

public final class HangUpClickListener implements View.OnClickListener {
    public final MeetingLeaveController leaveController;

    public HangUpClickListener(MeetingLeaveController meetingLeaveController) {
        this.leaveController = meetingLeaveController;
    }

    @Override
    public final void onClick(View view) {
        this.leaveController.hangUp(false, 0L);
    }
}
