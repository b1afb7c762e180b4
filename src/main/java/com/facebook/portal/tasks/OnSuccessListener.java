package com.facebook.portal.tasks;

import androidx.annotation.Nullable;

/** Called with the result of a task that succeeded. */
public interface OnSuccessListener<T> {
    void onSuccess(@Nullable T result);
}
