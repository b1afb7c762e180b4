package app.interpreter.ui;

/**
 * When fired, sets meetingLockVar to true and then clears the shared container. The whole
 * step is skipped once the container is disposed.
 */
public final class OneMinuteTimeoutConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final InterpreterFragmentViewModel viewModel;
    public final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    @Override
    public void accept(Object o1) {
        if (!this.disposables.isDisposed()) {
            this.viewModel.meetingLockVar.setValue(Boolean.TRUE);
            this.disposables.clear();
        }
    }

    public OneMinuteTimeoutConsumer(
            InterpreterFragmentViewModel viewModel,
            io.reactivex.rxjava3.disposables.CompositeDisposable disposables) {
        this.viewModel = viewModel;
        this.disposables = disposables;
    }
}
