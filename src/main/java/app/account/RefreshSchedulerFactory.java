package app.account;

import android.content.Context;

public final class RefreshSchedulerFactory
  implements u.a.a {

    public final u.a.a<Context> contextProvider;

    public RefreshSchedulerFactory(u.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }


    /**
     * Each call builds a new RefreshScheduler; nothing is cached.
     */
    public Object get() {
        return new RefreshScheduler(contextProvider.get());
    }
}
