/*
 * Provider that creates a new LogoutLauncher for the scope's activity on each get call, handing it
 * the LogoutManager its provider returns at that moment.
 */
package app.di;

import app.login.LogoutLauncher;
import app.login.LogoutManager;

public final class ScreenFactory implements javax.inject.Provider {
    public final ActivityScope scope;

    public final javax.inject.Provider<LogoutManager> logoutManagerProvider;

    public ScreenFactory(ActivityScope scope, javax.inject.Provider<LogoutManager> logoutManagerProvider) {
        this.scope = scope;
        this.logoutManagerProvider = logoutManagerProvider;
    }

    @Override
    public Object get() {
        return new LogoutLauncher(scope.activity, logoutManagerProvider.get());
    }
}
