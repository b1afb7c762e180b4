package com.facebook.portal.smartcamera.client.base.api.common.concurrent;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Representation of an asynchronous result of an operation (like in {@link
 * java.util.concurrent.Future} <b>without</b> the ability to block until a result is available or
 * manage future's cancellation. Unlike {@code Future}, this class allows to register arbitrary
 * callbacks for async completion.
 *
 * @param <T> type of the result
 */
@ThreadSafe
public interface AsyncResult<T> {
  /** @return {@code true} if the result of the associated operation has been delivered */
  boolean isDone();

  /**
   * Registers the given callback to be invoked inside the given executor when the result of the
   * associated operation has been delivered.
   *
   * <p>If the result has already been delivered by the time when the method is called, the callback
   * will be run immediately.
   */
  void addListener(ResultCallback<T> callback, Executor executor);
}
