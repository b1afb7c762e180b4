/*
 * Supplies the view model binder from an AppModule on each get call, as a Provider.
 */
package app;

import javax.inject.Provider;

public final class ObjectFactory implements Provider {
    public final AppModule provider;

    public ObjectFactory(AppModule provider) {
        this.provider = provider;
    }

    @Override public Object get() {
        return provider.providesViewModelBinder();
    }
}
