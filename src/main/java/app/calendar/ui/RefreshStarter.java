package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment;

/**
 * This is a simple class that will attempt to start the refreshing of the
 * upcoming meetings SwipeRefreshLayout and can be run on a thread.
 */
public class RefreshStarter implements Runnable {
    public final UpcomingMeetingsFragment fragment;

    /**
     * The constructor which accepts an instance of the UpcomingMeetingsFragment.
     *
     * @param fragment The fragment whose refresh indicator is started.
     */
    public RefreshStarter(UpcomingMeetingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This touches a view, so the Runnable has to run on the main thread. mSwipeRefreshLayout
        // must already be set.
        this.fragment.mSwipeRefreshLayout.setRefreshing(true);
    }
}
