/*
 * The field named contextProvider supplies a MeetingDbStore. get() returns it after a null check
 * that throws NullPointerException.
 */
package app;

import app.meetings.MeetingDbStore;

import java.util.Objects;

import javax.inject.Provider;

public final class ServiceFactory implements Provider {
    public final AppModule module;
    public final Provider<MeetingDbStore> contextProvider;

    public ServiceFactory(AppModule module, Provider<MeetingDbStore> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        MeetingDbStore service = this.contextProvider.get();
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
