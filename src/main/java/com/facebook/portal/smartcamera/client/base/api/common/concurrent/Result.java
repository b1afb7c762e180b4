package com.facebook.portal.smartcamera.client.base.api.common.concurrent;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/** A container of either a successful result or an error that describes the lack thereof. */
@Immutable
public class Result<T> {
  /**
   * A successful result may hold a null value, so test isSuccessful() rather than checking whether
   * getValue() is null.
   */
  public static <T> Result<T> success(@Nullable T value) {
    throw new RuntimeException("Stub!");
  }

  public static <T> Result<T> failure(Throwable throwable) {
    throw new RuntimeException("Stub!");
  }

  public Result() {
    throw new RuntimeException("Stub!");
  }

  /** @return {@code true} if the result contains a successful value */
  public boolean isSuccessful() {
    throw new RuntimeException("Stub!");
  }

  /**
   * Returns a throwable field value of the result, or returns {@code null} iff the result was
   * successful.
   */
  public Throwable getThrowable() {
    throw new RuntimeException("Stub!");
  }

  /**
   * Returns a value field of the result, or throws a {@link NullPointerException} iff the result
   * was unsuccessful.
   */
  @Nullable
  public T getValue() {
    throw new RuntimeException("Stub!");
  }
}
