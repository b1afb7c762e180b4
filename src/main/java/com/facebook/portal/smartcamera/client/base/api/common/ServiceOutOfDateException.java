package com.facebook.portal.smartcamera.client.base.api.common;

/**
 * An exception thrown when the smart camera function responsible for an operation is not supported
 * in the version of currently deployed smart camera service.
 */
public class ServiceOutOfDateException extends SmartCameraAccessException {
  /**
   * Callers catching SmartCameraAccessException also receive this subtype, since it extends that
   * class.
   */
  public ServiceOutOfDateException(String message) {
    throw new RuntimeException("Stub!");
  }
}
