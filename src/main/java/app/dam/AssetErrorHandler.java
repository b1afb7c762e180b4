/*
 * Error consumer for the asset URL request: it logs the failure and publishes it on the manager's
 * assetUrlState as a Result.Error holding both the text and the throwable.
 */
package app.dam;

import android.util.Log;

import app.util.Result;

import io.reactivex.rxjava3.functions.Consumer;

public final class AssetErrorHandler implements Consumer<Throwable> {

    public final DamTokenManager manager;

    public AssetErrorHandler(DamTokenManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Throwable error) {
        String it = error.getMessage();
        // An error with no message is reported using its string form.
        if (it == null) {
            it = error.toString();
        }
        if (it != null) {
            Log.e("DAMTokenManager", it);
            manager.assetUrlState.setValue((new Result.Error(it, error)));
        }

    }
}
