/*
 * Click listener that fetches account details only after validateLoginId accepts the entered login
 * id; an invalid id fetches nothing.
 */
package app.login;

import android.view.View;

import com.pelrarex.Base.login.LoginActivity;

public final class SignInClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public SignInClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        if (activity.validateLoginId()) {
            activity.fetchAccountDetails();
        }
    }
}
