/*
 * Reports a finished account update to the fragment each time the stream emits, ignoring the
 * emitted value itself.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.AccountFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class AccountRefreshConsumer implements Consumer {
	public final AccountFragment accountFragment;

	public AccountRefreshConsumer(AccountFragment accountFragment) {
		this.accountFragment = accountFragment;
	}

	@Override
	public final void accept(Object ignored) {
		this.accountFragment.onUpdateSucceeded();
	}
}
