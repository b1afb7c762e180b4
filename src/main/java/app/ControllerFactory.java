package app;

import android.content.Context;

import javax.inject.Provider;

public final class ControllerFactory implements Provider {
    public final Provider<Context> contextProvider;

    public ControllerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Creates a new DeviceOrientationManager on every call; nothing is cached.
        return new DeviceOrientationManager(this.contextProvider.get());
    }
}
