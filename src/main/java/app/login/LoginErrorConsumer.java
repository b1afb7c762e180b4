/*
 * Error callback that forwards a failed account-details load to the login activity's
 * onAccountDetailsError; the emitted value must be a Throwable.
 */
package app.login;

import com.pelrarex.Base.login.LoginActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class LoginErrorConsumer implements Consumer {
    public final LoginActivity activity;

    public LoginErrorConsumer(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void accept(Object error) {
        this.activity.onAccountDetailsError((Throwable) error);
    }
}
