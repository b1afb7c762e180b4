package app.camera.control;

import io.reactivex.rxjava3.functions.Action;

/**
 * Shared RxJava Action whose run does nothing, for completions that need no handling.
 */
public final class NoOpRunnable implements Action {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {}
}
