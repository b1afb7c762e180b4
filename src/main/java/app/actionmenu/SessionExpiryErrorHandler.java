/*
 * Shared error consumer that ignores the error it receives and logs a fixed session expiry message
 * under the base activity tag.
 */
package app.actionmenu;

import android.util.Log;

import com.pelrarex.Base.BaseActivity;

public final class SessionExpiryErrorHandler implements io.reactivex.rxjava3.functions.Consumer {
    public static final SessionExpiryErrorHandler instance = new SessionExpiryErrorHandler();

    @Override
    public final void accept(Object obj) {
        Log.e(BaseActivity.TAG, "Session expiry error");
    }
}
