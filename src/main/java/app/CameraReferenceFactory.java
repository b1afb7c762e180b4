/*
 * Supplies the cache's default CameraReference. Each get call resolves a CameraCache and returns
 * whatever that cache currently reports as its default.
 */
package app;

import com.lanlevio.fbrapp.camera.CameraCache;
import com.lanlevio.fbrapp.camera.CameraReference;

import java.util.Objects;

import javax.inject.Provider;

public final class CameraReferenceFactory implements Provider {
    public final AppModule module;
    public final Provider<CameraCache> cacheProvider;

    public CameraReferenceFactory(AppModule module, Provider<CameraCache> cacheProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public Object get() {
        AppModule module = this.module;
        CameraCache cacheProvider = this.cacheProvider.get();
        Objects.requireNonNull(module);
        CameraReference defaultCamera = cacheProvider.getDefaultCamera();
        // If the cache has no default camera, this throws NullPointerException with this message,
        // so consumers never receive null.
        Objects.requireNonNull(defaultCamera, "Cannot return null from a non-@Nullable @Provides method");
        return defaultCamera;
    }
}
