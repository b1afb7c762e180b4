/*
 * Handles a failed user-info sync on the me screen. It stops the loading state, logs the
 * Throwable, and shows an error dialog built from the meeting-not-found and join-error strings.
 */
package app.actionmenu;

import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.MeFragment;

import app.util.DialogHelper;
import app.util.LogUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class MeErrorConsumer implements Consumer {
	public final MeFragment meFragment;

	public MeErrorConsumer(MeFragment meFragment) {
		this.meFragment = meFragment;
	}

	@Override
	public final void accept(Object throwable) {
		MeFragment meFragment = this.meFragment;
		Throwable error = (Throwable) throwable;
		// Loading is cleared first so the screen does not stay busy behind the dialog.
		meFragment.setLoading(false);
		LogUtil.logError("SyncUserInfo Failed - in me screen", error);
		DialogHelper.showErrorDialog(meFragment.getActivity(), meFragment.getString(R.string.meeting_not_found), meFragment.getString(R.string.joinErrorMessage), true);
	}
}
