package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import io.reactivex.rxjava3.functions.Action;

public final class MeetMeEndAction implements Action {
    public final MeetMeActivity meetMeActivity;

    public MeetMeEndAction(MeetMeActivity meetMeActivity) {
        this.meetMeActivity = meetMeActivity;
    }

    @Override
    public final void run() {
        MeetMeActivity activity = this.meetMeActivity;
        // Clears dismantleState and then resets the call-me timer with true.
        // MeetMeFlagResetAction only clears the flag.
        activity.dismantleState = 0;
        activity.resetCallMeTimer(true);
    }
}
