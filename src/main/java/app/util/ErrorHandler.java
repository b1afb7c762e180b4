/*
 * Turns failures into dialogs for one activity. handleError prints the stack trace and then picks
 * a dialog by exception type. HTTP errors go to handleHttpError. The internet-unavailable
 * exception and DNS or socket failures each get an OK dialog with their own title and the shared
 * internet message. Anything else gets the default failure message under the title, which the
 * constructor resolves once from resources.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.exceptions.InternetUnavailableException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ErrorHandler {
    public Activity activity;
    public Resources resources;
    public String title;

    public ErrorHandler(Activity activity) {
        this.activity = activity;
        this.resources = activity.getResources();
        this.title = this.resources.getString(R.string.nw_error_title);
    }

    /**
     * titleResId is a string resource id used as the dialog title in place of nw_error_title.
     */
    public ErrorHandler(Activity activity, int titleResId) {
        this.activity = activity;
        this.resources = activity.getResources();
        this.title = this.resources.getString(titleResId);
    }

    public void handleError(Throwable error) {
        error.printStackTrace();
        if (error instanceof HttpException) {
            handleHttpError((HttpException) error);
        } else if (error instanceof InternetUnavailableException) {
            String title = this.resources.getString(R.string.no_internet);
            String message = this.resources.getString(R.string.internetErrorMsg);
            DialogHelper.showOkDialog(this.activity, title, message);
        } else if ((error instanceof UnknownHostException) || (error instanceof SocketException) || (error instanceof SocketTimeoutException)) {
            String title = this.resources.getString(R.string.connectionError);
            String message = this.resources.getString(R.string.internetErrorMsg);
            DialogHelper.showOkDialog(this.activity, title, message);
        } else {
            showDefaultError();
        }
    }

    public void handleHttpError(HttpException httpException) {
        // A 401 shows no dialog here; every other status code gets the default failure dialog.
        if (httpException.code() != 401) {
            showDefaultError();
        }
    }

    public void showDefaultError() {
        showErrorDialog(this.title, this.resources.getString(R.string.defaultFailureMsg));
    }

    /**
     * showDefaultError goes through this method, so a subclass that overrides it changes how every
     * default failure is shown.
     */
    public void showErrorDialog(String title, String message) {
        DialogHelper.showMessageDialog(this.activity, title, message, true);
    }
}
