/*
 * When run while its fragment is visible, asks the view model's InterpreterUiManager to hide the
 * interpreter. It does nothing if the fragment is hidden or no manager is set.
 */
package app.interpreter.ui;

import com.pelrarex.Base.meeting.ui.interpreter.InterpreterFragment;

public final class StatusPollRunnable implements Runnable {
	public final InterpreterFragment fragment;

	public StatusPollRunnable(InterpreterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (this.fragment.isVisible()) {
			InterpreterUiManager uiManager = this.fragment.getViewModel().uiManager;
			if (uiManager != null) {
				uiManager.hideInterpreter();
			}
		}
	}
}
