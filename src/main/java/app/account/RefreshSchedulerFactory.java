/*
 * Supplies a new RefreshScheduler on every get call, using the context that the injected provider
 * returns at that moment.
 */
package app.account;

import android.content.Context;

public final class RefreshSchedulerFactory
  implements javax.inject.Provider {

    public final javax.inject.Provider<Context> contextProvider;

    public RefreshSchedulerFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }


    public Object get() {
        return new RefreshScheduler(contextProvider.get());
    }
}
