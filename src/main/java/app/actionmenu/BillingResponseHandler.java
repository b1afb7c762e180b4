/*
 * Reacts to a fetched billing response on the logged-in screen. It closes the more-options menu,
 * then either shows the trial-end dialog or opens the scheduling screen. The value arrives as a
 * raw Object and is cast, so this must only be subscribed to a stream of BillingResponse values.
 */
package app.actionmenu;

import android.content.Intent;

import com.pelrarex.Base.calendar.schedule.ScheduleActivity;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.rest.model.user.BillingResponse;

import app.util.DialogUtils;

public final class BillingResponseHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final LoggedInActivity activity;

    public BillingResponseHandler(LoggedInActivity loggedInActivity) {
        this.activity = loggedInActivity;
    }

    @Override
    public final void accept(Object obj) {
        LoggedInActivity loggedInActivity = this.activity;
        BillingResponse billingResponse = (BillingResponse) obj;
        loggedInActivity.toggleMoreOptions(false);
        // Only the exact string "INACTIVE" leads to the dialog. Any other status, including
        // another letter case, opens scheduling. The status must not be null, because equals is
        // called on it.
        if (billingResponse.getMeetMeBillingStatus().equals("INACTIVE")) {
            DialogUtils.showTrialEndDialog(loggedInActivity, false, loggedInActivity.accountManager.getPlansUrl(), loggedInActivity.accountManager.getLocaleCode(), null);
        } else {
            // Request code 66 lets the activity's onActivityResult tell this launch apart from
            // others.
            loggedInActivity.startActivityForResult(new Intent(loggedInActivity, ScheduleActivity.class), 66);
        }
    }
}
