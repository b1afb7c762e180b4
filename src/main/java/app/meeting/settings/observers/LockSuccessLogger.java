/*
 * Shared stateless action that logs a success line for a meeting lock or unlock request. The
 * single INSTANCE is reused everywhere.
 */
package app.meeting.settings.observers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

public final class LockSuccessLogger implements io.reactivex.rxjava3.functions.Action {
    public static final LockSuccessLogger INSTANCE = new LockSuccessLogger();

    @Override // io.reactivex.rxjava3.functions.Action
    public void run() {
        int i = BottomSheetFragment.DEFAULT_STATE;
        Log.i("BottomSheetFragment", "Meeting Lock/Unlock success");
    }
}
