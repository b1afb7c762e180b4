package app.camera.control;

import app.util.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shared RxJava error consumer that passes a failed participant kickout and its throwable to
 * LogUtil.logError.
 */
public final class KickoutErrorLogger implements Consumer {
    public static final KickoutErrorLogger INSTANCE = new KickoutErrorLogger();

    @Override
    public final void accept(Object error) {
        LogUtil.logError("Failed to kickout participants", (Throwable) error);
    }
}
