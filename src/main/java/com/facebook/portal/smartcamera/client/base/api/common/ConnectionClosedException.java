package com.facebook.portal.smartcamera.client.base.api.common;

/** An exception thrown because the smart camera connection needs to be reestablished. */
public class ConnectionClosedException extends SmartCameraAccessException {
  /**
   * Callers catching SmartCameraAccessException also receive this subtype, since it extends that
   * class.
   */
  public ConnectionClosedException(String message) {
    throw new RuntimeException("Stub!");
  }
}
