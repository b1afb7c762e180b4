/*
 * Provider that builds a new PreviewUtils each time get() is called, taking a Capture, a
 * DeviceOrientationManager and a CompositeDisposable from its three providers.
 */
package app.util;

import com.lanlevio.fbrapp.camera.Capture;
import com.pelrarex.Base.util.PreviewUtils;

import app.DeviceOrientationManager;

import javax.inject.Provider;

public final class PreviewUtilsFactory implements Provider {
  public final Provider<Capture> captureProvider;

  public final Provider<DeviceOrientationManager> dataProvider;

  public final Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> schedulerProvider;

  public PreviewUtilsFactory(Provider<Capture> captureProvider,
      Provider<DeviceOrientationManager> dataProvider, Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> schedulerProvider) {
    this.captureProvider = captureProvider;
    this.dataProvider = dataProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Object get() {
    // Nothing is cached: each call asks every provider again and passes the values in the order
    // capture, orientation manager, disposable.
    return new PreviewUtils(captureProvider.get(), dataProvider.get(), schedulerProvider.get());
  }
}
