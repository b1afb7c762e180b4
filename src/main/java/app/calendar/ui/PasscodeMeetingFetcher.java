/*
 * Submits a passcode for the captured meeting when the user confirms the text dialog, and runs the
 * request with the shared schedulers.
 */
package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.ui.widgets.TextInputDialogFragment.OnTextSubmitListener;
import app.util.SchedulerTransformer2;

/**
 * Submits the entered text for a meeting
 */
public final class PasscodeMeetingFetcher implements OnTextSubmitListener {
    public final MeetingsListHeaderAdapter adapter;
    public final MeetingDetails meeting;

    @Override
    public final void onSubmit(String password) {
        // The subscribe hook runs CancelMeetingConsumer when the request starts, and doFinally
        // dismisses progress after success, error or disposal. Success refreshes the calendar;
        // errors go to the meetings error consumer.
        adapter.actionHandler.submitPasscode(meeting, password)
                .compose(SchedulerTransformer2.INSTANCE)
                .doOnSubscribe(new CancelMeetingConsumer(adapter))
                .doFinally(new ProgressDismissAction(adapter))
                .subscribe(new CalendarRefreshAction(adapter),
                        new MeetingsErrorConsumer(adapter));
    }

    public PasscodeMeetingFetcher(MeetingsListHeaderAdapter adapter, MeetingDetails meeting) {
        this.adapter = adapter;
        this.meeting = meeting;
    }
}
