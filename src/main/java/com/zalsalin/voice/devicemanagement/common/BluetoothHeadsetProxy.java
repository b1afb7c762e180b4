/*
 * Shares one HEADSET profile proxy among observers and reports proxy changes to them. The first
 * addObserver asks the adapter for the proxy. The service listener then stores the proxy on
 * connect, or null on disconnect, and notifies observers, on the executor if one was given.
 * Removing the last observer closes the proxy and resets the request flag, so a later observer
 * starts a new request. Every method that touches the state holds the lock, but notifications run
 * outside it.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Holds the HEADSET profile proxy and reports it to observers: the proxy when the profile service
 * connects, null when it disconnects. The proxy is requested when the first observer is added and
 * closed when the last one is removed. A new observer gets the current proxy right away.
 */
public class BluetoothHeadsetProxy extends Observable<BluetoothHeadset> {
    private final Context mContext;
    private final Executor mExecutor;
    private final BluetoothAdapter mBluetoothAdapter;
    /**
     * Current proxy, or null before the service connects, after it disconnects, or after the proxy
     * is closed.
     */
    private BluetoothHeadset mBluetoothHeadset;
    /**
     * True while a proxy request is outstanding or granted. It holds getProfileProxy's result, so
     * a refused request leaves it false, and the next addObserver asks again.
     */
    private boolean mRequested;

    private final BluetoothProfile.ServiceListener mListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                onProxyChanged((BluetoothHeadset) proxy);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                onProxyChanged(null);
            }
        }
    };

    public BluetoothHeadsetProxy(@NonNull Context context) {
        this(context, null);
    }

    /**
     * @param executor where observers are notified; null notifies on the profile callback's thread
     */
    public BluetoothHeadsetProxy(@NonNull Context context, Executor executor) {
        mContext = Objects.requireNonNull(context);
        mExecutor = executor;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A device without Bluetooth gives a null adapter; observers are still recorded, but no
        // proxy is ever requested.
        mBluetoothAdapter = manager != null ? manager.getAdapter() : null;
    }

    @Override
    public synchronized void addObserver(@NonNull Object token, @NonNull Observer<BluetoothHeadset> observer) {
        super.addObserver(token, observer);
        if (mBluetoothAdapter == null) {
            return;
        }
        // Only the first add, or the first after a refused request, asks for the proxy; the
        // observer is then reached through the service callback.
        if (!mRequested) {
            mRequested = mBluetoothAdapter.getProfileProxy(mContext, mListener, BluetoothProfile.HEADSET);
        } else if (mBluetoothHeadset != null) {
            // A later observer gets the held proxy at once, on the caller's thread and under the
            // lock, not through the executor.
            observer.onEvent(mBluetoothHeadset);
        }
    }

    @Override
    public synchronized void removeObserver(@NonNull Object token) {
        super.removeObserver(token);
        // mRequested is only set when an adapter exists, so the adapter is non-null whenever this
        // close runs.
        if (!hasObservers() && mRequested) {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
            mBluetoothHeadset = null;
            mRequested = false;
        }
    }

    public synchronized BluetoothHeadset getBluetoothHeadset() {
        return mBluetoothHeadset;
    }

    private void onProxyChanged(BluetoothHeadset headset) {
        synchronized (this) {
            // A proxy that arrives after the last observer was removed is closed at once instead
            // of kept, since nobody asked for it anymore.
            if (headset != null && !mRequested) {
                mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, headset);
                return;
            }
            mBluetoothHeadset = headset;
        }
        // Observers are notified outside the lock, so their callbacks can call back into this
        // object without blocking other threads on it.
        if (mExecutor != null) {
            mExecutor.execute(() -> notifyOnEvent(headset));
        } else {
            notifyOnEvent(headset);
        }
    }
}
