/*
 * RxJava consumer that ignores the emitted value and has the activity's screen share presenter
 * refresh its screen share icon on each emission.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

public final class MeetMeScreenShareHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetMeActivity activity;

    public MeetMeScreenShareHandler(MeetMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        this.activity.screenSharePresenter.updateScreenShareIcon();
    }
}
