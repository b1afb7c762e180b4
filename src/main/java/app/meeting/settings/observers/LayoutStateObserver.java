/*
 * Refreshes the bottom sheet's waiting room option on each waiting room state change. The Loading
 * state is the exception: it is ignored and the option is left as it was.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

import app.meeting.waitingroom.WaitingRoomState;

public final class LayoutStateObserver implements io.reactivex.rxjava3.functions.Consumer {
    public final BottomSheetFragment fragment;

    public LayoutStateObserver(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object state) {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        // The comparison is by identity with the Loading singleton, so only that exact instance is
        // skipped.
        if (((WaitingRoomState) state) != WaitingRoomState.Loading.INSTANCE) {
            bottomSheetFragment.updateWaitingRoomOption();
        }
    }
}
