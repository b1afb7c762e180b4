/*
 * Disables the record option when a start signal arrives, ignoring the item, so the button stays
 * inactive until an error or completion handler enables it again.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

public final class RecordStartingObserver implements io.reactivex.rxjava3.functions.Consumer {
    public final BottomSheetFragment fragment;

    public RecordStartingObserver(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object ignored) {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        bottomSheetFragment.mRecordOption.setEnabled(false);
    }
}
