/*
 * On a vendor list failure, zeroes the bottom sheet's interpreterCount when a UI manager and sheet
 * are attached, then logs the message or a fixed fallback. An error resets the count, unlike the
 * empty-list case in VendorListConsumer. The view model's vendors field is left as it was.
 */
package app.interpreter.ui;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

public final class VendorListErrorConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final InterpreterFragmentViewModel viewModel;

    @Override
    public void accept(Object o1) {
        Throwable error = (Throwable) o1;
        InterpreterUiManager uiManager = this.viewModel.uiManager;
        if (uiManager != null) {
            BottomSheetFragment localSheetFragment = uiManager.bottomSheet;
            if (localSheetFragment != null) {
                localSheetFragment.interpreterCount = 0;
            }
        }
        String message = error == null ? null : error.getMessage();
        if (message == null) {
            message = "Error in fetchVendorList";
        }
        Log.i("InterpreterFragmentViewModel", message);
    }

    public VendorListErrorConsumer(InterpreterFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
