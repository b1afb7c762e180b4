/*
 * Reacts to each Result of a vendor status request. Success, only while the fragment is visible,
 * pushes the status into the view model via updateInterpreterState and then calls
 * applyInterpreterState with the response id and true. Error hands off to the fragment's
 * onVendorStatusError. Idle and Loading change nothing.
 */
package app.interpreter.ui;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.interpreter.InterpreterFragment;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorStatusResponse;

import app.util.Result;

public final class VendorStatusObserver<T> implements io.reactivex.rxjava3.functions.Consumer {
	public final InterpreterFragment fragment;

	public VendorStatusObserver(InterpreterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void accept(Object obj) {
		Result result = (Result) obj;
		String tag = "InterpreterFragment";
		if (!(result instanceof Result.Idle)) {
			if (result instanceof Result.Success) {
				if (this.fragment.isVisible()) {
					InterpreterFragmentViewModel viewModel = this.fragment.getViewModel();
					VendorStatusResponse vendorStatusResponse = (VendorStatusResponse) ((Result.Success) result).value;
					// A null response or status is sent as an empty string. The state update runs
					// before applyInterpreterState, the same order VendorDetailsObserver uses.
					String state = "";
					if (vendorStatusResponse != null) {
						String status = vendorStatusResponse.getStatus();
						if (status != null) {
							state = status;
						}
					}
					viewModel.updateInterpreterState(state);
					InterpreterFragment interpreterFragment = this.fragment;
					VendorStatusResponse vendorStatusResponse2 = (VendorStatusResponse) ((Result.Success) result).value;
					InterpreterFragment.applyInterpreterState(interpreterFragment, vendorStatusResponse2 != null ? vendorStatusResponse2.getId() : null, true);
					Log.i(tag, "Observing Vendor State");
				}
			} else if (result instanceof Result.Error) {
				// Errors are handed off even when the fragment is not visible, unlike successes.
				this.fragment.onVendorStatusError();
			} else {
				boolean isLoading = result instanceof Result.Loading;
			}
		}
	}
}
