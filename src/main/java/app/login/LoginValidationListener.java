/*
 * Validation callbacks for the login-id text box. Gaining focus resets the password step, the
 * editor action validates the id before it fetches account details, and an icon click reopens the
 * id field and clears the stored server URL.
 */
package app.login;

import android.text.TextUtils;

import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.view.ValidationTextBox;

public class LoginValidationListener implements ValidationTextBox.ValidationTextBoxCallback {
    public final LoginActivity activity;

    public LoginValidationListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onTextChanged() {
    }

    @Override
    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            this.activity.mPasswordEditText.clearText();
            this.activity.setPasswordFieldEnabled(false);
            // Icon 2 is used when the login id is empty, otherwise 0.
            this.activity.mLoginIdEditText.setValidationIcon(TextUtils.isEmpty(this.activity.mLoginIdEditText.getText()) ? 2 : 0);
        }
    }

    @Override
    public boolean onEditorAction() {
        if (!this.activity.validateLoginId()) {
            // An invalid id returns true without fetching; a valid one starts the fetch and
            // returns false.
            return true;
        }
        this.activity.fetchAccountDetails();
        return false;
    }

    @Override
    public void onIconClicked() {
        this.activity.setLoginIdFieldEnabled(true);
        this.activity.userPreferences.setServerUrl(null);
    }
}
