/*
 * Value type for an audio output route that pairs an AudioDeviceInfo type constant with a product
 * name. Platform AudioDeviceInfo arrays are converted into it, getTypeName turns the constant into
 * the string route names the selection code compares, and equality looks only at the type.
 */
package e.a.a.audioselect;

import android.media.AudioDeviceInfo;

public class AudioDevice {
    public int type;
    public String name;

    public AudioDevice(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Returns an array of the same length, with one entry per info in input order; an empty input
     * gives an empty array.
     */
    public static AudioDevice[] fromAudioDeviceInfos(AudioDeviceInfo[] deviceInfos) {
        AudioDevice[] devices = new AudioDevice[deviceInfos.length];
        for (int i = 0; i < deviceInfos.length; i++) {
            devices[i] = new AudioDevice(deviceInfos[i].getType(), deviceInfos[i].getProductName().toString());
        }
        return devices;
    }

    // Maps AudioDeviceInfo type constants to the names used for selection
    public String getTypeName() {
        int type = this.type;
        if (type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE) {
            return "TYPE_BUILTIN_EARPIECE";
        }
        if (type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
            return "TYPE_BUILTIN_SPEAKER";
        }
        if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
            return "TYPE_WIRED_HEADSET";
        }
        if (type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
            return "TYPE_WIRED_HEADPHONES";
        }
        if (type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
            return "TYPE_BLUETOOTH_SCO";
        }
        // Both USB constants map to one name, so this method never returns TYPE_USB_HEADSET.
        if (type == AudioDeviceInfo.TYPE_USB_DEVICE || type == AudioDeviceInfo.TYPE_USB_HEADSET) {
            return "TYPE_USB_DEVICE";
        }
        return "TYPE_NONE";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioDevice)) {
            return false;
        }
        // The name is ignored: two Bluetooth SCO devices with different product names are equal,
        // so a HashSet keeps at most one device per type.
        if (((AudioDevice) obj).type != this.type) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.type;
    }
}
