/*
 * Completion action that refreshes the logged-in screen. It updates the brand logo, shows upcoming
 * meetings, then compares the stored account features with the activity's copy.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.services.model.AccountFeatures;

public final class FeaturesRefreshRunnable implements io.reactivex.rxjava3.functions.Action {
    public final LoggedInActivity activity;

    public FeaturesRefreshRunnable(LoggedInActivity loggedInActivity) {
        this.activity = loggedInActivity;
    }

    @Override
    public final void run() {
        LoggedInActivity loggedInActivity = this.activity;
        loggedInActivity.meFragment.updateBrandLogo();
        loggedInActivity.showUpcomingMeetings();
        // If either features object is null the views are set up. For example, a first load with
        // no previous copy always calls setUpFeatures.
        AccountFeatures features = loggedInActivity.accountManager.getAccountFeatures();
        // Update the feature views unless the scheduling and huddle flags are unchanged
        if (!(features != null && loggedInActivity.accountFeatures != null
                && features.isScheduling() == loggedInActivity.accountFeatures.isScheduling()
                && features.isHuddle() == loggedInActivity.accountFeatures.isHuddle())) {
            loggedInActivity.setUpFeatures();
        }
    }
}
