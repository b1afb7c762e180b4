/*
 * Injection provider that builds a new AudioDeviceMonitor on each get() call from the Context its
 * provider supplies.
 */
package e.a.a.audioselect;

import android.content.Context;

public final class AudioDeviceMonitorProvider implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;

    public AudioDeviceMonitorProvider(javax.inject.Provider<Context> internalContextProvider) {
        this.contextProvider = internalContextProvider;
    }

    @Override
    public Object get() {
        return new AudioDeviceMonitor(this.contextProvider.get());
    }
}
