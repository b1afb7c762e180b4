package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class MeetMeFlagResetAction implements Action, Consumer {
    public final MeetMeActivity meetMeActivity;

    public MeetMeFlagResetAction(MeetMeActivity meetMeActivity) {
        this.meetMeActivity = meetMeActivity;
    }

    @Override
    public final void run() {
        MeetMeActivity activity = this.meetMeActivity;
        // Sets dismantleState to zero on completion. Unlike MeetMeEndAction, it leaves the
        // call-me timer alone.
        activity.dismantleState = 0;
    }

    /** As a subscriber (MeetMeActivity's session events), each event does the same reset. */
    @Override
    public final void accept(Object event) {
        run();
    }
}
