package com.facebook.portal.tasks;

import androidx.annotation.Nullable;

/** Turns the result of a task that succeeded into the next task. */
public interface SuccessContinuation<T, O> {
    Task<O> then(@Nullable T result);
}
