/*
 * Continues the account save once the profile step succeeds. Pending meeting-room changes start
 * the room update; otherwise the whole save is reported as succeeded.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.AccountFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class AccountProfileConsumer implements Consumer {
	public final AccountFragment accountFragment;

	public AccountProfileConsumer(AccountFragment accountFragment) {
		this.accountFragment = accountFragment;
	}

	@Override
	public final void accept(Object ignored) {
		AccountFragment accountFragment = this.accountFragment;
		// With no room changes there is no second request, so success can be reported at once.
		if (accountFragment.hasMeetingChanges()) {
			accountFragment.updateMeetingRoom();
		} else {
			accountFragment.onUpdateSucceeded();
		}
	}
}
