/*
 * Shared stateless error consumer that logs a waiting room moderator event failure under the
 * BottomSheetFragment tag. It passes the throwable and a fixed message prefix to TextHelper and
 * changes no UI state.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

import app.util.text.TextHelper;

public final class WaitingRoomErrorLogger implements io.reactivex.rxjava3.functions.Consumer {
    public static final WaitingRoomErrorLogger INSTANCE = new WaitingRoomErrorLogger();

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        int i = BottomSheetFragment.DEFAULT_STATE;
        StringBuilder sb = new StringBuilder("waitingRoomModeratorEventObserver : ");
        TextHelper.logErrorMessage(throwable, sb, "BottomSheetFragment");
    }
}
