/*
 * Error callback for the billing-info request: it logs the failure and then calls completeLogin
 * anyway, so a failed billing lookup still moves the user on.
 */
package app.login;

import android.util.Log;

import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.services.model.UserInfo;

import app.util.LoginPresenter;

import io.reactivex.rxjava3.functions.Consumer;

public final class BillingErrorConsumer implements Consumer {
    public final LoginActivity activity;
    public final LoginPresenter billingHandler;
    public final UserInfo userInfo;

    public BillingErrorConsumer(LoginActivity loginActivity, LoginPresenter loginPresenter, UserInfo userInfo) {
        this.activity = loginActivity;
        this.billingHandler = loginPresenter;
        this.userInfo = userInfo;
    }

    @Override
    public final void accept(Object obj) {
        // The error value itself is neither logged nor inspected; only a fixed message goes to the
        // log.
        Log.e(LoginActivity.TAG, "Billing Erroor");
        this.billingHandler.completeLogin(this.userInfo, this.activity.sessionManager);
    }
}
