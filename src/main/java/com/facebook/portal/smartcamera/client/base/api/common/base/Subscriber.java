package com.facebook.portal.smartcamera.client.base.api.common.base;

import javax.annotation.Nullable;

/** Interface for subscribers that react rapidly to updates in a value of type {@code T}. */
public interface Subscriber<T> {
  /**
   * Invoked when there is an update to the subscribed-to value.
   *
   * <p>Except for the first callback after a subsciber is added to a {@link Subscription}, the
   * value is guaranteed to never be the same as the value received in the last invocation of this
   * callback.
   *
   * @param value new value to react to
   */
  void onUpdate(@Nullable T value);
}
