/*
 * Runs when the settings profile update finishes. It clears isUpdating, closes the progress dialog
 * if one exists, and resets the profile name views.
 */
package app.actionmenu;

import android.app.ProgressDialog;
import android.util.Log;

import com.pelrarex.Base.logged.SettingsFragment;

import io.reactivex.rxjava3.functions.Action;

public final class SettingsHideProfileAction implements Action {
	public final SettingsFragment settingsFragment;

	public SettingsHideProfileAction(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public final void run() {
		SettingsFragment settingsFragment = this.settingsFragment;
		Log.i(SettingsFragment.TAG, "hideProfileInfoIsUpdating");
		settingsFragment.isUpdating = false;
		ProgressDialog progressDialog = settingsFragment.progressDialog;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Runs even when there is no dialog, so the name views are restored on every completion.
		settingsFragment.resetProfileName();
	}
}
