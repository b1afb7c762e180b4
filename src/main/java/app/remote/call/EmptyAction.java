/*
 * A completion callback that does nothing, for requests whose success needs no handling.
 */
package app.remote.call;

/**
 * Empty action
 */
public final class EmptyAction
		implements io.reactivex.rxjava3.functions.Action {

	public static final EmptyAction INSTANCE = new EmptyAction();

	@Override
	public final void run() {
	}
}
