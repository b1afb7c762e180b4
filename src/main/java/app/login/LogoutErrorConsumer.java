/*
 * Shared, stateless error callback that logs a failed server logout under the message "Logout
 * Failed"; the value must be a Throwable.
 */
package app.login;

import app.util.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

public final class LogoutErrorConsumer implements Consumer {
    public static final LogoutErrorConsumer INSTANCE = new LogoutErrorConsumer();

    @Override
    public final void accept(Object error) {
        LogUtil.logError("Logout Failed", (Throwable) error);
    }
}
