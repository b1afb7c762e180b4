package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

/**
 * Each emitted value is ignored. Each one just triggers the activity's participants update.
 */
public final class ParticipantsUpdateHandler implements s.b.m.d.f {
    public final MeetMeActivity activity;

    public ParticipantsUpdateHandler(MeetMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        this.activity.onParticipantsUpdated();
    }
}
