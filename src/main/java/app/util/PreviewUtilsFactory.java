package app.util;

import com.lanlevio.fbrapp.camera.Capture;
import com.pelrarex.Base.util.PreviewUtils;

import app.DeviceOrientationManager;

import u.a.a;

public final class PreviewUtilsFactory implements a {
  public final a<Capture> captureProvider;

  public final a<DeviceOrientationManager> dataProvider;

  public final a<s.b.m.c.a> schedulerProvider;

  public PreviewUtilsFactory(a<Capture> captureProvider,
      a<DeviceOrientationManager> dataProvider, a<s.b.m.c.a> schedulerProvider) {
    this.captureProvider = captureProvider;
    this.dataProvider = dataProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Each call asks all three providers again and builds a new PreviewUtils. Nothing is cached.
   */
  @Override
  public Object get() {
    return new PreviewUtils(captureProvider.get(), dataProvider.get(), schedulerProvider.get());
  }
}
