/*
 * Provides a MeetingScheduleService by fetching it from the inner provider, checking both the
 * module and the instance for null, and returning the instance.
 */
package app.di.provider;

import app.calendar.sync.MeetingScheduleService;

import java.util.Objects;

import javax.inject.Provider;

public final class CalendarFactory implements Provider {
    public final ModuleHost module;

    public final Provider<MeetingScheduleService> provider;

    public CalendarFactory(ModuleHost moduleHost, Provider<MeetingScheduleService> calendarFactory) {
        this.module = moduleHost;
        this.provider = calendarFactory;
    }

    @Override
    public Object get() {
        ModuleHost module = this.module;
        MeetingScheduleService service = provider.get();
        // The module is checked only after the inner provider has run, so a null module still
        // causes one fetch before NullPointerException.
        Objects.requireNonNull(module);
        // The module hands the bound instance through unchanged.
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
