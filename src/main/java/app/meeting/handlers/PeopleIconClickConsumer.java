package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

/**
 * Taps on the title bar's people icon (throttled by the caller) open the participants roster. The
 * emitted value is ignored.
 */
public final class PeopleIconClickConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetMeActivity activity;

    public PeopleIconClickConsumer(MeetMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        activity.showRosterFragment();
    }
}
