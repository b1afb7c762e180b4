/*
 * Checked base exception that the connection-closed, ownership-revoked and service-out-of-date
 * exceptions extend; each of its four constructors throws a RuntimeException, so constructing it
 * always fails.
 */
package com.facebook.portal.smartcamera.client.base.api.common;

/** A base class for exceptions thrown for smart camera operations. */
public class SmartCameraAccessException extends Exception {
  public SmartCameraAccessException() {
    super();
    throw new RuntimeException("Stub!");
  }

  public SmartCameraAccessException(String message) {
    throw new RuntimeException("Stub!");
  }

  public SmartCameraAccessException(String message, Throwable cause) {
    throw new RuntimeException("Stub!");
  }

  public SmartCameraAccessException(Throwable cause) {
    throw new RuntimeException("Stub!");
  }
}
