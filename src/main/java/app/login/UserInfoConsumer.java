/*
 * Handles the loaded user info during login. With no stored user token it only hides progress. A
 * verified user goes through a billing check, whose response and error consumers finish login. An
 * unverified user finishes login at once through the given presenter.
 */
package app.login;

import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.services.model.UserInfo;

import app.branding.UserPreferences;
import app.meeting2.AccountApi;
import app.util.KeyboardUtil;
import app.util.LoginPresenter;
import app.util.SchedulerTransformer;
import app.analytics.Analytics;

import io.reactivex.rxjava3.functions.Consumer;

public final class UserInfoConsumer implements Consumer {
    public final LoginActivity activity;
    public final LoginPresenter billingHandler;

    public UserInfoConsumer(LoginActivity loginActivity, LoginPresenter loginPresenter) {
        this.activity = loginActivity;
        this.billingHandler = loginPresenter;
    }

    @Override
    public final void accept(Object obj) {
        LoginActivity activity = this.activity;
        LoginPresenter billingHandler = this.billingHandler;
        UserInfo userInfo = (UserInfo) obj;
        if (activity.userPreferences.getUserToken() != null) {
            if (userInfo.isUserVerified()) {
                KeyboardUtil.hideKeyboardForActivity(activity);
                AccountApi accountApi = activity.accountService;
                UserPreferences userPreferences = activity.userPreferences;
                // Verified users get a new LoginPresenter for the billing consumers rather than
                // the billingHandler passed in.
                LoginPresenter presenter = new LoginPresenter(activity, accountApi, userPreferences, activity, activity.accountDetails);
                accountApi.getBillingInfo(userPreferences.getUserToken()).compose(SchedulerTransformer.INSTANCE).subscribe(new BillingResponseConsumer(activity, presenter, userInfo), new BillingErrorConsumer(activity, presenter, userInfo));
            } else {
                billingHandler.completeLogin(userInfo, activity.sessionManager);
                // The appManagedConfigEnabled event is sent only when whitelistedDomains is
                // non-null and has at least one entry.
                String[] managedConfigValues = activity.whitelistedDomains;
                if (managedConfigValues != null && managedConfigValues.length > 0) {
                    Analytics.trackEvent("appManagedConfigEnabled");
                }
            }
        }
        // Runs on every path, including when no user token is stored.
        activity.progressHandler.hide();
    }
}
