/*
 * Reacts to any emitted item, ignoring its value, by calling y() on the held bottom sheet and then
 * notifying its share listener. The notification is skipped when no share listener is set.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

public final class BottomSheetRefreshObserver implements io.reactivex.rxjava3.functions.Consumer {
    public final BottomSheetFragment fragment;

    public BottomSheetRefreshObserver(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object ignored) {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        bottomSheetFragment.y();
        if (bottomSheetFragment.shareListener != null) {
            bottomSheetFragment.shareListener.onShareSelected();
        }
    }
}
