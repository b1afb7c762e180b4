/*
 * Producer-side handle: owns a SettableTask, exposes it as a Task, and forwards setSuccess and
 * setFailure to it.
 */
package com.facebook.portal.tasks;

import androidx.annotation.Nullable;

public class TaskCompletionSource<T> {
    private final SettableTask<T> mTask = new SettableTask<>();

    public TaskCompletionSource() {
        this(null);
    }

    public TaskCompletionSource(@Nullable CancellationToken token) {
        if (token != null) {
            // Token cancellation cancels the task on the main thread; it has no effect once the
            // task has completed.
            token.onCanceledRequested(new OnTokenCanceledListener() {
                @Override
                public void onCanceled() {
                    mTask.cancel();
                }
            });
        }
    }


    public Task<T> getTask() {
        return mTask;
    }

    public void setFailure(Exception exception) {
        mTask.setFailure(exception);
    }

    public void setSuccess(@Nullable T result) {
        mTask.setSuccess(result);
    }
}
