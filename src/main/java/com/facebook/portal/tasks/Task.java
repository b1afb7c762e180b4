package com.facebook.portal.tasks;

import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/**
 * A reactive callback interface. Callbacks registered with
 * {@link #addOnSuccessListener(OnSuccessListener)} and the other overloads that take no
 * executor are invoked on the UI thread.
 */
public interface Task<T> {
    /**
     * Cancel listeners fire on cancellation and complete listeners on either success or failure.
     * Success and failure listeners fire only for their own outcome.
     */
    void addOnCancelListener(OnCanceledListener listener);
    void addOnCancelListener(Executor executor, OnCanceledListener listener);

    void addOnCompleteListener(OnCompleteListener<T> listener);
    void addOnCompleteListener(Executor executor, OnCompleteListener<T> listener);

    void addOnFailureListener(OnFailureListener listener);
    void addOnFailureListener(Executor executor, OnFailureListener listener);

    void addOnSuccessListener(OnSuccessListener<T> listener);
    void addOnSuccessListener(Executor executor, OnSuccessListener<T> listener);

    /**
     * In SettableTask, both getters throw IllegalStateException before completion. getResult()
     * rethrows a failure wrapped in RuntimeExecutionException.
     */
    @Nullable
    Exception getException();

    @Nullable
    T getResult();

    boolean isCanceled();

    boolean isComplete();

    boolean isSuccessful();

    <O> Task<O> onSuccessTask(SuccessContinuation<T, O> successContinuation);

    <O> Task<O> onSuccessTask(Executor executor, SuccessContinuation<T, O> successContinuation);
}
