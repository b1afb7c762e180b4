/*
 * Provides a GoogleCalendarApiClient taken from the inner provider after checking the module and
 * the client for null.
 */
package app.di.provider;

import app.calendar.sync.GoogleCalendarApiClient;

import java.util.Objects;

import javax.inject.Provider;

public final class SessionFactory implements Provider {
    public final ModuleHost module;

    public final Provider<GoogleCalendarApiClient> provider;

    public SessionFactory(ModuleHost moduleHost, Provider<GoogleCalendarApiClient> sessionFactory) {
        this.module = moduleHost;
        this.provider = sessionFactory;
    }

    @Override
    public Object get() {
        ModuleHost module = this.module;
        GoogleCalendarApiClient client = provider.get();
        // The client is fetched before the module is checked, so a null module still causes one
        // fetch.
        Objects.requireNonNull(module);
        // The module hands the bound instance through unchanged.
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
