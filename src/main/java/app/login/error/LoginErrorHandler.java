/*
 * ErrorHandler for login failures that turns each throwable into a dialog or an inline error on a
 * validation text box. handleError sorts by type: HTTP errors go to handleHttpError, missing
 * internet and socket or unknown-host errors get their own dialogs, and everything else gets the
 * default error. handleHttpError then chooses by status code and falls back to the base class for
 * the codes it does not handle.
 */
package app.login.error;

import android.app.Activity;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.exceptions.InternetUnavailableException;
import com.pelrarex.Base.rest.ErrorConverter;
import com.pelrarex.Base.rest.model.ErrorBody;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.util.ErrorHandler;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * The purpose of this class is to
 * handle the errors presented when logging into the system.
 */
public class LoginErrorHandler extends ErrorHandler {

    /**
     * Optional; when it is null, a 401 shows the default error dialog instead of marking the text
     * box.
     */
    public ValidationTextBoxHolder validationHolder;
    public ErrorConverter errorConverter;


    public LoginErrorHandler(Activity activity, ErrorConverter converter) {
        super(activity, R.string.couldNotLogInTitle);
        this.errorConverter = converter;
    }

    @Override
    public void handleError(Throwable throwable) {
        throwable.printStackTrace();
        if (throwable instanceof HttpException) {
            handleHttpError((HttpException) throwable);
        } else if (throwable instanceof InternetUnavailableException) {
            showErrorDialog(resources.getString(R.string.no_internet),
                    resources.getString(R.string.internetErrorMsg));
        } else if (throwable instanceof UnknownHostException ||
                throwable instanceof SocketException || throwable instanceof SocketTimeoutException) {
            showErrorDialog(resources.getString(R.string.connectionError),
                    resources.getString(R.string.internetErrorMsg));
        } else {
            showDefaultError();
        }
    }

    @Override
    public void handleHttpError(HttpException ex) {
        // The body is parsed for every status code, before the switch, though only the 403 branch
        // reads it.
        ErrorBody errorBody = errorConverter.parseError(ex);
        switch (ex.code()) {
            case 401:
                if (validationHolder != null) {
                    // A 401 clears the entered text and marks the box as in error.
                    validationHolder.validationTextBox.clearText();
                    validationHolder.validationTextBox.showError();
                } else {
                    showDefaultError();
                }
                break;
            case 403:
                ObjectMapper mapper = new ObjectMapper();
                // The 403 message is read as a JSON ErrorBodyMessage only as a test. When it
                // parses, the locked-account fraud dialog is shown; when parsing fails, the
                // exception is printed and the base handler takes over.
                try {
                    //noinspection unused
                    ErrorBody.ErrorBodyMessage errorBodyMessage =
                            mapper.readValue(errorBody.getMessage(),
                                    ErrorBody.ErrorBodyMessage.class);
                    String header = resources.getString(R.string.locked_account_fraud);
                    String message = resources.getString(R.string.login_fraud_detected);
                    showErrorDialog(header, message);
                    break;
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                super.handleHttpError(ex);
                break;
            case 404:
                showErrorDialog(title, resources.getString(R.string.account_not_found_message));
                break;
            default:
                super.handleHttpError(ex);
        }
    }

}
