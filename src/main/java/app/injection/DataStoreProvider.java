/*
 * Supplies SharedPrefsFeatureSettings on each get() by delegating to the wrapped provider and
 * checking the result. A null result makes get() throw NullPointerException with the message
 * shown, instead of passing null on.
 */
package app.injection;

import app.devsettings.SharedPrefsFeatureSettings;

import java.util.Objects;

public final class DataStoreProvider implements javax.inject.Provider {

    public final AppModule module;
    public final javax.inject.Provider<SharedPrefsFeatureSettings> providerProvider;

    public DataStoreProvider(AppModule module, javax.inject.Provider<SharedPrefsFeatureSettings> providerProvider) {
        this.module = module;
        this.providerProvider = providerProvider;
    }

    @Override
    public Object get() {
        SharedPrefsFeatureSettings sharedPrefsFeatureSettings = providerProvider.get();
        return Objects.requireNonNull(sharedPrefsFeatureSettings,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
