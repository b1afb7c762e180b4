package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import s.b.m.d.a;

public final class NoOpLogAction implements a {

    public static final NoOpLogAction INSTANCE = new NoOpLogAction();

    /**
     * Reads MeetMeActivity.TAG and does nothing else.
     */
    @Override
    public final void run() {

        String str = MeetMeActivity.TAG;
    }
}
