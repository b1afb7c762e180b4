/*
 * Holds a fixed table from audio device type names to integer codes, plus two lookup helpers: one
 * reverses the table, the other checks a set of devices for a type name. The constructor only
 * stores the context, device monitor and disposable container in public fields, and the two
 * helpers work purely on their arguments.
 */
package com.pelrarex.Base.audioselection;

import android.content.Context;

import e.a.a.audioselect.AudioDeviceMonitor;
import e.a.a.audioselect.AudioDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class AudioDevicePresenter {
    public final static String TAG = AudioDevicePresenter.class.getSimpleName();

    // Map device types to their respective codes
    public final Map<String, Integer> deviceTypeCodes = new HashMap<String, Integer>() {
        {
            // Codes run 0 through 6 with no repeats, so each code maps back to exactly one key in
            // findKeyByValue.
            put("TYPE_BLUETOOTH_SCO", 0);
            put("TYPE_USB_DEVICE", 1);
            put("TYPE_USB_HEADSET", 2);
            put("TYPE_WIRED_HEADSET", 3);
            put("TYPE_WIRED_HEADPHONES", 4);
            put("TYPE_BUILTIN_SPEAKER", 5);
            put("TYPE_BUILTIN_EARPIECE", 6);
        }
    };

    public Context context;
    public AudioDeviceMonitor deviceSource;
    public CompositeDisposable view;

    public AudioDevicePresenter(Context context, AudioDeviceMonitor deviceSource,
                                CompositeDisposable view) {
        this.context = context;
        this.deviceSource = deviceSource;
        this.view = view;
    }

    /**
     * Retrieve a key from code map by its value.
     */
    public final String findKeyByValue(Map<String, Integer> codeMap, int value) {
        // Linear scan over the entries, returning the first key whose value matches; with unique
        // values, HashMap's unspecified order does not matter, e.g. 3 gives "TYPE_WIRED_HEADSET"
        // and 9 gives null.
        for (Map.Entry<String, Integer> entry : codeMap.entrySet()) {
            // The int is boxed to Integer, so equals compares numeric values rather than
            // references.
            if (entry.getValue().equals(value))
                return entry.getKey();
        }
        return null;
    }

    /**
     * Returns true if the given devices contain one of the given device type.
     */
    public final boolean hasDeviceNamed(Set<AudioDevice> availableDevices, String deviceType) {
        for (AudioDevice device : availableDevices) {
            // Matching ignores case, so "type_usb_headset" matches "TYPE_USB_HEADSET"; an empty
            // set returns false.
            if (device.getTypeName().equalsIgnoreCase(deviceType)) return true;
        }
        return false;
    }
}
