/*
 * Success half of a vendor details request. It wraps the response in Result.Success and writes it
 * to vendorDetailsVar, which observers see through the read-only vendorDetails view.
 */
package app.interpreter.ui;

import com.pelrarex.Base.rest.model.meeting.vendor.VendorDetailsResponse;

import app.util.Result;

public final class VendorDetailsConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final InterpreterFragmentViewModel viewModel;

    @Override
    public void accept(Object o1) {
        VendorDetailsResponse vendorDetailsResponse = (VendorDetailsResponse) o1;
        this.viewModel.vendorDetailsVar.setValue(new Result.Success<>(vendorDetailsResponse));
    }

    public VendorDetailsConsumer(InterpreterFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
