package app.camera.control;

import app.util.text.TextHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class CurrentRouteErrorLogger implements Consumer {
    public static final CurrentRouteErrorLogger INSTANCE = new CurrentRouteErrorLogger();

    /**
     * Logs under AudioRouteManager's tag with a fixed prefix. The argument must be a Throwable or
     * the cast fails.
     */
    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        String tag = AudioRouteManager.TAG;
        TextHelper.logThrowable(throwable, TextHelper.newBuilderWith("Error getting current audio route - "), tag);
    }
}
