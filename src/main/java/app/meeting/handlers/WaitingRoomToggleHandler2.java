package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

/**
 * Taps on the waiting-room box (throttled by the caller): an open tooltip is closed, otherwise the
 * waiting-room tooltip anchored on the box is shown. The emitted value is ignored.
 */
public final class WaitingRoomToggleHandler2 implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetMeActivity activity;

    public WaitingRoomToggleHandler2(MeetMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        if (!activity.dismissTooltip()) {
            activity.showWaitingRoomTooltip();
        }
    }
}
