/*
 * Shared stateless action whose run does no work. Its single INSTANCE can be used wherever an
 * Action is required but nothing should happen.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

public final class SheetNoOpAction implements io.reactivex.rxjava3.functions.Action {
    public static final SheetNoOpAction INSTANCE = new SheetNoOpAction();

    @Override // io.reactivex.rxjava3.functions.Action
    public void run() {
        int i = BottomSheetFragment.DEFAULT_STATE;
    }
}
