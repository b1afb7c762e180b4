package app.meeting.settings.observers;

import androidx.annotation.NonNull;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Consumer that restores the record option after a failed request
 *
 * In the described method, we are doing the following:
 * <li> 1. Reset the recording flag
 * <li> 1a. Update button state
 * <p>
 */
@SuppressWarnings("FieldCanBeLocal")
public final class RecordErrorConsumer implements Consumer<Throwable> {

    public final BottomSheetFragment bottomSheet;

    public RecordErrorConsumer(@NonNull BottomSheetFragment bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    /**
     * On any error the recording flag is cleared and the record option is enabled again so it can
     * be retried. The throwable itself is not inspected.
     */
    @Override
    public final void accept(Throwable cancellable) {
        bottomSheet.recording = false;
        bottomSheet.mRecordOption.setEnabled(true);
        bottomSheet.updateRecordTitle(true);
    }
}
