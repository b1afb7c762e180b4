/*
 * Starts the swipe-refresh indicator when meeting loading begins, by posting a starter runnable to
 * the layout.
 */
package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment;

/**
 * Updates the refreshing UI when meeting items are being retrieved
 */
public final class MeetingsLoadingHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final UpcomingMeetingsFragment fragment;

    @Override
    public final void accept(Object item) {
        // The layout may not exist yet, and then no indicator is shown.
        if (fragment.mSwipeRefreshLayout != null) {
            // Posting defers the start to the layout's UI thread.
            fragment.mSwipeRefreshLayout.post(new RefreshStarter(fragment));
        }
    }

    public MeetingsLoadingHandler(UpcomingMeetingsFragment fragment) {
        this.fragment = fragment;
    }
}
