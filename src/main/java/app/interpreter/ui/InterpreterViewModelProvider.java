/*
 * Supplies a new InterpreterFragmentViewModel on every get call, through one shared provider
 * instance.
 */
package app.interpreter.ui;

public final class InterpreterViewModelProvider implements javax.inject.Provider {
	public static final InterpreterViewModelProvider INSTANCE = new InterpreterViewModelProvider();

	@Override
	public Object get() {
		return new InterpreterFragmentViewModel();
	}
}
