package com.facebook.portal.client;

import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.facebook.portal.tasks.CancellationToken;
import com.facebook.portal.tasks.TaskCompletionSource;

/**
 * One unit of work run against the bound service; it completes {@code source} with its result.
 */
public interface Transaction<R> {
    void execute(IBinder binder, TaskCompletionSource<R> source, @Nullable CancellationToken token)
            throws RemoteException;
}
