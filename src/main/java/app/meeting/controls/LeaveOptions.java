/*
 * Immutable bundle of what ActionItemClickListener needs from one hang-up request: the controller,
 * the delay passed to endMeeting, whether the meeting is MeetMe, and whether demoting the
 * presenter is allowed.
 */
package app.meeting.controls;

public final class LeaveOptions implements ActionSheetAdapter.ActionListener {
    public final MeetingLeaveController leaveController;
    public final long delay;
    public final boolean isMeetMe;
    public final boolean canLeavePresenterRole;

    public LeaveOptions(MeetingLeaveController meetingLeaveController, long delay, boolean isMeetMe, boolean canLeavePresenterRole) {
        this.leaveController = meetingLeaveController;
        this.delay = delay;
        this.isMeetMe = isMeetMe;
        this.canLeavePresenterRole = canLeavePresenterRole;
    }
}
