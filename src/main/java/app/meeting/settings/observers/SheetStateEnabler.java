/*
 * Ignores the emitted item and sets the waitingRoomEnabled value in the fragment's captionState to
 * TRUE, then calls y() on the fragment.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

public final class SheetStateEnabler implements io.reactivex.rxjava3.functions.Consumer {
    public final BottomSheetFragment fragment;

    public SheetStateEnabler(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object ignored) {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        bottomSheetFragment.captionState.waitingRoomEnabled.setValue(Boolean.TRUE);
        bottomSheetFragment.y();
    }
}
