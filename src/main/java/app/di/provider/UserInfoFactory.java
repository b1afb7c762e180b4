/*
 * Provides a UserSession from the inner provider after checking the module and the session for
 * null.
 */
package app.di.provider;

import app.calendar.sync.UserSession;

import java.util.Objects;

import javax.inject.Provider;

public final class UserInfoFactory implements Provider {
    public final ModuleHost module;

    public final Provider<UserSession> provider;

    public UserInfoFactory(ModuleHost moduleHost, Provider<UserSession> userInfoFactory) {
        this.module = moduleHost;
        this.provider = userInfoFactory;
    }

    @Override
    public Object get() {
        ModuleHost module = this.module;
        UserSession session = this.provider.get();
        // The session is fetched before the module check, so a null module fails only after that
        // fetch.
        Objects.requireNonNull(module);
        // The module hands the bound instance through unchanged.
        Objects.requireNonNull(session, "Cannot return null from a non-@Nullable @Provides method");
        return session;
    }
}
