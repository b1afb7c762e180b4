/*
 * Ignores each emitted value and refreshes the bottom sheet's raise hand option every time it is
 * called.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

public final class SheetErrorObserver implements io.reactivex.rxjava3.functions.Consumer {
    public final BottomSheetFragment fragment;

    public SheetErrorObserver(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object ignored) {
        this.fragment.updateRaiseHandOption();
    }
}
