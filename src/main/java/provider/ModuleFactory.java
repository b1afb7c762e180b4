/*
 * Provider that returns the RouteScreenTracker from the wrapped provider, checking that the module
 * and the result are non-null.
 */
package provider;

import java.util.Objects;

import javax.inject.Provider;

import app.route.RouteScreenTracker;

/**
 * Dagger factory providing the RouteScreenTracker binding of {@link Module}.
 */
public final class ModuleFactory implements Provider {
    public final Module module;

    public final Provider<RouteScreenTracker> provider;

    public ModuleFactory(Module module, Provider<RouteScreenTracker> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        Module module = this.module;
        RouteScreenTracker routeScreenTracker = provider.get();
        Objects.requireNonNull(module);
        // A null tracker throws NullPointerException with this message instead of being handed on.
        Objects.requireNonNull(routeScreenTracker, "Cannot return null from a non-@Nullable @Provides method");
        return routeScreenTracker;
    }


}
