/*
 * Finds a connected USB audio device through UsbManager. hasUsbAudio walks the device list and
 * returns the first device for which hasUsbAudioCommInterface finds an interface of
 * USB_CLASS_AUDIO with subclass 2. It returns null when none matches, the list is empty or the
 * manager is missing. Which of several matching devices wins depends on the map's iteration order.
 */
package com.zalsalin.voice.devicemanagement.common;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import androidx.annotation.NonNull;

import com.zalsalin.voice.devicemanagement.NLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class OsUsbHelperBase {
    private final NLog mLog;
    private final Context mContext;
    private UsbManager mUsbManager = null;

    public OsUsbHelperBase(@NonNull Context context, @NonNull NLog log) {
        mContext = Objects.requireNonNull(context);
        mLog = Objects.requireNonNull(log);
        mUsbManager = (UsbManager)mContext.getSystemService(Context. USB_SERVICE);
    }

    /**
     * Returns the matching device rather than a boolean; a null UsbManager surfaces as a
     * NullPointerException that is caught and turned into a null result.
     */
    public UsbDevice hasUsbAudio() {
        UsbDevice audioUsbDevice = null;
        Map <String,UsbDevice> deviceMap;

        try {
            deviceMap = mUsbManager.getDeviceList();
        } catch(NullPointerException exp) {
            return audioUsbDevice;
        }

        // Stops at the first match. Example: a headset exposing interfaces (class 1, subclass 1)
        // and (class 1, subclass 2) matches through its second interface.
        Collection<UsbDevice> devices = deviceMap.values();
        Iterator<UsbDevice> iterator = devices.iterator();
        while (iterator.hasNext()) {
            UsbDevice device = iterator.next();
            if (hasUsbAudioCommInterface(device)) {
                audioUsbDevice = device;
                break;
            }
        }
        return audioUsbDevice;
    }

    // Returns true if the device has an interface of the USB audio class (1)
    // with subclass 2 (audio streaming).
    public boolean hasUsbAudioCommInterface(UsbDevice device) {
        // Only the interface class and subclass are compared; endpoints and other interfaces are
        // not examined.
        boolean hasUsbAudioCommInterface = false;

       // Iterate through the interfaces of the USB device and check the class codes.
        for (int i = 0; i < device.getInterfaceCount(); ++i) {
            UsbInterface usbInterface = device.getInterface(i);
            if ((usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_AUDIO) && (usbInterface.getInterfaceSubclass() == 2)) {
                hasUsbAudioCommInterface = true;
                break;
            }
        }
        return hasUsbAudioCommInterface;
    }
}
