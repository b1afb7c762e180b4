/*
 * Shared no-op completion action for subscriptions whose success needs no handling.
 */
package app.meeting.handlers;

import io.reactivex.rxjava3.functions.Action;

public final class EmptyRunnable implements Action {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override
    public final void run() {
    }
}
