package app.di;

import app.login.LogoutLauncher;
import app.login.LogoutManager;

public final class ScreenFactory implements u.a.a {
    public final ActivityScope scope;

    public final u.a.a<LogoutManager> logoutManagerProvider;

    public ScreenFactory(ActivityScope scope, u.a.a<LogoutManager> logoutManagerProvider) {
        this.scope = scope;
        this.logoutManagerProvider = logoutManagerProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new launcher around a freshly fetched LogoutManager.
        return new LogoutLauncher(scope.activity, logoutManagerProvider.get());
    }
}
