/*
 * Holds a one-shot outcome that settles at most once, as success, failure or cancellation, through
 * setSuccess, setFailure or cancel. Listeners registered before that point are stored per kind,
 * each paired with its executor. The settling call copies the relevant lists to locals under this
 * object's lock, clears all four lists, and then hands each listener to its own executor outside
 * the lock. Listeners added after settling are dispatched at once if they match the outcome and
 * are dropped otherwise. onSuccessTask chains work by returning a new SettableTask that mirrors
 * the outcome of the task produced by the continuation.
 */
package com.facebook.portal.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/**
 * Simple implementation of Task<T> that can be set successful or failed after it's been created.
 */
public class SettableTask<T> implements Task<T> {
    /**
     * Default executor for the overloads that take none; it posts to the main looper.
     */
    private final Executor mUiExecutor = new UIExecutor();

    @GuardedBy("this")
    private boolean mIsComplete;
    @GuardedBy("this")
    private boolean mIsSuccessful;
    @GuardedBy("this")
    private boolean mIsCanceled;

    @Nullable
    @GuardedBy("this")
    private T mResult;

    @Nullable
    @GuardedBy("this")
    private Exception mException;

    @Nullable
    @GuardedBy("this")
    private TaskListeners<OnSuccessListener<T>> mSuccessListeners;

    @Nullable
    @GuardedBy("this")
    private TaskListeners<OnFailureListener> mFailureListeners;

    @Nullable
    @GuardedBy("this")
    private TaskListeners<OnCompleteListener<T>> mCompleteListeners;

    @Nullable
    @GuardedBy("this")
    private TaskListeners<OnCanceledListener> mCancelListeners;


    /**
     * Batch dispatch helpers: each one walks a list copied out by a state change and hands every
     * listener to its own executor; a null list means nobody registered for that kind.
     */
    private void onCanceled(@Nullable TaskListeners<OnCanceledListener> listeners) {
        if (listeners == null) {
            return;
        }
        listeners.iterate(new TaskListeners.Apply<OnCanceledListener>() {
            @Override
            public void apply(Executor executor, OnCanceledListener listener) {
                onCanceled(executor, listener);
            }
        });
    }

    private void onComplete(@Nullable TaskListeners<OnCompleteListener<T>> listeners) {
        if (listeners == null) {
            return;
        }
        listeners.iterate(new TaskListeners.Apply<OnCompleteListener<T>>() {
            @Override
            public void apply(Executor executor, OnCompleteListener<T> listener) {
                onComplete(executor, listener);
            }
        });
    }

    private void onFailure(@Nullable TaskListeners<OnFailureListener> listeners, final Exception e) {
        if (listeners == null) {
            return;
        }
        listeners.iterate(new TaskListeners.Apply<OnFailureListener>() {
            @Override
            public void apply(Executor executor, OnFailureListener listener) {
                onFailure(executor, listener, e);
            }
        });
    }

    private void onSuccess(@Nullable TaskListeners<OnSuccessListener<T>> listeners, @Nullable final T result) {
        if (listeners == null) {
            return;
        }
        listeners.iterate(new TaskListeners.Apply<OnSuccessListener<T>>() {
            @Override
            public void apply(Executor executor, OnSuccessListener<T> listener) {
                onSuccess(executor, listener, result);
            }
        });
    }

    @Override
    public void addOnCancelListener(Executor executor, OnCanceledListener listener) {
        if (executor == null) {
            throw new NullPointerException("Executor cannot be null");
        }
        if (listener == null) {
            throw new NullPointerException("Listener cannot be null");
        }
        boolean needsCall;
        synchronized (this) {
            needsCall = mIsCanceled;
            // The listener is stored only while the task is neither canceled nor complete; once
            // the task is complete it is dropped, because cancel() is then a no-op.
            if (!needsCall && !mIsComplete) {
                if (mCancelListeners == null) {
                    mCancelListeners = new TaskListeners<>();
                }
                mCancelListeners.add(executor, listener);
            }
        }
        // Dispatch happens after leaving the block, as in the state-change methods, so an executor
        // that runs inline does not execute the listener while it holds this monitor.
        if (needsCall) {
            onCanceled(executor, listener);
        }
    }

