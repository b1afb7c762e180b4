/*
 * Provides a shared, stateless error consumer that logs a failed roster broadcast; its input must
 * be a Throwable or the cast throws.
 */
package e.a.a.raisehand.controller;

import app.util.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

public final class RaiseHandErrorLogger<T> implements Consumer {

    public static final RaiseHandErrorLogger INSTANCE = new RaiseHandErrorLogger<>();

    @Override
    public void accept(Object error) {
        LogUtil.logError("Broadcasting client roster properties failed", (Throwable) error);
    }
}
