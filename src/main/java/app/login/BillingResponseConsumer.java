/*
 * Success callback for the billing-info request that decides how login continues. An INACTIVE
 * billing status shows the trial-end dialog, whose BillingDialogListener completes login when the
 * dialog is dismissed; any other status completes login at once with the same presenter and user
 * info.
 */
package app.login;

import android.util.Log;

import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.rest.model.user.BillingResponse;
import com.pelrarex.Base.services.model.UserInfo;

import app.util.DialogHelper;
import app.util.LoginPresenter;

import io.reactivex.rxjava3.functions.Consumer;

public final class BillingResponseConsumer implements Consumer {
    public final LoginActivity activity;
    public final LoginPresenter billingHandler;
    public final UserInfo userInfo;

    public BillingResponseConsumer(LoginActivity loginActivity, LoginPresenter loginPresenter, UserInfo userInfo) {
        this.activity = loginActivity;
        this.billingHandler = loginPresenter;
        this.userInfo = userInfo;
    }

    @Override
    public final void accept(Object obj) {
        LoginActivity activity = this.activity;
        BillingResponse response = (BillingResponse) obj;
        // The comparison is exact and case-sensitive, so "inactive" or "Inactive" take the active
        // branch. The status must be non-null, since equals is called on it.
        if (response.getMeetMeBillingStatus().equals("INACTIVE")) {
            DialogHelper.showTrialEndDialog(activity, false, activity.userPreferences.getPlansUrl(), activity.userPreferences.getLocaleCode(), new BillingDialogListener(activity, this.billingHandler, this.userInfo));
            Log.i(LoginActivity.TAG, "INACTIVE");
        } else {
            Log.i(LoginActivity.TAG, "Active");
            this.billingHandler.completeLogin(this.userInfo, activity.sessionManager);
        }
    }
}
