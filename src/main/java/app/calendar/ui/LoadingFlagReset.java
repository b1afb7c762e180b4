package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment;

/**
 * resets the flag that indicates that meetings are being
 * retrieved
 */
public final class LoadingFlagReset implements io.reactivex.rxjava3.functions.Action {
    public final UpcomingMeetingsFragment fragment;

    @Override
    public final void run() {
        // The flag is always set false, so running this more than once changes nothing.
        fragment.isFetching = false;
    }

    public LoadingFlagReset(UpcomingMeetingsFragment fragment) {
        this.fragment = fragment;
    }
}
