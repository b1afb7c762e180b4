/*
 * Shared no-op consumer for account-screen streams whose emitted values need no handling.
 */
package app.actionmenu;

import io.reactivex.rxjava3.functions.Consumer;

public final class AccountIgnoreConsumer implements Consumer {
	public static final AccountIgnoreConsumer INSTANCE = new AccountIgnoreConsumer();

	@Override
	public final void accept(Object ignored) {
		// The emitted value is ignored
	}
}
