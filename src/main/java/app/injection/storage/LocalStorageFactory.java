package app.injection.storage;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class LocalStorageFactory implements u.a.a {

    public final u.a.a<Context> contextProvider;
    public final u.a.a<ObjectMapper> mapperProvider;

    public LocalStorageFactory(u.a.a<Context> contextProvider, u.a.a<ObjectMapper> mapperProvider) {
        this.contextProvider = contextProvider;
        this.mapperProvider = mapperProvider;
    }

    /**
     * Builds a new AppPreferences on every call and asks both providers for a fresh Context and
     * ObjectMapper each time.
     */
    @Override
    public Object get() {
        return new AppPreferences(contextProvider.get(), mapperProvider.get());
    }
}
