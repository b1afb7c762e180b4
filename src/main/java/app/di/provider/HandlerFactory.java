package app.di.provider;

import app.calendar.sync.LoginRepository;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider for LoginRepository that returns the inner provider's instance as is. The
 * repository is fetched first, and a null one throws NullPointerException.
 */
public final class HandlerFactory implements Provider {
    public final ModuleHost module;

    public final Provider<LoginRepository> provider;

    public HandlerFactory(ModuleHost moduleHost, Provider<LoginRepository> handlerFactory) {
        this.module = moduleHost;
        this.provider = handlerFactory;
    }

    @Override
    public Object get() {
        ModuleHost module = this.module;
        LoginRepository repository = this.provider.get();
        Objects.requireNonNull(module);
        // The module hands the bound instance through unchanged.
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
