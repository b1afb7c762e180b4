/*
 * Returns a brand-new Jackson ObjectMapper on every get() call, so no mapper is shared through
 * this provider.
 */
package app.injection;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class ObjectMapperProvider implements javax.inject.Provider {

    public final AppModule module;

    public ObjectMapperProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return new ObjectMapper();
    }
}
