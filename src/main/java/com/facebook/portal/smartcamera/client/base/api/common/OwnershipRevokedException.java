package com.facebook.portal.smartcamera.client.base.api.common;

/** An exception thrown if the connection ownership changed. */
public class OwnershipRevokedException extends SmartCameraAccessException {
  /**
   * Callers catching SmartCameraAccessException also receive this subtype, since it extends that
   * class.
   */
  public OwnershipRevokedException(String message) {
    throw new RuntimeException("Stub!");
  }
}
