/*
 * Wraps an observer so that each event is delivered through the given executor, as a Task carrying
 * the name, instead of on the thread that raised it.
 */
package com.zalsalin.voice.devicemanagement.common;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.utils.Task;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Hands each event to the wrapped observer on the given executor.
 */
public class AsyncObserver<T> implements Observer<T> {
    private final String mName;
    private final Observer<T> mObserver;
    private final Executor mExecutor;

    public AsyncObserver(@NonNull String name, @NonNull Observer<T> observer, @NonNull Executor executor) {
        mName = Objects.requireNonNull(name);
        mObserver = Objects.requireNonNull(observer);
        mExecutor = Objects.requireNonNull(executor);
    }

    @Override
    public void onEvent(T event) {
        // Returns at once. The event is captured by the lambda, and delivery order between events
        // depends on the executor; a single-thread executor keeps events in order.
        mExecutor.execute(Task.create(mName, () -> mObserver.onEvent(event)));
    }
}
