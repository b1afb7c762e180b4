package app.dam;

import android.util.Log;

import app.util.Result;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Logs the failure and publishes it on downloadState with the throwable attached.
 */
public final class TokenErrorHandler<T> implements Consumer {

    public final DamTokenManager manager;

    public TokenErrorHandler(DamTokenManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object o) {
        Throwable error = (Throwable) o;
        String it = error.getMessage();
        // An error with no message throws here, so downloadState is left unchanged.
        if (it == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Log.e("DAMTokenManager", it);
        this.manager.downloadState.setValue(
                (new Result.Error(it, error)));
    }
}
