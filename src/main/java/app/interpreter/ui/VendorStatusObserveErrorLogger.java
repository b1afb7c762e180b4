/*
 * Logs a status-observation error's message at info level, or a fixed text when the message is
 * null. The throwable must be non-null.
 */
package app.interpreter.ui;

import android.util.Log;

public final class VendorStatusObserveErrorLogger<T> implements io.reactivex.rxjava3.functions.Consumer {
    public static final VendorStatusObserveErrorLogger INSTANCE = new VendorStatusObserveErrorLogger<>();

    @Override
    public void accept(Object o) {
        String message = ((Throwable) o).getMessage();
        Log.i("InterpreterFragmentViewModel", message == null ? "Error in observeVendorStatus" : message);
    }
}
