/*
 * Success half of each status request issued by VendorStatusPoller. It wraps the response in
 * Result.Success and writes it to vendorStatusVar, replacing the Idle value the poller set before
 * requesting.
 */
package app.interpreter.ui;

import com.pelrarex.Base.rest.model.meeting.vendor.VendorStatusResponse;

import app.util.Result;

public final class VendorStatusConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final InterpreterFragmentViewModel viewModel;

    @Override
    public void accept(Object o1) {
        VendorStatusResponse vendorStatusResponse = (VendorStatusResponse) o1;
        this.viewModel.vendorStatusVar.setValue(new Result.Success<>(vendorStatusResponse));
    }

    public VendorStatusConsumer(InterpreterFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
