package app.util;

import android.content.Context;

import app.branding.UserPreferences;

import u.a.a;

/**
 * Builds a new IvrDirectoryCreator on every get, taking both dependencies from their providers at
 * that moment.
 */
public final class IvrDirectoryCreatorProvider implements a {
    public final u.a.a<UserPreferences> storeProvider;
    public final u.a.a<Context> contextProvider;

    public IvrDirectoryCreatorProvider(u.a.a<UserPreferences> storeProvider, u.a.a<Context> contextProvider) {
        this.storeProvider = storeProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new IvrDirectoryCreator(storeProvider.get(), contextProvider.get());
    }
}
