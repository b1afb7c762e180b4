/*
 * Wraps a Runnable with a name: run() calls it and, if it throws an Exception, logs a warning
 * naming the task instead of letting it propagate; an Error still escapes. The constructor and
 * create() both reject a null name or Runnable.
 */
package com.zalsalin.voice.devicemanagement.utils;

import android.util.Log;

import java.util.Objects;

/**
 * Wrapper of a Runnable that is aware about
 * the name of Runnable and handles exceptions.
 */
public class Task implements Runnable {
    private static final String TAG = "Task";
    public final String mName;
    public final Runnable mRunnable;

    public Task(final String name, final Runnable runnable) {
        // Fails fast with NullPointerException at construction rather than later inside run().
        mName = Objects.requireNonNull(name);
        mRunnable = Objects.requireNonNull(runnable);
    }

    public static Task create(final String name, final Runnable runnable) {
        return new Task(name, runnable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        try {
            mRunnable.run();
        } catch (final Exception e) {
            Log.w(TAG, new StringBuilder("Task '").append(mName).append("' caught an exception.").toString(), e);
        }
    }
}
