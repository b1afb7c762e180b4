/*
 * A javax.inject Provider that builds a new IvrDirectoryCreator on every get call. It reads the
 * current preferences and context from its two providers each time and caches nothing. Because it
 * implements the raw Provider type, get returns Object.
 */
package app.util;

import android.content.Context;

import app.branding.UserPreferences;

import javax.inject.Provider;

public final class IvrDirectoryCreatorProvider implements Provider {
    public final javax.inject.Provider<UserPreferences> storeProvider;
    public final javax.inject.Provider<Context> contextProvider;

    public IvrDirectoryCreatorProvider(javax.inject.Provider<UserPreferences> storeProvider, javax.inject.Provider<Context> contextProvider) {
        this.storeProvider = storeProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new IvrDirectoryCreator(storeProvider.get(), contextProvider.get());
    }
}
