package app.data.impl;

import app.branding.UserPreferences;
import app.calendar.sync.TokenManager;

import javax.inject.Provider;

/**
 * Builds a new TokenManager on every get(), on the preferences the provider returns.
 */
public final class TokenManagerFactory implements Provider {
    public final Provider<UserPreferences> preferencesProvider;

    public TokenManagerFactory(Provider<UserPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        return new TokenManager(preferencesProvider.get());
    }
}
