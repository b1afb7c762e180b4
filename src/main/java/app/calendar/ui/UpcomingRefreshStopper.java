package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment;

/**
 * This is a simple class that will attempt to stop the refreshing of the
 * upcoming meetings SwipeRefreshLayout and can be run on a thread.
 */
public class UpcomingRefreshStopper implements Runnable {
    public final UpcomingMeetingsFragment fragment;

    /**
     * The constructor which accepts an instance of the UpcomingMeetingsFragment.
     *
     * @param fragment The fragment whose refresh indicator is stopped.
     */
    public UpcomingRefreshStopper(UpcomingMeetingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This touches a view, so the Runnable has to run on the main thread, for example through
        // View.post. mSwipeRefreshLayout must already be set.
        this.fragment.mSwipeRefreshLayout.setRefreshing(false);
    }
}
