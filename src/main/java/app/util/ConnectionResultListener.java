package app.util;

public final class ConnectionResultListener implements e.h.a.b.e.k.g {
    public final CastManager.ConnectionCallbacks owner;

    public ConnectionResultListener(CastManager.ConnectionCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public final void a(e.h.a.b.e.k.f result) {
        CastManager.ConnectionCallbacks callbacks = owner;
        // A result of a different concrete type makes this cast throw.
        e.h.a.b.e.k.f connectionResult = (e.h.a.b.d.e_2.a) result;
        // On success, notify the outer cast manager and clear its stored value
        if (connectionResult.p().s()) {
            callbacks.this$0.onConnectionSuccess();
            // The stored result is cleared only on success; on failure it is kept.
            CastManager.setPendingResult(callbacks.this$0, null);
        }
    }
}
