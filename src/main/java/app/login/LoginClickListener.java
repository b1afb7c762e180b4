/*
 * Click listener that starts password login directly, without the login-id validation that
 * SignInClickListener performs before fetching account details.
 */
package app.login;

import android.view.View;

import com.pelrarex.Base.login.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.loginWithPassword();
    }
}
