package app.di;

/**
 * Provider that returns a new, empty RxJava CompositeDisposable on each get call.
 */
public final class ActivityMetricsFactory implements javax.inject.Provider {
    public final ActivityScope scope;

    public ActivityMetricsFactory(ActivityScope scope) {
        this.scope = scope;
    }

    @Override
    public Object get() {
        return new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }
}
