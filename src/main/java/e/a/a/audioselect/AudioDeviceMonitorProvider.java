package e.a.a.audioselect;

import android.content.Context;

public final class AudioDeviceMonitorProvider implements u.a.a {
    public final u.a.a<Context> contextProvider;

    public AudioDeviceMonitorProvider(u.a.a<Context> internalContextProvider) {
        this.contextProvider = internalContextProvider;
    }

    /**
     * Each call builds a new monitor, and with it a new selector.
     */
    @Override
    public Object get() {
        return new AudioDeviceMonitor(this.contextProvider.get());
    }
}
