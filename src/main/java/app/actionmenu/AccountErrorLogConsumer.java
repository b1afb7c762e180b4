/*
 * Passes an error from an account-screen stream to the fragment's editErrorDialog, which decides
 * how it is shown; the cast relies on RxJava delivering errors as Throwable.
 */
package app.actionmenu;

import com.pelrarex.Base.logged.AccountFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class AccountErrorLogConsumer implements Consumer {
	public final AccountFragment accountFragment;

	public AccountErrorLogConsumer(AccountFragment accountFragment) {
		this.accountFragment = accountFragment;
	}

	@Override
	public final void accept(Object error) {
		this.accountFragment.editErrorDialog.handleError((Throwable) error);
	}
}
