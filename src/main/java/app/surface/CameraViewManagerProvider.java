/*
 * Injection provider that builds a new SurfaceBinder on every get() call, using the FiberVideoApi
 * that controllerProvider supplies at that moment.
 */
package app.surface;

import app.FiberVideoApi;

//Provider class that creates the surface binder
public final class CameraViewManagerProvider implements javax.inject.Provider {
    public final javax.inject.Provider<FiberVideoApi> controllerProvider;

    public CameraViewManagerProvider(javax.inject.Provider<FiberVideoApi> controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    @Override
    public Object get() {
        SurfaceBinder surfaceHolder = new SurfaceBinder(controllerProvider.get());
        return surfaceHolder;
    }

}
