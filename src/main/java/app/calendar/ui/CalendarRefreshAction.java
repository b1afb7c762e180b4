/*
 * An RxJava Action that asks the adapter's listener to reload the meetings when its stream
 * finishes; it keeps nothing but the adapter reference.
 */
package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;

import io.reactivex.rxjava3.functions.Action;

public final class CalendarRefreshAction implements Action {
    public final MeetingsListHeaderAdapter adapter;

    public CalendarRefreshAction(MeetingsListHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.listener.refreshMeetings();
    }
}
