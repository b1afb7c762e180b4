/*
 * The list is read when each Unit signal arrives, not when the handler is built, so the callback
 * gets whatever the fragment's meeting details hold at that moment.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

/**
 * Passes the meeting's email list on to the fragment's callback.
 */
public final class EmailListUpdateHandler implements Consumer<Unit> {

    public final MeetingDetailsFragment fragment;

    public EmailListUpdateHandler(MeetingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Unit aBoolean) {
        fragment.callback.onEmailListChanged(fragment.meetingDetails.getEmailList());
    }
}
