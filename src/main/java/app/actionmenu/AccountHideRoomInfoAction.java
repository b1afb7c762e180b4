/*
 * Runs when the meeting-room update finishes and clears isEditing. Whichever of the two hide
 * actions runs last closes the shared progress dialog, because each one clears its own flag before
 * checking the other.
 */
package app.actionmenu;

import android.app.ProgressDialog;
import android.util.Log;

import com.pelrarex.Base.logged.AccountFragment;

import io.reactivex.rxjava3.functions.Action;

public final class AccountHideRoomInfoAction implements Action {
	public final AccountFragment accountFragment;

	public AccountHideRoomInfoAction(AccountFragment accountFragment) {
		this.accountFragment = accountFragment;
	}

	@Override
	public final void run() {
		AccountFragment accountFragment = this.accountFragment;
		Log.i(AccountFragment.TAG, "hideRoomInfoIsUpdating");
		// Cleared before the check so the profile action, if it finishes later, sees the room
		// update as done.
		accountFragment.isEditing = false;
		ProgressDialog progressDialog = accountFragment.progressDialog;
		// Keep the dialog while the profile is still updating
		if (progressDialog != null && !accountFragment.wasEdited) {
			progressDialog.dismiss();
		}
	}
}
