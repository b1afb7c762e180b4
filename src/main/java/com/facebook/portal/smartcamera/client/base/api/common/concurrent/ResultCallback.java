package com.facebook.portal.smartcamera.client.base.api.common.concurrent;

/**
 * Callback to be invoked for an asynchronous operation that returns a value or an error.
 *
 * @param <T> type of the value returned by the associated operation
 */
public interface ResultCallback<T> {
  /** Invoked when an operation has completed. */
  void onResult(Result<T> result);
}
