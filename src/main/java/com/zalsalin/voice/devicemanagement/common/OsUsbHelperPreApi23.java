/*
 * Reports the attached USB audio device by reading the USB bus through the base class each time it
 * is asked. For each owner, both attach and detach broadcasts trigger a fresh read, and the result
 * goes to the observer on the executor. stopObserve removes both receivers, and the last read is
 * cached for dump.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.NLog;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * USB audio device tracking without the API 23 audio device list: the device comes from the USB
 * bus (first device with an audio interface), and attach/detach broadcasts trigger a new report.
 */
public class OsUsbHelperPreApi23 extends OsUsbHelperBase {
    private final IntentReceivers mIntentReceivers;
    /**
     * Written by every getUsbDevice call, including those made on observer executors; read only by
     * dump.
     */
    private volatile OsUsbDevice mLastDevice;

    public OsUsbHelperPreApi23(@NonNull Context context, @NonNull NLog log) {
        super(context, log);
        mIntentReceivers = new IntentReceivers(context);
    }

    /**
     * @return the attached USB audio device, or null
     */
    public OsUsbDevice getUsbDevice() {
        UsbDevice usbDevice = hasUsbAudio();
        mLastDevice = usbDevice == null ? null : OsUsbDevice.getUsbAudioDevice(usbDevice);
        return mLastDevice;
    }

    public void observeUsbDeviceState(@NonNull Object owner, @NonNull Observer<OsUsbDevice> observer,
                                      @NonNull Executor executor) {
        Objects.requireNonNull(owner);
        Objects.requireNonNull(observer);
        Objects.requireNonNull(executor);
        IntentReceivers.OnIntentReceivedListener listener =
                (Intent intent, boolean initialState) -> observer.onEvent(getUsbDevice());
        mIntentReceivers.register(owner, UsbManager.ACTION_USB_DEVICE_ATTACHED, listener, executor);
        mIntentReceivers.register(owner, UsbManager.ACTION_USB_DEVICE_DETACHED, listener, executor);
    }

    public synchronized void stopObserve(@NonNull Object owner) {
        Objects.requireNonNull(owner);
        mIntentReceivers.unregister(owner);
    }

    /**
     * tab is unused, and a null device prints as the word null.
     */
    public String dump(String indent, String tab) {
        OsUsbDevice device = mLastDevice;
        return indent + "Usb Device: " + (device == null ? "null" : device.toString());
    }
}
