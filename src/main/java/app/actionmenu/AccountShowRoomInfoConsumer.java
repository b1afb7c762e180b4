/*
 * Marks the meeting-room update as running by setting isEditing and shows the shared progress
 * dialog. The dialog stays open until both this update and the profile update clear their flags.
 */
package app.actionmenu;

import android.app.ProgressDialog;
import android.util.Log;

import com.pelrarex.Base.logged.AccountFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class AccountShowRoomInfoConsumer implements Consumer {
	public final AccountFragment accountFragment;

	public AccountShowRoomInfoConsumer(AccountFragment accountFragment) {
		this.accountFragment = accountFragment;
	}

	@Override
	public final void accept(Object ignored) {
		AccountFragment accountFragment = this.accountFragment;
		Log.i(AccountFragment.TAG, "showRoomInfoIsUpdating");
		accountFragment.isEditing = true;
		ProgressDialog progressDialog = accountFragment.progressDialog;
		// Skipped if the profile update has already shown the dialog.
		if (progressDialog != null && !progressDialog.isShowing()) {
			accountFragment.progressDialog.show();
		}
	}
}
