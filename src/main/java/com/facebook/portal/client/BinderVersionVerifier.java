package com.facebook.portal.client;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Tells whether a newly bound service speaks a version this client can use.
 */
public interface BinderVersionVerifier {
    boolean isCompatible(IBinder binder) throws RemoteException;
}
