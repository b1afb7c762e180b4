/*
 * Runs when the profile update finishes. It clears the fragment's wasEdited flag and closes the
 * shared progress dialog, unless the meeting-room update tracked by isEditing is still running.
 */
package app.actionmenu;

import android.app.ProgressDialog;
import android.util.Log;

import com.pelrarex.Base.logged.AccountFragment;

import io.reactivex.rxjava3.functions.Action;

public final class AccountHideProfileAction implements Action {
	public final AccountFragment accountFragment;

	public AccountHideProfileAction(AccountFragment accountFragment) {
		this.accountFragment = accountFragment;
	}

	@Override
	public final void run() {
		AccountFragment accountFragment = this.accountFragment;
		Log.i(AccountFragment.TAG, "hideProfileInfoIsUpdating");
		accountFragment.wasEdited = false;
		ProgressDialog progressDialog = accountFragment.progressDialog;
		// No dialog was ever created, so only the flag reset applies.
		if (progressDialog == null) {
			return;
		}
		// Keep the dialog while the meeting room is still updating
		if (!accountFragment.isEditing) {
			progressDialog.dismiss();
		}
	}
}
