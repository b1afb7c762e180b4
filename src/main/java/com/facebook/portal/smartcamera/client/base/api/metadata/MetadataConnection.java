package com.facebook.portal.smartcamera.client.base.api.metadata;

import android.annotation.TargetApi;
import android.os.Build;

import com.facebook.portal.smartcamera.client.base.api.common.ModeSpec;
import com.facebook.portal.smartcamera.client.base.api.common.SmartCameraAccessException;
import com.facebook.portal.smartcamera.client.base.api.common.base.UncheckedAutoCloseable;
import com.facebook.portal.smartcamera.client.base.api.common.concurrent.AsyncResult;
import com.facebook.portal.smartcamera.client.base.api.common.concurrent.Subscription;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * A connection to the smart camera metadata API.
 *
 * <p>The connection will persist until the {@linkplain #close() connection is closed} or until a
 * fatal error occurs.
 *
 * <p>This API delivers information derived from a full-fov aspect ratio feed from the camera (which
 * is currently the only feed supported by the service); the full-fov may go through a pipeline of
 * digital transformations within the service in an effort of accommodating the needs of the app.
 * The pipeline may include cropping, scaling, smoothing, translating and others. It is the
 * responsibility of the caller to apply the same transformations to the local data as they wish to
 * be consistent with the smart camera processed data. The caller can get these transformation
 * parameters through the {@link com.facebook.portal.smartcamera.client.base.api.metadata.Topic.Frame} topics
 * that are included in the frame metadata.
 */
@TargetApi(Build.VERSION_CODES.M)
@ThreadSafe
public class MetadataConnection implements UncheckedAutoCloseable {
  /**
   * TargetApi(M) only silences lint for newer calls; it does not prevent use on older releases.
   */
  public MetadataConnection() {
    throw new RuntimeException("Stub!");
  }

  /**
   * Gets a metadata buffer for specified frame topics that contains a snapshot of data.
   *
   * <p>The buffer may not contain all requested topics.
   *
   * @param topics frame topics for which the metadata has been requested
   * @return metadata buffer with shapshot of topic data
   * @throws SmartCameraAccessException if an smart camera access error occurs
   */
  public MetadataBuffer getFrameMetadata(List<? extends Topic.Frame<?>> topics)
      throws SmartCameraAccessException {
    // The parameter type admits only Topic.Frame subtypes, so World topics cannot be requested
    // here. Check containsTopic before reading each topic from the returned buffer.
    throw new RuntimeException("Stub!");
  }

  /**
   * Gets the specification of the mode that the smart camera is in.
   *
   * <p>The smart camera starts up in the {@link ModeSpec.DefaultAuto} mode, however, and additional
   * service permission needs to be granted for the app through the Portal UI in order for the mode
   * to take effect.
   *
   * @return the latest value of the mode controlled by the smart camera
   * @throws SmartCameraAccessException if an smart camera access error occurs
   */
  @Nullable
  public ModeSpec getMode() throws SmartCameraAccessException {
    // The return is annotated Nullable, so callers must handle null as well as each ModeSpec
    // subclass.
    throw new RuntimeException("Stub!");
  }

  /**
   * Future to the close task of this connection. Setting a continuation to this future can be used,
   * for example, to perform clean-up on close.
   */
  public AsyncResult<Void> getCloseFuture() {
    throw new RuntimeException("Stub!");
  }

  /**
   * Closes this {@code MetadataConnection} together with deregistering any callbacks added to
   * {@code Subscription}s derived from the connection.
   */
  @Override
  public void close() {
    throw new RuntimeException("Stub!");
  }

  /**
   * Adds a subscriber for changes in frame-based topics.
   *
   * <p>This also registers immediate execution of the given callback inside the given executor
   * well, with the latest metadata at the time of the addition. The immediate execution will
   * <b>not</b> take place if the callback has already been previously registered through this
   * method.
   *
   * <p>The subscription will <b>not</b> persist across the closing and reopening of the connection.
   *
   * @param topics subscribed frame topics
   * @param intervalThresholdSeconds minimum time distance between delivered events
   * @return subscription for event callbacks and to be closed on disconnect
   * @throws SmartCameraAccessException if an error occurs while requesting the subscription
   */
  public Subscription<MetadataBuffer> subscribeFrameMetadata(
      List<? extends Topic.Frame<?>> topics, float intervalThresholdSeconds)
      throws SmartCameraAccessException {
    // The interval is a float in seconds. For example, 0.5 allows at most two deliveries per
    // second. The subscription belongs to this connection, so subscribe again on any new
    // connection.
    throw new RuntimeException("Stub!");
  }

  /**
   * Adds a subscriber for mode changes.
   *
   * <p>This also registers immediate execution of the given callback inside the given executor
   * well, with the latest mode value. The immediate execution will <b>not</b> take place if the
   * callback has already been previously registered through this subscription.
   *
   * <p>The subscription will <b>not</b> persist across the closing and reopening of the connection.
   *
   * @return subscription for event callbacks and to be closed on disconnect
   * @throws SmartCameraAccessException if an error occurs while requesting the subscription
   */
  public Subscription<ModeSpec> subscribeModeChanges() throws SmartCameraAccessException {
    // The same lifetime rule as for frame subscriptions applies: after the connection is reopened,
    // subscribe again.
    throw new RuntimeException("Stub!");
  }
}
