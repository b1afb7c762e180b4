/*
 * Adds observation of headset connection-state broadcasts (ACTION_CONNECTION_STATE_CHANGED) to the
 * Bluetooth helper. Each event is parsed by the base's connection adapter, which caches it in
 * mHeadsetConnectionState for dump and then forwards it on the caller's executor. dump and
 * stopObserve delegate to the base, with stopObserve rejecting a null owner first.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.bluetooth.BluetoothHeadset;
import android.content.Context;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.NLog;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class OsBluetoothHelperPreApi23 extends  OsBluetoothHelperBase {
    private static final String TAG = "OsBluetoothHelperPreApi23";

    public OsBluetoothHelperPreApi23(@NonNull Context context, @NonNull ExecutorService executor, @NonNull NLog log) {
        super(context, executor, log);
        mLog.i(TAG, "Creating Bluetooth Helper");
    }

    @Override
    public String dump(String indent, String tab) {
        return super.dump(indent, tab);
    }

    /**
     * Synchronized on the helper, like stopObserve, so a registration cannot interleave with an
     * owner's teardown; does nothing when the adapter is absent.
     */
    public synchronized void observeBluetoothHeadsetConnectionState(@NonNull Object owner, @NonNull Observer<BluetoothHeadsetConnectionState> observer, @NonNull ExecutorService executorService) {
        Objects.requireNonNull(owner);
        Objects.requireNonNull(observer);
        Objects.requireNonNull(executorService);

        if (!isSupported()) {
            return;
        }

        BluetoothHeadsetConnectionStateAdapter headsetStateAdapter = new BluetoothHeadsetConnectionStateAdapter(observer);
        BluetoothHeadsetConnectionStateReceiverAdapter headsetStateReceiverAdapter = new BluetoothHeadsetConnectionStateReceiverAdapter(headsetStateAdapter);
        mIntentReceivers.register(owner, BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, headsetStateReceiverAdapter, executorService);
    }

    @Override
    public synchronized void stopObserve(@NonNull Object owner) {
        // Rejects a null owner before the base passes it to IntentReceivers.unregister.
        Objects.requireNonNull(owner);
        super.stopObserve(owner);
    }
}
