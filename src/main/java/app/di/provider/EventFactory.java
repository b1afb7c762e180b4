/*
 * Provides an EventRepository from the inner provider after checking the module and the repository
 * for null.
 */
package app.di.provider;

import app.calendar.sync.EventRepository;

import java.util.Objects;

import javax.inject.Provider;

public final class EventFactory implements Provider {
    public final ModuleHost module;

    public final Provider<EventRepository> provider;

    public EventFactory(ModuleHost moduleHost, Provider<EventRepository> provider) {
        this.module = moduleHost;
        this.provider = provider;
    }

    @Override
    public Object get() {
        ModuleHost module = this.module;
        EventRepository repository = provider.get();
        // The repository is fetched before the module is checked, so a null module still triggers
        // one fetch.
        Objects.requireNonNull(module);
        // The module hands the bound instance through unchanged.
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
