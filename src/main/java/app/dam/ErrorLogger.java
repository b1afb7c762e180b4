/*
 * Shared error consumer that logs a Throwable's message under the DAMTokenManager tag; errors
 * without a message are dropped silently and no state changes.
 */
package app.dam;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogger<T> implements Consumer {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    @Override
    public void accept(Object error) {
        String message = ((Throwable) error).getMessage();
        if (message != null) {
            Log.e("DAMTokenManager", message);
        }
    }
}
