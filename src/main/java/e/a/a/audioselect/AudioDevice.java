package e.a.a.audioselect;

import android.media.AudioDeviceInfo;

public class AudioDevice {
    public int type;
    public String name;

    public AudioDevice(int i, String str) {
        this.type = i;
        this.name = str;
    }

    /**
     * Keeps the order and length of the input; an empty input gives an empty array.
     */
    public static AudioDevice[] fromAudioDeviceInfos(AudioDeviceInfo[] audioDeviceInfoArr) {
        AudioDevice[] audioDeviceArr = new AudioDevice[audioDeviceInfoArr.length];
        for (int i = 0; i < audioDeviceInfoArr.length; i++) {
            audioDeviceArr[i] = new AudioDevice(audioDeviceInfoArr[i].getType(), audioDeviceInfoArr[i].getProductName().toString());
        }
        return audioDeviceArr;
    }

    // Maps AudioDeviceInfo type constants to the names used for selection
    public String getTypeName() {
        int i = this.type;
        if (i == 1) {
            return "TYPE_BUILTIN_EARPIECE";
        }
        if (i == 2) {
            return "TYPE_BUILTIN_SPEAKER";
        }
        if (i == 3) {
            return "TYPE_WIRED_HEADSET";
        }
        if (i == 4) {
            return "TYPE_WIRED_HEADPHONES";
        }
        if (i == 7) {
            return "TYPE_BLUETOOTH_SCO";
        }
        // Types 11 and 22 both report TYPE_USB_DEVICE. Any unlisted type, including 0, gives
        // TYPE_NONE.
        if (i == 11 || i == 22) {
            return "TYPE_USB_DEVICE";
        }
        return "TYPE_NONE";
    }

    /**
     * Equality and hash use the type only and ignore the name, so two devices of the same type are
     * interchangeable in sets.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioDevice)) {
            return false;
        }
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
