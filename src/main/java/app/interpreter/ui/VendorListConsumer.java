/*
 * Stores a fetched vendor list on the view model and copies its size into the bottom sheet's
 * interpreterCount. An empty list is ignored entirely, so earlier vendors and the count stay as
 * they were. A null list throws NullPointerException at isEmpty.
 */
package app.interpreter.ui;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

import java.util.List;

public final class VendorListConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final InterpreterFragmentViewModel viewModel;

    @Override
    public void accept(Object o1) {
        List vendors = (List) o1;
        if (!vendors.isEmpty()) {
            this.viewModel.vendors = vendors;
            InterpreterUiManager uiManager = this.viewModel.uiManager;
            if (uiManager != null) {
                // The count is written only when a UI manager and sheet are attached, while
                // vendors is stored either way.
                int size = vendors.size();
                BottomSheetFragment localSheetFragment = uiManager.bottomSheet;
                if (localSheetFragment != null) {
                    localSheetFragment.interpreterCount = size;
                }
            }
        }
    }

    public VendorListConsumer(InterpreterFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
