/*
 * Failure half of VendorStatusPoller's requests. It logs the message or a fixed fallback and
 * writes Result.Error to vendorStatusVar. The Result holds the raw, possibly null message rather
 * than the fallback. Later ticks overwrite it with Idle and a new result.
 */
package app.interpreter.ui;

import android.util.Log;

import app.util.Result;

public final class VendorStatusErrorConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final InterpreterFragmentViewModel viewModel;

    @Override
    public void accept(Object o1) {
        Throwable error = (Throwable) o1;
        String message = error == null ? null : error.getMessage();
        if (message == null) {
            message = "Error in getVendorStatus";
        }
        Log.i("InterpreterFragmentViewModel", message);
        this.viewModel.vendorStatusVar.setValue(new Result.Error(error == null ? null : error.getMessage(), error));
    }

    public VendorStatusErrorConsumer(InterpreterFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
