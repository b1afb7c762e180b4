/*
 * Disables the record option when a stop signal arrives, ignoring the item.
 * RecordOptionEnableAction or an error handler enables it again.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

public final class RecordStoppingObserver implements io.reactivex.rxjava3.functions.Consumer {
    public final BottomSheetFragment fragment;

    public RecordStoppingObserver(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object ignored) {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        bottomSheetFragment.mRecordOption.setEnabled(false);
    }
}
