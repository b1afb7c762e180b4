/*
 * Validation callbacks for the password box. Text changes keep the login button enabled only while
 * isValidPassword accepts the text, and the editor action logs in only with a valid password. An
 * icon click refocuses the box and, when accessibility is on, labels it for screen readers.
 */
package app.login;

import com.pelrarex.Base.R;
import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.view.ValidationTextBox;

import app.alerts.DateFormats;

public class PasswordValidationListener implements ValidationTextBox.ValidationTextBoxCallback {
    public final LoginActivity activity;

    public PasswordValidationListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onTextChanged() {
        LoginActivity loginActivity = this.activity;
        loginActivity.mLoginButton.setEnabled(loginActivity.isValidPassword(loginActivity.mPasswordEditText.getText()));
    }

    @Override
    public void onFocusChange(boolean hasFocus) {
    }

    @Override
    public boolean onEditorAction() {
        LoginActivity loginActivity = this.activity;
        if (!loginActivity.isValidPassword(loginActivity.mPasswordEditText.getText())) {
            return true;
        }
        this.activity.loginWithPassword();
        // Both branches return true; only a valid password starts loginWithPassword.
        return true;
    }

    @Override
    public void onIconClicked() {
        this.activity.mPasswordEditText.mTextBox.requestFocusFromTouch();
        // Content description, clickable and focusable are set only under accessibility, so the
        // box is announced as the password field.
        if (DateFormats.isAccessibilityEnabled(this.activity.getBaseContext())) {
            LoginActivity loginActivity = this.activity;
            loginActivity.mPasswordEditText.setContentDescription(loginActivity.getResources().getString(R.string.password));
            this.activity.mPasswordEditText.setClickable(true);
            this.activity.mPasswordEditText.setFocusable(true);
        }
    }
}
