package app.util;

import android.content.Context;

import u.a.a;

public final class ServiceFactory implements a<BatteryStateMonitor> {
    public final a<Context> contextProvider;

    @Override
    public BatteryStateMonitor get() {
        return new BatteryStateMonitor(this.contextProvider.get());
    }

    public ServiceFactory(a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
