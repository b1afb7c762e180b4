/*
 * Success callback for a meeting lock request. It logs, sets the view model's meetingLocked flag
 * and, when a UI manager with a bottom sheet is attached, calls the sheet's onMeetingLock. The
 * flag is set before the null checks, so it records success even with no UI attached.
 */
package app.interpreter.ui;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

public final class MeetingLockAction implements io.reactivex.rxjava3.functions.Action {
    public final InterpreterFragmentViewModel viewModel;

    @Override
    public final void run() {
        Log.i("InterpreterFragmentViewModel", "Meeting Lock success");
        this.viewModel.meetingLocked = true;
        InterpreterUiManager uiManager = this.viewModel.uiManager;
        if (uiManager != null) {
            BottomSheetFragment localSheetFragment = uiManager.bottomSheet;
            if (localSheetFragment != null) {
                localSheetFragment.onMeetingLock();
            }
        }
    }

    public MeetingLockAction(InterpreterFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
