/*
 * Wires seven providers into a CameraManager, taking one value from each on every get call and
 * passing them straight to its constructor. Several field names do not match the types they hold:
 * schedulerProvider yields a FiberVideoApi, controllerProvider a DeviceOrientationManager, and
 * telemetryProvider a CompositeDisposable.
 */
package app;

import com.lanlevio.fbrapp.camera.Camera;
import com.lanlevio.fbrapp.camera.CameraCache;
import com.lanlevio.fbrapp.camera.Capture;
import com.pelrarex.Base.CameraManager;

import app.branding.UserPreferences;

import javax.inject.Provider;

public final class CameraManagerFactory implements Provider {
    public final Provider<Camera> cameraProvider;
    public final Provider<CameraCache> cameraCacheProvider;
    public final Provider<Capture> captureProvider;
    public final Provider<DeviceOrientationManager> controllerProvider;
    public final Provider<FiberVideoApi> schedulerProvider;
    public final Provider<UserPreferences> settingsProvider;
    public final Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> telemetryProvider;

    public CameraManagerFactory(Provider<FiberVideoApi> schedulerProvider, Provider<Camera> cameraProvider, Provider<CameraCache> cameraCacheProvider, Provider<Capture> captureProvider, Provider<UserPreferences> settingsProvider, Provider<DeviceOrientationManager> controllerProvider, Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> telemetryProvider) {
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
        // The provider calls run left to right, so FiberVideoApi is resolved first and the
        // CompositeDisposable last. Unlike the other factories, this one takes no AppModule and
        // performs no null check.
        return new CameraManager(this.schedulerProvider.get(), this.cameraProvider.get(), this.cameraCacheProvider.get(), this.captureProvider.get(), this.settingsProvider.get(), this.controllerProvider.get(), this.telemetryProvider.get());
    }
}
