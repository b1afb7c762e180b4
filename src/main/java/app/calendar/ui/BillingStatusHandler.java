/*
 * Checks the user's billing status before scheduling. An INACTIVE status shows the trial-end
 * dialog with branding email and locale; any other status opens the schedule screen.
 */
package app.calendar.ui;

import android.content.Intent;

import com.pelrarex.Base.calendar.schedule.ScheduleActivity;
import com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment;
import com.pelrarex.Base.rest.model.user.BillingResponse;

import app.util.DialogHelper;

/**
 * Shows the trial-end dialog for an inactive billing status, otherwise opens scheduling
 */
public final class BillingStatusHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final UpcomingMeetingsFragment fragment;

    @Override
    public final void accept(Object item) {
        BillingResponse response = (BillingResponse) item;
        // The comparison is exact and case-sensitive, so only the string INACTIVE shows the
        // dialog.
        if (response.getMeetMeBillingStatus().equals("INACTIVE")) {
            DialogHelper.showTrialEndDialog(fragment.getActivity(), false,
                    fragment.brandingInfo.getEmail(),
                    fragment.brandingInfo.getLocaleCode(),
                    null);
        } else {
            Intent launchIntent = new Intent(fragment.activity, ScheduleActivity.class);
            // The result returns to the activity with request code 66, which its result handling
            // must match.
            fragment.activity.startActivityForResult(launchIntent, 66);
        }
    }

    public BillingStatusHandler(UpcomingMeetingsFragment fragment) {
        this.fragment = fragment;
    }
}
