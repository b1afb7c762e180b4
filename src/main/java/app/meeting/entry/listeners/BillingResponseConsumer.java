package app.meeting.entry.listeners;

import android.app.Activity;

import android.content.Intent;

import com.pelrarex.Base.calendar.schedule.ScheduleActivity;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.rest.model.user.BillingResponse;

import app.util.DialogHelper;

/**
 * Shows the trial end dialog when billing is inactive,
 * otherwise opens the schedule screen (admins) or the home screen.
 */
public final class BillingResponseConsumer implements io.reactivex.rxjava3.functions.Consumer {
    /**
     * Action passed to the schedule screen
     */
    public final String action;
    /**
     * The activity of the main page (splash)
     */
    public final SplashActivity splashActivity;

    @Override
    public final void accept(final Object paramObject) {
        BillingResponse billingResponse = (BillingResponse) paramObject;
        SplashActivity localSplashActivity = this.splashActivity;
        String _action = this.action;
        // The match is exact and case-sensitive; a null status throws NullPointerException, and
        // any other value falls through.
        if (billingResponse.getMeetMeBillingStatus().equals("INACTIVE")) {
            DialogHelper.showTrialEndDialog(localSplashActivity, false, localSplashActivity.appPreferences.getPlansUrl(), localSplashActivity.appPreferences.getLocaleCode(), null);
        } else if (localSplashActivity.sessionManager.isAdmin()) {
            // Scheduling is open to admin accounts only (as the calendar is).
            Intent intent = new Intent(localSplashActivity, ScheduleActivity.class);
            intent.setAction(_action);
            // The result comes back under request code 5, so code reading that result must use the
            // same number.
            localSplashActivity.startActivityForResult(intent, 5);
        } else {
            localSplashActivity.finishToHome(Activity.RESULT_OK);
        }
    }

    public BillingResponseConsumer(SplashActivity splashActivity, String action) {
        this.splashActivity = splashActivity;
        this.action = action;
    }
}
