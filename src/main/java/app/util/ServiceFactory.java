/*
 * Injection provider that builds a new BatteryStateMonitor on each get() call, using the Context
 * from the wrapped provider; no instance is cached.
 */
package app.util;

import android.content.Context;

import javax.inject.Provider;

public final class ServiceFactory implements Provider<BatteryStateMonitor> {
    public final Provider<Context> contextProvider;

    @Override
    public BatteryStateMonitor get() {
        return new BatteryStateMonitor(this.contextProvider.get());
    }

    public ServiceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
