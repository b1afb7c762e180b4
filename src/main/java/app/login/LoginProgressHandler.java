package app.login;

import com.pelrarex.Base.login.LoginActivity;

/**
 * Hides the progress a login request shows in the password box once its user info has arrived.
 */
public final class LoginProgressHandler {
    public final LoginActivity activity;

    public LoginProgressHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void hide() {
        activity.mPasswordEditText.setValidationIcon(0);
    }
}
