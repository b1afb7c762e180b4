/*
 * An RxJava Action that turns the bottom sheet's record option back on when run; it keeps no state
 * besides the sheet reference.
 */
package app.meeting.settings.observers;

import androidx.annotation.NonNull;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

import io.reactivex.rxjava3.functions.Action;

/**
 * Action that re-enables the record button
 */
@SuppressWarnings("FieldCanBeLocal")
public final class RecordEnableAction implements Action {

    public final BottomSheetFragment bottomSheet;

    public RecordEnableAction(@NonNull BottomSheetFragment bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void run() {
        bottomSheet.mRecordOption.setEnabled(true);
    }

}
