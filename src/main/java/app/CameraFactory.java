/*
 * Assembles a new Camera on each get call from three provider-supplied values: a Context, a
 * Capture and a CameraReference. No instance is kept between calls.
 */
package app;

import android.content.Context;

import com.lanlevio.fbrapp.camera.Camera;
import com.lanlevio.fbrapp.camera.CameraReference;
import com.lanlevio.fbrapp.camera.Capture;

import java.util.Objects;

import javax.inject.Provider;

public final class CameraFactory implements Provider {
    public final AppModule module;
    public final Provider<Context> contextProvider;
    public final Provider<Capture> captureProvider;
    public final Provider<CameraReference> referenceProvider;

    public CameraFactory(AppModule module, Provider<Context> contextProvider, Provider<Capture> captureProvider, Provider<CameraReference> referenceProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.captureProvider = captureProvider;
        this.referenceProvider = referenceProvider;
    }

    @Override
    public Object get() {
        AppModule module = this.module;
        Context context = this.contextProvider.get();
        Capture capture = this.captureProvider.get();
        CameraReference cameraReference = this.referenceProvider.get();
        // A null module fails here with NullPointerException, but only after all three providers
        // have been asked for their values, so their side effects still run.
        Objects.requireNonNull(module);
        return new Camera(context, capture, cameraReference);
    }
}
