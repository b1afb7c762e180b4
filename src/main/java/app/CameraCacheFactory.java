/*
 * Builds a new CameraCache on each get call from a Context and a FiberManager, both taken from
 * injected javax.inject providers.
 */
package app;

import android.content.Context;

import com.lanlevio.fbrapp.camera.CameraCache;
import com.lanlevio.fiberapi.FiberManager;

import java.util.Objects;

import javax.inject.Provider;

public final class CameraCacheFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<FiberManager> fiberManagerProvider;

    public CameraCacheFactory(AppModule module, Provider<Context> contextProvider, Provider<FiberManager> fiberManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.fiberManagerProvider = fiberManagerProvider;
    }

    @Override
    public Object get() {
        AppModule module = this.module;
        Context context = this.contextProvider.get();
        FiberManager fiberManager = this.fiberManagerProvider.get();
        // A null module throws NullPointerException here, but only after both providers have been
        // queried, so any work they do still happens first.
        Objects.requireNonNull(module);
        return new CameraCache(context, fiberManager);
    }
}
