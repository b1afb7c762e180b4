/*
 * Checks the user's subscription before scheduling. For a logged-in user it fetches billing info
 * with the user token and passes the result to BillingResponseHandler and errors to
 * LoggedInErrorHandler.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.LoggedInActivity;

import app.util.SchedulerTransformer;

public final class SubscriptionCheckHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final LoggedInActivity activity;

    public SubscriptionCheckHandler(LoggedInActivity loggedInActivity) {
        this.activity = loggedInActivity;
    }

    @Override
    public final void accept(Object obj) {
        LoggedInActivity loggedInActivity = this.activity;
        // When the user is not logged in, the menu is closed and the verify-account prompt replaces
        // the fetch.
        if (!loggedInActivity.meetingService.isLoggedIn()) {
            loggedInActivity.toggleMoreOptions(false);
            loggedInActivity.verifyAccountPrompt.showVerifyAccountDialog();
            return;
        }
        // The menu stays open here; BillingResponseHandler closes it once a response arrives.
        loggedInActivity.meetingService.getBillingInfo(loggedInActivity.accountManager.getUserToken()).compose(SchedulerTransformer.INSTANCE).subscribe(new BillingResponseHandler(loggedInActivity), new LoggedInErrorHandler(loggedInActivity));
    }
}
