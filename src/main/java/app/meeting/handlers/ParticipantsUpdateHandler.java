package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

/**
 * Each emitted value is ignored. Each one just triggers the activity's participants update.
 */
public final class ParticipantsUpdateHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetMeActivity activity;

    public ParticipantsUpdateHandler(MeetMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        this.activity.onParticipantsUpdated();
    }
}
