package app.login;

import io.reactivex.rxjava3.functions.Action;

/**
 * Shared stateless completion callback for the Google token revoke.
 */
public final class EmptyRunnable implements Action {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override
    public final void run() {
        // Nothing to do once the token has been revoked.
    }
}
