/*
 * Returns Capture.defaultSDCapture() on each get call. It throws NullPointerException if the
 * module is missing or that call yields null.
 */
package app;

import com.lanlevio.fbrapp.camera.Capture;

import java.util.Objects;

import javax.inject.Provider;

public final class CaptureFactory implements Provider {
    public final AppModule module;

    public CaptureFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(this.module);
        Capture defaultSDCapture = Capture.defaultSDCapture();
        Objects.requireNonNull(defaultSDCapture, "Cannot return null from a non-@Nullable @Provides method");
        return defaultSDCapture;
    }
}
