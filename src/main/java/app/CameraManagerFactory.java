package app;

import com.lanlevio.fbrapp.camera.Camera;
import com.lanlevio.fbrapp.camera.CameraCache;
import com.lanlevio.fbrapp.camera.Capture;
import com.pelrarex.Base.CameraManager;

import app.branding.UserPreferences;

import u.a.a;

/**
 * Builds a new CameraManager on every get call, so each caller gets its own instance unless the
 * caller caches it.
 */
public final class CameraManagerFactory implements a {
    public final a<Camera> cameraProvider;
    public final a<CameraCache> cameraCacheProvider;
    public final a<Capture> captureProvider;
    public final a<PollListener> controllerProvider;
    public final a<FiberVideoApi> schedulerProvider;
    public final a<UserPreferences> settingsProvider;
    public final a<s.b.m.c.a> telemetryProvider;

    public CameraManagerFactory(a<FiberVideoApi> schedulerProvider, a<Camera> cameraProvider, a<CameraCache> cameraCacheProvider, a<Capture> captureProvider, a<UserPreferences> settingsProvider, a<PollListener> controllerProvider, a<s.b.m.c.a> telemetryProvider) {
        this.schedulerProvider = schedulerProvider;
        this.cameraProvider = cameraProvider;
        this.cameraCacheProvider = cameraCacheProvider;
        this.captureProvider = captureProvider;
        this.settingsProvider = settingsProvider;
        this.controllerProvider = controllerProvider;
        this.telemetryProvider = telemetryProvider;
    }

    @Override
    public Object get() {
        // Arguments follow CameraManager's constructor order, which differs from this factory's
        // constructor order. Keep the two in step when either signature changes.
        return new CameraManager(this.schedulerProvider.get(), this.cameraProvider.get(), this.cameraCacheProvider.get(), this.captureProvider.get(), this.settingsProvider.get(), this.controllerProvider.get(), this.telemetryProvider.get());
    }
}
