package app.di;

import app.login.LogoutManager;
import app.meeting2.AccountApi;
import app.util.VerifyAccountPrompt;

public final class ScreenServiceFactory implements u.a.a {
    public final ActivityScope scope;

    public final u.a.a<AccountApi> accountApiProvider;

    public final u.a.a<LogoutManager> logoutManagerProvider;

    public ScreenServiceFactory(ActivityScope scope, u.a.a<AccountApi> accountApiProvider,
            u.a.a<LogoutManager> logoutManagerProvider) {
        this.scope = scope;
        this.accountApiProvider = accountApiProvider;
        this.logoutManagerProvider = logoutManagerProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new prompt, fetching the account API and then the LogoutManager.
        return new VerifyAccountPrompt(scope.activity, accountApiProvider.get(), logoutManagerProvider.get());
    }
}
