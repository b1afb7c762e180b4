/*
 * Ignores the emitted value and clears the selected state of the MeetMe activity's waiting-room
 * box, lock header and participant count views on each emission.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

public final class WaitingRoomResetAction implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetMeActivity activity;

    public WaitingRoomResetAction(MeetMeActivity meetMeActivity) {
        this.activity = meetMeActivity;
    }

    @Override
    public final void accept(Object ignored) {
        this.activity.llWaitingRoomBox.setSelected(false);
        this.activity.ivWrLockHeader.setSelected(false);
        this.activity.tvWrParticipantCount.setSelected(false);
    }
}
