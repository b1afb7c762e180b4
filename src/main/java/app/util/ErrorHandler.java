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
     * i is a string resource id used as the dialog title in place of nw_error_title.
     */
    public ErrorHandler(Activity activity, int i) {
        this.activity = activity;
        this.resources = activity.getResources();
        this.title = this.resources.getString(i);
    }

    public void handleError(Throwable th) {
        th.printStackTrace();
        if (th instanceof HttpException) {
            handleHttpError((HttpException) th);
        } else if (th instanceof InternetUnavailableException) {
            String string = this.resources.getString(R.string.no_internet);
            String string2 = this.resources.getString(R.string.internetErrorMsg);
            DialogHelper.showOkDialog(this.activity, string, string2);
        } else if ((th instanceof UnknownHostException) || (th instanceof SocketException) || (th instanceof SocketTimeoutException)) {
            String string3 = this.resources.getString(R.string.connectionError);
            String string4 = this.resources.getString(R.string.internetErrorMsg);
            DialogHelper.showOkDialog(this.activity, string3, string4);
        } else {
            showDefaultError();
        }
    }

    public void handleHttpError(HttpException httpException) {
        // A 401 shows no dialog at all; every other HTTP status gets the default message.
        if (httpException.code() != 401) {
            showDefaultError();
        }
    }

    public void showDefaultError() {
        // Uses the title chosen in the constructor.
        showErrorDialog(this.title, this.resources.getString(R.string.defaultFailureMsg));
    }

    public void showErrorDialog(String str, String str2) {
        DialogHelper.showMessageDialog(this.activity, str, str2, true);
    }
}
