package app.camera.control;

import app.ivr.IVRManager;

import u.a.a;

public final class ServiceFactory implements a {
    public final a<IVRManager> ivrManagerProvider;

    public ServiceFactory(a<IVRManager> ivrManagerProvider) {
        this.ivrManagerProvider = ivrManagerProvider;
    }

    /**
     * Builds a new RecordingPromptPlayer on every call, from the provider's current value.
     */
    @Override
    public Object get() {
        return new RecordingPromptPlayer(ivrManagerProvider.get());
    }
}
