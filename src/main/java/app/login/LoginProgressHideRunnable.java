/*
 * Action that re-enables the children of the login root view, reversing the disabling done by
 * LoginIdLoadedConsumer and PasswordLoadedConsumer.
 */
package app.login;

import com.pelrarex.Base.login.LoginActivity;

import io.reactivex.rxjava3.functions.Action;

public final class LoginProgressHideRunnable implements Action {
    public final LoginActivity activity;

    public LoginProgressHideRunnable(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        LoginActivity activity = this.activity;
        activity.setChildrenEnabled(true, activity.mRootView);
    }
}
