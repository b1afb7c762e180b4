package com.facebook.portal.smartcamera.client.base.api.metadata;

import android.content.Context;

import com.facebook.portal.smartcamera.client.base.api.common.concurrent.AsyncResult;

import javax.annotation.concurrent.ThreadSafe;

/** A factory of {@link MetadataConnection}s to the smart camera metadata API. */
@ThreadSafe
public class SmartCameraMetadataConnectionFactory {
  public SmartCameraMetadataConnectionFactory(Context context) {
    throw new RuntimeException("Stub!");
  }

  /** @return future to a connection */
  public AsyncResult<MetadataConnection> connect() {
    // AsyncResult has no blocking get, so the connection arrives only through addListener.
    throw new RuntimeException("Stub!");
  }
}
