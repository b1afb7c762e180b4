package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import io.reactivex.rxjava3.functions.Action;

public final class MeetMeFlagResetAction implements Action {
    public final MeetMeActivity meetMeActivity;

    public MeetMeFlagResetAction(MeetMeActivity meetMeActivity) {
        this.meetMeActivity = meetMeActivity;
    }

    @Override
    public final void run() {
        MeetMeActivity activity = this.meetMeActivity;
        // Sets dismantleCompleted to zero on completion. Unlike MeetMeEndAction, it leaves the
        // call-me timer alone.
        activity.dismantleCompleted = 0;
    }
}
