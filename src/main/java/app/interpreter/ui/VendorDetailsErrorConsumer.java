/*
 * Failure half of the vendor details request. It logs the message, falling back to a fixed text,
 * and publishes Result.Error to vendorDetailsVar. The fallback affects only the log: the Result
 * carries the raw message, which can be null.
 */
package app.interpreter.ui;

import android.util.Log;

import app.util.Result;

public final class VendorDetailsErrorConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final InterpreterFragmentViewModel viewModel;

    @Override
    public void accept(Object o1) {
        Throwable error = (Throwable) o1;
        String message = error == null ? null : error.getMessage();
        if (message == null) {
            message = "Error in postVendorRequest";
        }
        Log.i("InterpreterFragmentViewModel", message);
        this.viewModel.vendorDetailsVar.setValue(new Result.Error(error == null ? null : error.getMessage(), error));
    }

    public VendorDetailsErrorConsumer(InterpreterFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
