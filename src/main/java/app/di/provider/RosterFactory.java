/*
 * Provides an OutlookEventsFetcher from the inner provider after checking the module and the
 * fetcher for null.
 */
package app.di.provider;

import app.calendar.sync.OutlookEventsFetcher;

import java.util.Objects;

import javax.inject.Provider;

public final class RosterFactory implements Provider {
    public final ModuleHost module;

    public final Provider<OutlookEventsFetcher> provider;

    public RosterFactory(ModuleHost moduleHost, Provider<OutlookEventsFetcher> rosterFactory) {
        this.module = moduleHost;
        this.provider = rosterFactory;
    }

    @Override
    public Object get() {
        ModuleHost module = this.module;
        OutlookEventsFetcher fetcher = provider.get();
        // The fetcher is obtained before the module is checked, so a null module fails after one
        // fetch.
        Objects.requireNonNull(module);
        // The module hands the bound instance through unchanged.
        Objects.requireNonNull(fetcher, "Cannot return null from a non-@Nullable @Provides method");
        return fetcher;
    }
}
