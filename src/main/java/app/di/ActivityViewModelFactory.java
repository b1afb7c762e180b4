package app.di;

import app.branding.UserPreferences;
import app.event.ui.EventJoinLauncher;

public final class ActivityViewModelFactory implements u.a.a {
    public final ActivityScope scope;

    public final u.a.a<UserPreferences> userPreferencesProvider;

    public ActivityViewModelFactory(ActivityScope scope,
            u.a.a<UserPreferences> userPreferencesProvider) {
        this.scope = scope;
        this.userPreferencesProvider = userPreferencesProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new launcher with the current activity and freshly fetched
        // preferences.
        return new EventJoinLauncher(scope.activity, userPreferencesProvider.get());
    }
}
