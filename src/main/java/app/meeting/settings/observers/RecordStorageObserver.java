/*
 * Reacts to a storage status code for recording. A value of -1 shows an unable to record dialog
 * and resets the record option, 0 shows a low storage warning and leaves recording alone, and any
 * other value does nothing.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

import app.util.DialogHelper;

public final class RecordStorageObserver implements io.reactivex.rxjava3.functions.Consumer {
    public final BottomSheetFragment fragment;

    public RecordStorageObserver(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object item) {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        int status = ((Integer) item).intValue();
        // For example, status 5 skips both dialogs and returns; only -1 changes the fragment's
        // recording flag.
        if (status != -1) {
            if (status == 0) {
                DialogHelper.showOkDialog(bottomSheetFragment.context, bottomSheetFragment.context.getString(R.string.storage_low), bottomSheetFragment.context.getString(R.string.warning_low_storage));
                return;
            }
            return;
        }
        DialogHelper.showOkDialog(bottomSheetFragment.context, bottomSheetFragment.context.getString(R.string.unable_to_record), bottomSheetFragment.context.getString(R.string.record_limit_reached));
        // When the limit is reached, recording is marked false, the option is enabled again and
        // the title is redrawn with true.
        bottomSheetFragment.recording = false;
        bottomSheetFragment.mRecordOption.setEnabled(true);
        bottomSheetFragment.updateRecordTitle(true);
    }
}
