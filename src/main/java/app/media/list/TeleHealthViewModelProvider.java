/*
 * Builds a new TeleHealthViewModel on every get call, passing it the DamTokenManager that the
 * injected provider returns at that moment.
 */
package app.media.list;

import app.dam.DamTokenManager;

public final class TeleHealthViewModelProvider implements javax.inject.Provider {
    public final javax.inject.Provider<DamTokenManager> damTokenManagerProvider;

    public TeleHealthViewModelProvider(javax.inject.Provider<DamTokenManager> damTokenManagerProvider) {
        this.damTokenManagerProvider = damTokenManagerProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        return new TeleHealthViewModel(this.damTokenManagerProvider.get());
    }
}
