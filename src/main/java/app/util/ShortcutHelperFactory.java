/*
 * Provider that builds a new ShortcutHelper on each get call. It takes the Context from the
 * injected provider at that moment, not at construction.
 */
package app.util;

import android.content.Context;

import javax.inject.Provider;

public final class ShortcutHelperFactory implements Provider<ShortcutHelper> {
    public final Provider<Context> contextProvider;

    public ShortcutHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ShortcutHelper get() {
        return new ShortcutHelper(contextProvider.get());
    }
}
