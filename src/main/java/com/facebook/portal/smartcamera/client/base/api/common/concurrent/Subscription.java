package com.facebook.portal.smartcamera.client.base.api.common.concurrent;

import android.annotation.TargetApi;
import android.os.Build;

import com.facebook.portal.smartcamera.client.base.api.common.base.Subscriber;
import com.facebook.portal.smartcamera.client.base.api.common.base.UncheckedAutoCloseable;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Container for callbacks that can be registered and deregistered for execution during value update
 * events and that persist in-between them.
 *
 * <p>This class also provides access to the "current" value used in the sending of updates.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
@ThreadSafe
public class Subscription<T> implements UncheckedAutoCloseable {
  /**
   * As an UncheckedAutoCloseable, this class fits try-with-resources without catching a checked
   * exception. Its close() should run only once.
   */
  public Subscription() {
    throw new RuntimeException("Stub!");
  }

  /**
   * Adds a subscriber to receive updates.
   *
   * <p>This also registers immediate execution of the given callback inside the given executor. As
   * this continuation is meant to "catch up" the subscriber with changes since the last invocation
   * of {@link Subscriber#onUpdate(Object)}, the value represented by the reference returned from
   * this call will be passed to the callback as input.
   *
   * @return reference to the current value of the subsciption
   */
  @Nullable
  public T addSubscriber(Subscriber<T> subscriber, Executor executor) {
    throw new RuntimeException("Stub!");
  }

  /**
   * Same as {@link #addSubscriber(Subscriber, Executor)}, only has an additional parameter that
   * makes it automatically deregister the subscriber after it receives the first signal.
   */
  @Nullable
  public T addSubscriber(Subscriber<T> subscriber, Executor executor, boolean once) {
    throw new RuntimeException("Stub!");
  }

  /**
   * Same as {@link #addSubscriber(Subscriber, Executor)}, but executes the given callback directly
   * in the thread calling {@link Subscriber#onUpdate(Object)} or the calling thread instead of a
   * supplied executor.
   */
  @Nullable
  public T addSubscriber(Subscriber<T> subscriber) {
    throw new RuntimeException("Stub!");
  }

  /** Removes a subscriber of future updates. Only the exact same instance will be removed. */
  public void removeSubscriber(Subscriber<T> subscriber) {
    // Keep the exact reference passed to addSubscriber. An equal but distinct object will not be
    // removed.
    throw new RuntimeException("Stub!");
  }

  /** @return reference to the latest value of the subscription */
  @Nullable
  public T getLatestValue() {
    // The result is annotated Nullable, so callers must handle null.
    throw new RuntimeException("Stub!");
  }

  @Override
  public void close() {
    throw new RuntimeException("Stub!");
  }
}
