/*
 * Closes the picture chooser dialog after a refresh. It acts only when the refresh was requested,
 * the fragment is still added, and the dialog is showing.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.MeFragment;

import app.ObservingDialogFragment;

public final class MeRefreshRunnable implements Runnable {
	public final MeFragment meFragment;
	public final boolean refreshRequested;

	public MeRefreshRunnable(MeFragment meFragment, boolean refreshRequested) {
		this.meFragment = meFragment;
		this.refreshRequested = refreshRequested;
	}

	@Override
	public final void run() {
		MeFragment meFragment = this.meFragment;
		// isAdded keeps the runnable from touching a fragment that was detached before it ran.
		if (meFragment.isAdded() && this.refreshRequested) {
			ObservingDialogFragment dialog = meFragment.pictureChooserDialog;
			if (dialog != null && dialog.isDialogShowing()) {
				meFragment.pictureChooserDialog.dismiss();
			}
		}
	}
}
