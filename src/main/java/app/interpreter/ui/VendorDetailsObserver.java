/*
 * Reacts to each Result of a vendor details request. Idle shows progress. Success, only while the
 * fragment is visible, re-enables the request button and shows the dialog layout with a title
 * built from interpreterName. It also stores an interpreter filter in the view model and hides
 * progress, then passes the status to updateInterpreterState and the id to applyInterpreterState.
 * Error re-enables the request button, shows an OK dialog and hides progress with the error
 * message.
 */
package app.interpreter.ui;

import android.app.Activity;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.interpreter.InterpreterFragment;
import com.pelrarex.Base.rest.model.meeting.vendor.VendorDetailsResponse;
import com.pelrarex.Base.view.RobotoButton;
import com.pelrarex.Base.view.RobottoTextView;

import app.util.DialogHelper;
import app.util.Result;

import java.util.Arrays;

public final class VendorDetailsObserver<T> implements io.reactivex.rxjava3.functions.Consumer {
	public final InterpreterFragment fragment;

	public VendorDetailsObserver(InterpreterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void accept(Object obj) {
		Result result = (Result) obj;
		if (result instanceof Result.Idle) {
			InterpreterFragment.showProgress(this.fragment);
			// Returning early keeps Idle from reaching the Success and Error branches below.
			return;
		}
		RobotoButton robotoButton;
		String value;
		if (result instanceof Result.Success) {
			String requestTitle = null;
			if (this.fragment.isVisible()) {
				robotoButton = (RobotoButton) this.fragment.findView(R.id.btnRequest);
				if (robotoButton != null) {
					// Making the button clickable again lets another request be made once the
					// details arrive.
					robotoButton.setClickable(true);
				}
				ConstraintLayout constraintLayout = (ConstraintLayout) this.fragment.findView(R.id.layoutDialog);
				constraintLayout.setVisibility(android.view.View.VISIBLE);
				RobottoTextView robottoTextView = (RobottoTextView) this.fragment.findView(R.id.tvTitle);
				InterpreterFragment interpreterFragment = this.fragment;
				Activity activity = interpreterFragment.getActivity();
				if (activity != null) {
					// request_interpreter is a format pattern filled with interpreterName.
					// Example: pattern "Request %s" with name "Spanish desk" gives "Request
					// Spanish desk". The title stays null when no activity is attached.
					requestTitle = String.format(activity.getString(R.string.request_interpreter), Arrays.copyOf(new Object[]{interpreterFragment.getViewModel().interpreterName}, 1));
				}
				robottoTextView.setText(requestTitle);
				Result.Success success = (Result.Success) result;
				VendorDetailsResponse details = (VendorDetailsResponse) success.value;
				value = details != null ? details.getXid() : null;
				// Order matters: xid is stored first and a non-blank callguid then overwrites it,
				// so callguid wins when both are present. If both are blank, the filter keeps its
				// earlier value.
				if (!(value == null || kotlin.text.StringsKt.isBlank(value))) {
					InterpreterFragmentViewModel viewModel = this.fragment.getViewModel();
					details = (VendorDetailsResponse) success.value;
					viewModel.interpreterFilter = details != null ? details.getXid() : null;
				}
				details = (VendorDetailsResponse) success.value;
				String call = details != null ? details.getCallguid() : null;
				if (!(call == null || kotlin.text.StringsKt.isBlank(call))) {
					InterpreterFragmentViewModel viewModel2 = this.fragment.getViewModel();
					details = (VendorDetailsResponse) success.value;
					viewModel2.interpreterFilter = details != null ? details.getCallguid() : null;
				}
				InterpreterFragment.hideProgressOnError(this.fragment, "");
				InterpreterFragmentViewModel viewModel3 = this.fragment.getViewModel();
				details = (VendorDetailsResponse) success.value;
				// A missing details object or status becomes an empty string, so
				// updateInterpreterState never receives null from here.
				value = "";
				if (details != null) {
					String status = details.getStatus();
					if (status != null) {
						value = status;
					}
				}
				viewModel3.updateInterpreterState(value);
				Log.i("InterpreterFragment", "Observing Vendor Details");
				InterpreterFragment interpreterFragment2 = this.fragment;
				details = (VendorDetailsResponse) success.value;
				// The flag passed here is false, while VendorStatusObserver passes true for the
				// same call.
				InterpreterFragment.applyInterpreterState(interpreterFragment2, details != null ? details.getId() : null, false);
			}
		} else if (result instanceof Result.Error) {
			// As on success, the button is made clickable again after an error, so another request
			// can be made.
			robotoButton = (RobotoButton) this.fragment.findView(R.id.btnRequest);
			if (robotoButton != null) {
				robotoButton.setClickable(true);
			}
			InterpreterFragment interpreterFragment3 = this.fragment;
			androidx.fragment.app.FragmentActivity activity1 = interpreterFragment3.getActivity();
			String title;
			Activity activity2 = interpreterFragment3.getActivity();
			if (activity2 != null) {
				title = activity2.getString(R.string.something_went_wrong);
			} else {
				title = null;
			}
			Activity activity3 = interpreterFragment3.getActivity();
			String message;
			if (activity3 != null) {
				message = activity3.getString(R.string.try_again_operation);
			} else {
				message = null;
			}
			DialogHelper.showOkDialog(activity1, title, message);
			InterpreterFragment interpreterFragment4 = this.fragment;
			InterpreterFragment.hideProgressOnError(interpreterFragment4, ((Result.Error) result).message);
		} else {
			boolean isLoading = result instanceof Result.Loading;
		}
	}
}
