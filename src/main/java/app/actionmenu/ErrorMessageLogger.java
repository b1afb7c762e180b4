/*
 * Shared stateless error consumer that logs a Throwable's message at info level under the
 * logged-in activity's tag.
 */
package app.actionmenu;

import android.util.Log;

import com.pelrarex.Base.logged.LoggedInActivity;

public final class ErrorMessageLogger implements io.reactivex.rxjava3.functions.Consumer {
    public static final ErrorMessageLogger instance = new ErrorMessageLogger();

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        Log.i(LoggedInActivity.TAG, throwable.getMessage());
    }
}
