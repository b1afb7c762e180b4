/*
 * Provider that builds a new VerifyAccountPrompt for the scope's activity on each get call, from
 * an AccountApi and a LogoutManager resolved at call time. If the LogoutManager provider is
 * MeetingPresenterFactory, each prompt gets its own newly built LogoutManager.
 */
package app.di;

import app.login.LogoutManager;
import app.meeting2.AccountApi;
import app.util.VerifyAccountPrompt;

public final class ScreenServiceFactory implements javax.inject.Provider {
    public final ActivityScope scope;

    public final javax.inject.Provider<AccountApi> accountApiProvider;

    public final javax.inject.Provider<LogoutManager> logoutManagerProvider;

    public ScreenServiceFactory(ActivityScope scope, javax.inject.Provider<AccountApi> accountApiProvider,
            javax.inject.Provider<LogoutManager> logoutManagerProvider) {
        this.scope = scope;
        this.accountApiProvider = accountApiProvider;
        this.logoutManagerProvider = logoutManagerProvider;
    }

    @Override
    public Object get() {
        return new VerifyAccountPrompt(scope.activity, accountApiProvider.get(), logoutManagerProvider.get());
    }
}
