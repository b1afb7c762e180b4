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
        // When the service is not ready, the menu is closed and a retry replaces the fetch.
        if (!loggedInActivity.meetingService.isReady()) {
            loggedInActivity.toggleMoreOptions(false);
            loggedInActivity.retryHandler.retry();
            return;
        }
        // Success goes to BillingResponseHandler; failure goes to the activity's error handler.
        loggedInActivity.meetingService.fetchMeetingInfo(loggedInActivity.accountManager.getUserId()).compose(SchedulerTransformer.INSTANCE).subscribe(new BillingResponseHandler(loggedInActivity), new LoggedInErrorHandler(loggedInActivity));
    }
}
