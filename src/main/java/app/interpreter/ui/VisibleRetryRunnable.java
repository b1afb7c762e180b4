/*
 * TimeoutObserver posts this three seconds after a timeout. When run, it re-checks that the
 * owner's fragment is still visible and, if a UiManager exists, hides the interpreter; it reaches
 * the fragment through the owning observer.
 */
package app.interpreter.ui;

import com.pelrarex.Base.meeting.ui.interpreter.InterpreterFragment;

public final class VisibleRetryRunnable implements Runnable {
	public final TimeoutObserver owner;

	public VisibleRetryRunnable(TimeoutObserver owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (this.owner.fragment.isVisible()) {
			InterpreterFragment interpreterFragment = this.owner.fragment;
			InterpreterUiManager uiManager = interpreterFragment.getViewModel().uiManager;
			if (uiManager != null) {
				uiManager.hideInterpreter();
			}
		}
	}
}
