package app.login;

import com.pelrarex.Base.login.LoginActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class LoginFailureConsumer implements Consumer {
    public final LoginActivity activity;

    public LoginFailureConsumer(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * Login failures go to onPasswordLoginError; the value must be a Throwable.
     */
    @Override
    public final void accept(Object error) {
        this.activity.onPasswordLoginError((Throwable) error);
    }
}
