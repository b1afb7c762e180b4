/*
 * Marks the profile update as running by setting wasEdited and shows the shared progress dialog.
 * The matching hide action closes it only after the room update is done as well.
 */
package app.actionmenu;

import android.app.ProgressDialog;
import android.util.Log;

import com.pelrarex.Base.logged.AccountFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class AccountShowProfileConsumer implements Consumer {
	public final AccountFragment accountFragment;

	public AccountShowProfileConsumer(AccountFragment accountFragment) {
		this.accountFragment = accountFragment;
	}

	@Override
	public final void accept(Object ignored) {
		AccountFragment accountFragment = this.accountFragment;
		Log.i(AccountFragment.TAG, "showProfileInfoIsUpdating");
		accountFragment.wasEdited = true;
		ProgressDialog progressDialog = accountFragment.progressDialog;
		// The isShowing check avoids a second show when the room update already opened the dialog.
		if (progressDialog != null && !progressDialog.isShowing()) {
			accountFragment.progressDialog.show();
		}
	}
}
