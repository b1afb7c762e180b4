package app.camera.control;

import android.util.Log;
import app.util.text.TextHelper;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shared RxJava error consumer that logs a failure to read the current audio route under
 * ProximityController's log tag, with the throwable's message and stack trace.
 */
public final class CurrentRouteErrorLogger implements Consumer {
    public static final CurrentRouteErrorLogger INSTANCE = new CurrentRouteErrorLogger();

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        String tag = ProximityController.LOG_TAG;
        Log.e(tag, "Error getting current audio route - " + throwable.getMessage(), throwable);
    }
}
