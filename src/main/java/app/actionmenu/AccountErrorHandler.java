/*
 * Logs a failed user-info sync on the account screen through LogUtil, using one shared stateless
 * instance.
 */
package app.actionmenu;

import app.util.LogUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class AccountErrorHandler implements Consumer {
	public static final AccountErrorHandler INSTANCE = new AccountErrorHandler();

	@Override
	public final void accept(Object error) {
		LogUtil.logError("SyncUserInfo Failed in account screen -", (Throwable) error);
	}
}
