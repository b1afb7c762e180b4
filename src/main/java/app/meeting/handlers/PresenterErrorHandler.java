package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.PresenterActivity;

public final class PresenterErrorHandler implements io.reactivex.rxjava3.functions.Consumer {

    public final PresenterActivity activity;

    public PresenterErrorHandler(PresenterActivity activity2) {

        this.activity = activity2;
    }

    @Override
    public final void accept(Object obj) {

        // The presenter activity is used through its InMeetingActivity type, so the shared error
        // handler gets the throwable.
        InMeetingActivity inMeetingActivity = this.activity;
        Throwable th = (Throwable) obj;
        inMeetingActivity.errorHandler.handleError(th);
    }
}
