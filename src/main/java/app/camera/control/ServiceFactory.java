/*
 * javax.inject Provider that builds a new RecordingPromptPlayer on every get call, each time
 * asking the wrapped provider for an IVRManager.
 */
package app.camera.control;

import app.ivr.IVRManager;

import javax.inject.Provider;

public final class ServiceFactory implements Provider {
    public final Provider<IVRManager> ivrManagerProvider;

    public ServiceFactory(Provider<IVRManager> ivrManagerProvider) {
        this.ivrManagerProvider = ivrManagerProvider;
    }

    @Override
    public Object get() {
        return new RecordingPromptPlayer(ivrManagerProvider.get());
    }
}
