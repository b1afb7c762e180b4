package app.login;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shared stateless success callback for the server logout call.
 */
public final class VoidConsumer implements Consumer {
    public static final VoidConsumer INSTANCE = new VoidConsumer();

    @Override
    public final void accept(Object ignored) {
        // The logout response carries no payload.
    }
}
