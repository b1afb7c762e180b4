package com.facebook.portal.smartcamera.client.base.api.common.base;

import android.annotation.TargetApi;
import android.os.Build;

/**
 * A class needed by the stub generator to work around issues with generating stubs for annotation
 * classes.
 *
 * @hide
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public final class ForStubGenerationDoNotUse {
  public ForStubGenerationDoNotUse() {
    throw new RuntimeException("Stub!");
  }

  /**
   * AutoCloseable exists on Android only from KITKAT, which matches this class's TargetApi.
   */
  public AutoCloseable forAutoCloseable() {
    throw new RuntimeException("Stub!");
  }
}
