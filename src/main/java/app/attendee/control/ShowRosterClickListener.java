/*
 * Click handler that reveals the roster fragment when it exists and is hidden. It commits a show
 * transaction, records a Show Roster event, and adds top padding to the fragment's view through
 * the fullscreen controller.
 */
package app.attendee.control;

import android.view.View;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

import app.analytics.Analytics;
import app.meeting.UiUtils;

public final class ShowRosterClickListener implements View.OnClickListener {
    public final AttendeeActivity activity;

    public ShowRosterClickListener(AttendeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final AttendeeActivity activity = this.activity;
        final String unused = UiUtils.TAG;
        // The flag is true only for an existing, hidden fragment, so a visible or missing roster
        // makes the click do nothing.
        boolean rosterVisible = false;
        if (activity.rosterFragment != null && activity.rosterFragment.isHidden()) {
            rosterVisible = true;
        }

        if (rosterVisible) {
            if (activity.rosterFragment != null) {
                androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.show(activity.rosterFragment);
                fragmentTransaction.commit();
                Analytics.trackEvent("Show Roster");
            }
            // Padding is added after the transaction is committed; a commit is scheduled rather
            // than run immediately, so the fragment may not be showing yet when the padding is
            // applied.
            activity.layoutController.fullscreenController.addTopPadding(activity.rosterFragment.getView());
        }
    }
}
