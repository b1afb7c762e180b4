/*
 * Handles the result of a Cast application connection request on behalf of a
 * CastManager.ConnectionCallbacks owner. The result is cast to ApplicationConnectionResult, so any
 * other Result type throws ClassCastException. A failed status does nothing, and the manager's
 * pending result is left in place.
 */
package app.util;

public final class ConnectionResultListener implements com.google.android.gms.common.api.ResultCallback {
    public final CastManager.ConnectionCallbacks owner;

    public ConnectionResultListener(CastManager.ConnectionCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(com.google.android.gms.common.api.Result result) {
        CastManager.ConnectionCallbacks callbacks = owner;
        com.google.android.gms.common.api.Result connectionResult = (com.google.android.gms.cast.Cast.ApplicationConnectionResult) result;
        // On success, notify the outer cast manager and clear its stored value
        if (connectionResult.getStatus().isSuccess()) {
            callbacks.castManager.onConnectionSuccess();
            CastManager.setPendingResult(callbacks.castManager, null);
        }
    }
}
