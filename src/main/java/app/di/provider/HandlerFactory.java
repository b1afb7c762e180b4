package app.di.provider;

import app.calendar.sync.UserSessionRepository;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider for UserSessionRepository that returns the inner provider's instance as is. The
 * repository is fetched first, and a null one throws NullPointerException.
 */
public final class HandlerFactory implements Provider {
    public final ModuleHost module;

    public final Provider<UserSessionRepository> provider;

    public HandlerFactory(ModuleHost moduleHost, Provider<UserSessionRepository> handlerFactory) {
        this.module = moduleHost;
        this.provider = handlerFactory;
    }

    @Override
    public Object get() {
        ModuleHost module = this.module;
        UserSessionRepository repository = this.provider.get();
        Objects.requireNonNull(module);
        // The module hands the bound instance through unchanged.
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
