/*
 * Provides a HuddleShiftClient from the inner provider after checking the module and the client
 * for null.
 */
package app.di.provider;

import app.calendar.sync.HuddleShiftClient;

import java.util.Objects;

import javax.inject.Provider;

public final class SchedulerFactory implements Provider {
    public final ModuleHost module;

    public final Provider<HuddleShiftClient> provider;

    public SchedulerFactory(ModuleHost moduleHost, Provider<HuddleShiftClient> schedulerFactory) {
        this.module = moduleHost;
        this.provider = schedulerFactory;
    }

    @Override
    public Object get() {
        ModuleHost module = this.module;
        HuddleShiftClient client = provider.get();
        // The inner provider runs before this check, so a null module fails only after the client
        // is fetched.
        Objects.requireNonNull(module);
        // The module hands the bound instance through unchanged.
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
