/*
 * Keeps a queued Transaction together with the TaskCompletionSource for its result and an optional
 * CancellationToken. The shared type R ties the transaction's result to the task it completes, so
 * the three parts travel and are read back as one unit.
 */
package com.facebook.portal.client;

import androidx.annotation.Nullable;

import com.facebook.portal.tasks.CancellationToken;
import com.facebook.portal.tasks.TaskCompletionSource;

class TransactionHolder<R> {
    private final Transaction<R> mTransaction;
    private final TaskCompletionSource<R> mSource;
    @Nullable
    private final CancellationToken mToken;

    public TransactionHolder(TaskCompletionSource<R> source, Transaction<R> transaction, @Nullable CancellationToken token) {
        mTransaction = transaction;
        mSource = source;
        mToken = token;
    }

    public TaskCompletionSource<R> getTaskCompletionSource() {
        return mSource;
    }

    @Nullable
    public CancellationToken getToken() {
        return mToken;
    }

    public Transaction<R> getTransaction() {
        return mTransaction;
    }
}
