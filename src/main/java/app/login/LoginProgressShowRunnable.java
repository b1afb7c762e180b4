/*
 * Action that resets the password field's validation icon to 0 and re-enables the children of the
 * login root view, which the loaded consumers had disabled.
 */
package app.login;

import com.pelrarex.Base.login.LoginActivity;

import io.reactivex.rxjava3.functions.Action;

public final class LoginProgressShowRunnable implements Action {
    public final LoginActivity activity;

    public LoginProgressShowRunnable(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        LoginActivity activity = this.activity;
        activity.mPasswordEditText.setValidationIcon(0);
        activity.setChildrenEnabled(true, activity.mRootView);
    }
}
