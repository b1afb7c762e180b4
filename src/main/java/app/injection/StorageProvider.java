/*
 * Supplies AppPreferences on each get() by delegating to the wrapped provider. A null result
 * throws NullPointerException with the message shown, and nothing is cached here.
 */
package app.injection;

import app.injection.storage.AppPreferences;

import java.util.Objects;

public final class StorageProvider implements javax.inject.Provider {

    public final AppModule module;
    public final javax.inject.Provider<AppPreferences> providerProvider;

    public StorageProvider(AppModule module, javax.inject.Provider<AppPreferences> providerProvider) {
        this.module = module;
        this.providerProvider = providerProvider;
    }

    @Override
    public Object get() {
        AppPreferences appPreferences = providerProvider.get();
        return Objects.requireNonNull(appPreferences,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
