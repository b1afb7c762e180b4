package com.facebook.portal.smartcamera.client.base.api.common.base;

import android.annotation.TargetApi;
import android.os.Build;

/**
 * Like {@link AutoCloseable}, but without a checked exception in the signature and to-be-used with
 * things requiring a little more care into the way they handle resources.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public interface UncheckedAutoCloseable extends AutoCloseable {
  /**
   * Closes this resource alone.
   *
   * <p>This method should only be invoked once. There is no guarantee of what will happen if it is
   * invoked more than once.
   */
  @Override
  void close();
}
