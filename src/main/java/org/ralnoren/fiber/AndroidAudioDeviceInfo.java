package org.ralnoren.fiber;

import android.media.AudioDeviceInfo;

/**
 * The Android output device types the device managers list, each with its
 * android.media.AudioDeviceInfo type. name() is the id shown by getDevices and taken by selectDevice.
 */
public enum AndroidAudioDeviceInfo {

    TYPE_BUILTIN_EARPIECE(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE),
    TYPE_BUILTIN_SPEAKER(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER),
    TYPE_WIRED_HEADSET(AudioDeviceInfo.TYPE_WIRED_HEADSET),
    TYPE_WIRED_HEADPHONES(AudioDeviceInfo.TYPE_WIRED_HEADPHONES),
    TYPE_BLUETOOTH_SCO(AudioDeviceInfo.TYPE_BLUETOOTH_SCO),
    TYPE_USB_DEVICE(AudioDeviceInfo.TYPE_USB_DEVICE),
    TYPE_USB_HEADSET(AudioDeviceInfo.TYPE_USB_HEADSET);

    private final int type;

    AndroidAudioDeviceInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