    @Override
    public void addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        if (executor == null) {
            throw new NullPointerException("Executor cannot be null");
        }
        if (listener == null) {
            throw new NullPointerException("Listener cannot be null");
        }
        boolean needsCall;
        synchronized (this) {
            needsCall = mIsComplete;
            // Complete and canceled exclude each other, so a complete listener added after
            // cancel() is dropped and never called.
            if (!needsCall && !mIsCanceled) {
                if (mCompleteListeners == null) {
                    mCompleteListeners = new TaskListeners<>();
                }
                mCompleteListeners.add(executor, listener);
            }
        }
        if (needsCall) {
            onComplete(executor, listener);
        }
    }

    @Override
    public void addOnFailureListener(Executor executor, OnFailureListener listener) {
        if (executor == null) {
            throw new NullPointerException("Executor cannot be null");
        }
        if (listener == null) {
            throw new NullPointerException("Listener cannot be null");
        }
        boolean needsCall;
        synchronized (this) {
            // Fires immediately only on a settled failure; the !mIsComplete check below also drops
            // the listener when the task has already succeeded.
            needsCall = mIsComplete && !mIsSuccessful;
            if (!needsCall && !mIsCanceled && !mIsComplete) {
                if (mFailureListeners == null) {
                    mFailureListeners = new TaskListeners<>();
                }
                mFailureListeners.add(executor, listener);
            }
        }
        if (needsCall) {
            // getException() is read outside the lock and will not throw, because needsCall
            // implies mIsComplete and nothing ever resets it.
            onFailure(executor, listener, getException());
        }
    }

    @Override
    public void addOnSuccessListener(Executor executor, OnSuccessListener<T> listener) {
        if (executor == null) {
            throw new NullPointerException("Executor cannot be null");
        }
        if (listener == null) {
            throw new NullPointerException("Listener cannot be null");
        }
        boolean needsCall;
        synchronized (this) {
            // mIsSuccessful is only ever set together with mIsComplete, so it alone decides
            // whether to call immediately.
            needsCall = mIsSuccessful;
            if (!needsCall && !mIsCanceled && !mIsComplete) {
                if (mSuccessListeners == null) {
                    mSuccessListeners = new TaskListeners<>();
                }
                mSuccessListeners.add(executor, listener);
            }
        }
        if (needsCall) {
            // getResult() takes the lock again and will not throw, because a successful task keeps
            // that state.
            onSuccess(executor, listener, getResult());
        }
    }

    @Override
    public <O> Task<O> onSuccessTask(SuccessContinuation<T, O> continuation) {
        return onSuccessTask(mUiExecutor, continuation);
    }
    private void onCanceled(final Executor executor, final OnCanceledListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onCanceled();
            }
        });
    }

    private void onComplete(final Executor executor, final OnCompleteListener<T> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(SettableTask.this);
            }
        });
    }
    private void onFailure(final Executor executor, final OnFailureListener listener, final Exception e) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(e);
            }
        });
    }

    private void onSuccess(final Executor executor, final OnSuccessListener<T> listener, @Nullable final T result) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    @Override
    public <O> Task<O> onSuccessTask(Executor executor, SuccessContinuation<T, O> successContinuation) {
        // The returned task starts pending and settles only after this task completes; on success
        // it also waits for the continuation's task.
        final SettableTask<O> resultTask = new SettableTask<>();
        addOnCompleteListener(executor, new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> task) {
                // A failure passes the same exception on without running the continuation.
                if (!task.isSuccessful()) {
                    resultTask.setFailure(task.getException());
                    return;
                }
                // The continuation runs on the given executor, and the Task it returns drives
                // resultTask through linkTasks.
                linkTasks(successContinuation.then(task.getResult()), resultTask);
            }
        });
        // Cancelling this task cancels resultTask; both listeners are registered, but at most one
        // can fire because complete and canceled exclude each other.
        addOnCancelListener(executor, new OnCanceledListener() {
            @Override
            public void onCanceled() {
                resultTask.cancel();
            }
        });
        return resultTask;
    }

    /**
     * These wrappers are synchronized and re-enter the lock in the executor overloads. An
     * immediate dispatch therefore happens while the monitor is held, but mUiExecutor only posts,
     * so the listener itself runs later.
     */
    @Override
    public synchronized void addOnCancelListener(OnCanceledListener listener) {
        addOnCancelListener(mUiExecutor, listener);
    }

    @Override
    public synchronized void addOnCompleteListener(OnCompleteListener<T> listener) {
        addOnCompleteListener(mUiExecutor, listener);
    }

    @Override
    public synchronized void addOnFailureListener(OnFailureListener listener) {
        addOnFailureListener(mUiExecutor, listener);
    }

    @Override
    public synchronized void addOnSuccessListener(OnSuccessListener<T> listener) {
        addOnSuccessListener(mUiExecutor, listener);
    }

    /**
     * Drops all four lists once the task settles, so stored listeners are no longer reachable from
     * this task; each caller first copies out the lists it will dispatch.
     */
    private synchronized void flushAllListeners() {
        mSuccessListeners = null;
        mFailureListeners = null;
        mCompleteListeners = null;
        mCancelListeners = null;
    }

    /**
     * If the first task succeeds OR fails, it will set the state of the destination task.
     * If the first task is cancelled, the destination task will be cancelled as well.
     */
    private static <O> void linkTasks(Task<O> task, final SettableTask<O> destinationTask) {
        // Uses the overloads without an executor, so for a SettableTask the copy into
        // destinationTask happens on the main thread.
        task.addOnCompleteListener(new OnCompleteListener<O>() {
            @Override
            public void onComplete(Task<O> task) {
                if (task.isSuccessful()) {
                    destinationTask.setSuccess(task.getResult());
                }
                else {
                    destinationTask.setFailure(task.getException());
                }
            }
        });
        task.addOnCancelListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {
                destinationTask.cancel();
            }
        });
    }
    public void cancel() {
        TaskListeners<OnCanceledListener> listeners;
        synchronized (this) {
            // Cancelling after completion is ignored, so a settled result or failure is never
            // overwritten.
            if (mIsComplete) {
                return;
            }
            // Repeated cancels pass the check above; the second one finds the lists already
            // flushed and notifies nobody.
            mIsCanceled = true;
            listeners = mCancelListeners;
            flushAllListeners();
        }
        // Listeners are invoked outside of the lock.
        onCanceled(listeners);
    }

    @Override
    @Nullable
    public synchronized Exception getException() {
        // Null for a successful task, since only setFailure assigns mException.
        if (!mIsComplete) {
            throw new IllegalStateException("You cannot get the exception on an un-complete task.");
        }
        return mException;
    }

    @Override
    @Nullable
    public synchronized T getResult() {
        if (!mIsComplete) {
            throw new IllegalStateException("You cannot get the result on an un-complete task.");
        }

        // A failure surfaces as an unchecked exception wrapping the stored cause.
        if (!mIsSuccessful) {
            throw new RuntimeExecutionException(mException);
        }

        return mResult;
    }

    @Override
    public synchronized boolean isCanceled() {
        return mIsCanceled;
    }

    @Override
    public synchronized boolean isComplete() {
        return mIsComplete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return mIsSuccessful;
    }

    public void setFailure(Exception exception) {
        TaskListeners<OnFailureListener> failListeners;
        TaskListeners<OnCompleteListener<T>> completeListeners;
        synchronized (this) {
            // Completing twice throws, while completing after cancel() returns quietly, so a
            // producer that races cancel() does not throw.
            if (mIsComplete) {
                throw new IllegalStateException("Task is already complete");
            }
            if (mIsCanceled) {
                return;
            }
            mException = exception;
            mIsSuccessful = false;
            mIsComplete = true;

            failListeners = mFailureListeners;
            completeListeners = mCompleteListeners;
            flushAllListeners();
        }

        // Listeners are invoked outside of the lock.
        onFailure(failListeners, exception);
        // Failure listeners are queued before complete listeners; on a FIFO executor such as
        // mUiExecutor they run in that order.
        onComplete(completeListeners);
    }

    public void setSuccess(@Nullable T result) {
        TaskListeners<OnSuccessListener<T>> successListeners;
        TaskListeners<OnCompleteListener<T>> completeListeners;
        synchronized(this) {
            if (mIsComplete) {
                throw new IllegalStateException("Task is already complete");
            }
            if (mIsCanceled) {
                return;
            }

            // A null result is accepted and still counts as success.
            mResult = result;
            mIsSuccessful = true;
            mIsComplete = true;


            successListeners = mSuccessListeners;
            completeListeners = mCompleteListeners;
            flushAllListeners();
        }
        // Listeners are invoked outside of the lock.
        onSuccess(successListeners, result);
        onComplete(completeListeners);
    }

    /**
     * Handler.post always queues the runnable, so execution is deferred even when execute is
     * called on the main thread.
     */
    public static class UIExecutor implements Executor {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * Private constructor: only code inside SettableTask can create one.
         */
        private UIExecutor() {

        }
        @Override
        public void execute(Runnable r) {
            mHandler.post(r);
        }
    }
}
