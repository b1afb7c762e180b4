/*
 * Runs after an unlock request completes. It logs success, clears meetingLocked, and notifies the
 * bottom sheet when both the UiManager and its bottom sheet exist.
 */
package app.interpreter.ui;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

public final class UnlockSuccessAction implements io.reactivex.rxjava3.functions.Action {
	public final InterpreterFragmentViewModel viewModel;

	public UnlockSuccessAction(InterpreterFragmentViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public final void run() {
		Log.i("InterpreterFragmentViewModel", "Meeting Unlock success");
		// Once this is cleared, later lock switch changes take the lock path, and the next
		// language list hides the lock switch.
		this.viewModel.meetingLocked = false;
		InterpreterUiManager uiManager = this.viewModel.uiManager;
		if (uiManager != null) {
			BottomSheetFragment bottomSheetFragment = uiManager.bottomSheet;
			if (bottomSheetFragment != null) {
				bottomSheetFragment.onMeetingUnlock();
			}
		}
	}
}
