/*
 * Builds a new AppPreferences on every get() from a Context and an ObjectMapper, each taken fresh
 * from its injected provider. No instance is cached, so each call yields a separate object.
 */
package app.injection.storage;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class LocalStorageFactory implements javax.inject.Provider {

    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<ObjectMapper> mapperProvider;

    public LocalStorageFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ObjectMapper> mapperProvider) {
        this.contextProvider = contextProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public Object get() {
        return new AppPreferences(contextProvider.get(), mapperProvider.get());
    }
}
