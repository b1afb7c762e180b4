/*
 * Stops the swipe-refresh indicator when loading finishes, by posting a stopper runnable to the
 * layout.
 */
package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment;

/**
 * Posts the refresh-stop runnable to the swipe-to-refresh layout
 */
public final class RefreshLayoutPoster implements io.reactivex.rxjava3.functions.Action {
    public final UpcomingMeetingsFragment fragment;

    @Override
    public final void run() {
        // If the layout was never created, there is nothing to stop.
        if (fragment.mSwipeRefreshLayout != null) {
            fragment.mSwipeRefreshLayout.post(new UpcomingRefreshStopper(fragment));
        }
    }

    public RefreshLayoutPoster(UpcomingMeetingsFragment fragment) {
        this.fragment = fragment;
    }
}
