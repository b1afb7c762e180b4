/*
 * Logs an error, using its string form when it has no message, and publishes it with its throwable
 * as a Result.Error on the manager's downloadState rather than on assetUrlState.
 */
package app.dam;

import android.util.Log;

import app.util.Result;

import io.reactivex.rxjava3.functions.Consumer;

public final class TokenErrorHandler<T> implements Consumer {

    public final DamTokenManager manager;

    public TokenErrorHandler(DamTokenManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object throwable) {
        Throwable error = (Throwable) throwable;
        String it = error.getMessage();
        // An error with no message is described by its string form.
        if (it == null) {
            it = error.toString();
        }
        Log.e("DAMTokenManager", it);
        this.manager.downloadState.setValue(
                (new Result.Error(it, error)));
    }
}
