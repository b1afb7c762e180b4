/*
 * On each emission reloads both the profile and the meeting room into the account fragment, in
 * that order, and ignores the emitted value.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.AccountFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class AccountUpdateConsumer implements Consumer {
	public final AccountFragment accountFragment;

	public AccountUpdateConsumer(AccountFragment accountFragment) {
		this.accountFragment = accountFragment;
	}

	@Override
	public final void accept(Object ignored) {
		AccountFragment accountFragment = this.accountFragment;
		accountFragment.loadProfile();
		accountFragment.loadMeetingRoom();
	}
}
