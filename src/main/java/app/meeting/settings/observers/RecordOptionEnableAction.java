/*
 * Completion action that re-enables the bottom sheet's record option, undoing the disable applied
 * by RecordStartingObserver or RecordStoppingObserver.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

public final class RecordOptionEnableAction implements io.reactivex.rxjava3.functions.Action {
    public final BottomSheetFragment fragment;

    public RecordOptionEnableAction(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Action
    public void run() {
        this.fragment.mRecordOption.setEnabled(true);
    }
}
