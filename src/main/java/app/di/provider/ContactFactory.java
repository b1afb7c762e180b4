/*
 * Provides a MeetingSessionController by taking it from the inner provider, null-checking the
 * module and the controller, and returning the controller.
 */
package app.di.provider;

import app.calendar.sync.MeetingSessionController;

import java.util.Objects;

import javax.inject.Provider;

public final class ContactFactory implements Provider {
    public final ModuleHost module;

    public final Provider<MeetingSessionController> provider;

    public ContactFactory(ModuleHost moduleHost, Provider<MeetingSessionController> contactFactory) {
        this.module = moduleHost;
        this.provider = contactFactory;
    }

    @Override
    public Object get() {
        ModuleHost module = this.module;
        MeetingSessionController controller = provider.get();
        // The inner provider runs before this check, so a null module fails only after a
        // controller has been fetched.
        Objects.requireNonNull(module);
        // The module hands the bound instance through unchanged.
        Objects.requireNonNull(controller, "Cannot return null from a non-@Nullable @Provides method");
        return controller;
    }
}
