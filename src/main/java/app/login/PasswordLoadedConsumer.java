/*
 * Callback that shows progress on the password field and disables every child of the login root
 * view, which setChildrenEnabled(true, ...) later re-enables.
 */
package app.login;

import com.pelrarex.Base.login.LoginActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class PasswordLoadedConsumer implements Consumer {
    public final LoginActivity activity;

    public PasswordLoadedConsumer(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void accept(Object ignored) {
        LoginActivity activity = this.activity;
        activity.mPasswordEditText.showProgress();
        activity.setChildrenEnabled(false, activity.mRootView);
    }
}
