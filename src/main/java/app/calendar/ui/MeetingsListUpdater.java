/*
 * Passes the list inside each emitted Optional to the fragment, which rebuilds its meeting list.
 */
package app.calendar.ui;

import com.ralnoren.rxextensions.utils.Optional;
import com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Updates the calendar adapter with the new calendar events data
 */
public final class MeetingsListUpdater implements io.reactivex.rxjava3.functions.Consumer {
    public final UpcomingMeetingsFragment fragment;

    @Override
    public final void accept(Object item) {
        // The Optional's value must be a non-null ArrayList; the cast on the next line throws
        // otherwise.
        Optional optional = (Optional) item;
        ((ArrayList) optional.getValue()).size();
        fragment.refreshMeetingList((List) optional.getValue());
    }

    public MeetingsListUpdater(UpcomingMeetingsFragment fragment) {
        this.fragment = fragment;
    }
}
