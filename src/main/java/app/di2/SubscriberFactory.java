/*
 * Every get() builds a new, empty CompositeDisposable, so callers never share one through this
 * provider.
 */
package app.di2;

public final class SubscriberFactory implements javax.inject.Provider {
    public final FeatureDependencies dependencies;

    public SubscriberFactory(FeatureDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public Object get() {
        return new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }
}
