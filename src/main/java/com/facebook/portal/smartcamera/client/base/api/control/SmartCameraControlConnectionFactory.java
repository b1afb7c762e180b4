package com.facebook.portal.smartcamera.client.base.api.control;

import android.content.Context;

import com.facebook.portal.smartcamera.client.base.api.common.concurrent.AsyncResult;

import javax.annotation.concurrent.ThreadSafe;

/** A factory of connections to the smart camera control API. */
@ThreadSafe
public class SmartCameraControlConnectionFactory {
  public SmartCameraControlConnectionFactory(Context context) {
    throw new RuntimeException("Stub!");
  }

  /** @return future to a connection */
  public AsyncResult<ControlConnection> connect() {
    // AsyncResult has no blocking get, so the connection arrives only through addListener.
    throw new RuntimeException("Stub!");
  }
}
