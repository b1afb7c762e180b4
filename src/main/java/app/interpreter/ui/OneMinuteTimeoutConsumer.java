package app.interpreter.ui;

/**
 * When fired, sets meetingLockVar to true and then calls d() on the shared container. The whole
 * step is skipped while disposables.e is set.
 */
public final class OneMinuteTimeoutConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final InterpreterFragmentViewModel viewModel;
    public final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    @Override
    public void accept(Object o1) {
        if (!this.disposables.e) {
            this.viewModel.meetingLockVar.setValue(Boolean.TRUE);
            this.disposables.d();
        }
    }

    public OneMinuteTimeoutConsumer(
            InterpreterFragmentViewModel viewModel,
            io.reactivex.rxjava3.disposables.CompositeDisposable disposables) {
        this.viewModel = viewModel;
        this.disposables = disposables;
    }
}
