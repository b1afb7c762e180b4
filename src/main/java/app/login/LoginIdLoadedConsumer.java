/*
 * Callback that puts the login screen into a busy state: it shows progress on the login-id field,
 * moves focus to a dummy view and disables all children of the root view.
 */
package app.login;

import com.pelrarex.Base.login.LoginActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class LoginIdLoadedConsumer implements Consumer {
    public final LoginActivity activity;

    public LoginIdLoadedConsumer(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void accept(Object ignored) {
        LoginActivity activity = this.activity;
        activity.mLoginIdEditText.showProgress();
        // The dummy view is made focusable first, because a view that is not focusable cannot take
        // focus.
        activity.mDummyView.setFocusable(true);
        activity.mDummyView.requestFocusFromTouch();
        activity.setChildrenEnabled(false, activity.mRootView);
    }
}
