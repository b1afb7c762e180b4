/*
 * Error handler for a recording request. It prints the stack trace, sets the fragment's recording
 * flag to true, re-enables the record option and redraws its title with false.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

public final class RecordErrorObserver implements io.reactivex.rxjava3.functions.Consumer {
    public final BottomSheetFragment fragment;

    public RecordErrorObserver(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object error) {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        Throwable throwable = (Throwable) error;
        throwable.printStackTrace();
        // The option is enabled again here because RecordStartingObserver and
        // RecordStoppingObserver disable it.
        bottomSheetFragment.recording = true;
        bottomSheetFragment.mRecordOption.setEnabled(true);
        bottomSheetFragment.updateRecordTitle(false);
    }
}
