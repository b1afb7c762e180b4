package app;

import android.content.Context;

import com.lanlevio.fbrapp.camera.CameraCache;
import com.lanlevio.fiberapi.FiberManager;

import java.util.Objects;

import u.a.a;

public final class CameraCacheFactory implements a {
    public final AppModule module;
    public final a<Context> contextProvider;
    public final a<FiberManager> fiberManagerProvider;

    public CameraCacheFactory(AppModule module, a<Context> contextProvider, a<FiberManager> fiberManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.fiberManagerProvider = fiberManagerProvider;
    }

    @Override
    public Object get() {
        AppModule module = this.module;
        Context context = this.contextProvider.get();
        FiberManager fiberManager = this.fiberManagerProvider.get();
        // The module is not used to build the cache. The check only makes a missing module fail
        // with NullPointerException, and it runs after both providers have already been resolved.
        Objects.requireNonNull(module);
        return new CameraCache(context, fiberManager);
    }
}
