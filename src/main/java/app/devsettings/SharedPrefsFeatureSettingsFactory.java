package app.devsettings;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Each get() creates a new SharedPrefsFeatureSettings, so the constructor's rebuild of the stored
 * flag map runs again on every call.
 */
public final class SharedPrefsFeatureSettingsFactory implements u.a.a {
    public final u.a.a<Context> contextProvider;

    public final u.a.a<ObjectMapper> mapperProvider;

    public SharedPrefsFeatureSettingsFactory(u.a.a<Context> contextProvider,
            u.a.a<ObjectMapper> mapperProvider) {
        this.contextProvider = contextProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public Object get() {
        return new SharedPrefsFeatureSettings(contextProvider.get(), mapperProvider.get());
    }
}
