/*
 * A javax.inject Provider that builds a new SharedPrefsFeatureSettings on each get call. It takes
 * the Context and ObjectMapper from their own providers at that moment, so every call reruns the
 * constructor's read, filter and write pass over the stored feature map.
 */
package app.devsettings;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class SharedPrefsFeatureSettingsFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;

    public final javax.inject.Provider<ObjectMapper> mapperProvider;

    public SharedPrefsFeatureSettingsFactory(javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<ObjectMapper> mapperProvider) {
        this.contextProvider = contextProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public Object get() {
        return new SharedPrefsFeatureSettings(contextProvider.get(), mapperProvider.get());
    }
}
