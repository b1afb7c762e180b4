/*
 * Provider that creates a new EventJoinLauncher on each get call. It combines the scope's activity
 * with a UserPreferences obtained from its provider at call time.
 */
package app.di;

import app.branding.UserPreferences;
import app.event.ui.EventJoinLauncher;

public final class ActivityViewModelFactory implements javax.inject.Provider {
    public final ActivityScope scope;

    public final javax.inject.Provider<UserPreferences> userPreferencesProvider;

    public ActivityViewModelFactory(ActivityScope scope,
            javax.inject.Provider<UserPreferences> userPreferencesProvider) {
        this.scope = scope;
        this.userPreferencesProvider = userPreferencesProvider;
    }

    @Override
    public Object get() {
        return new EventJoinLauncher(scope.activity, userPreferencesProvider.get());
    }
}
