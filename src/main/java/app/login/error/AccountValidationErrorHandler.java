/*
 * ErrorHandler for account validation failures. It reports through an attached ValidationTextBox
 * when one is set and falls back to dialogs titled with the account-validation-failed string.
 */
package app.login.error;

import android.app.Activity;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.ValidationTextBox;

import app.util.ErrorHandler;
import app.util.KeyboardUtil;

import retrofit2.HttpException;

/**
 * The purpose of this class is to
 * handle the account validating errors
 */
public class AccountValidationErrorHandler extends ErrorHandler {

    public ValidationTextBox validationTextBox;

    public AccountValidationErrorHandler(Activity activity) {
        super(activity, R.string.accountValidationFailedTitle);
    }

    @Override
    public void handleError(Throwable throwable) {
        if (validationTextBox != null) {
            // Resets the box's validation icon with 0 and reopens the keyboard on its text field
            // before the base handler runs.
            validationTextBox.setValidationIcon(0);
            KeyboardUtil.showKeyboard(activity, validationTextBox.getEditTextView());
        }
        super.handleError(throwable);
    }

    @Override
    public void handleHttpError(HttpException ex) {
        switch (ex.code()) {
            case 404:
                // A 404 marks the text box as in error when one is present, or else shows an
                // account-not-found dialog; other codes go to the base handler.
                if (validationTextBox != null) {
                    validationTextBox.showError();
                    break;
                } else {
                    showErrorDialog(title, resources.getString(R.string.account_not_found_message));
                    break;
                }
            default:
                super.handleHttpError(ex);
        }
    }
}
