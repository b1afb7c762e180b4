package com.pelrarex.Base.audiorouting;

/**
 *
 * Enumeration for the seven audio routing options:
 *
 * BT_HEADSET       (Bluetooth headset)
 * EARPIECE         (Built-in phone earpiece)
 * NONE             (No audio routing available)
 * SPEAKER          (Built-in phone speaker)
 * WIRED_HEADPHONES (Wired headphones)
 * WIRED_HEADSET    (Wired headset with microphone)
 * USB_DEVICE       (USB headset)
 *
 */
public enum AudioRoute {
    /**
     * Each constant carries the string that both toString and fromString use, so
     * fromString(r.toString()) returns r.
     */
    EARPIECE("TYPE_BUILTIN_EARPIECE"),
    SPEAKER("TYPE_BUILTIN_SPEAKER"),
    BT_HEADSET("TYPE_BLUETOOTH_SCO"),
    WIRED_HEADSET("TYPE_WIRED_HEADSET"),
    WIRED_HEADPHONES("TYPE_WIRED_HEADPHONES"),
    USB_DEVICE("TYPE_USB_DEVICE"),
    NONE("TYPE_NONE");

    public final String mAudioRoute;

    AudioRoute(String mAudioRoute) {
        this.mAudioRoute = mAudioRoute;
    }

    /**
     * Unknown strings, including "TYPE_NONE", map to NONE. A null value throws
     * NullPointerException from the string switch.
     */
    public static AudioRoute fromString(String value) {
        switch (value) {
            case "TYPE_BUILTIN_EARPIECE" :   return EARPIECE;
            case "TYPE_BUILTIN_SPEAKER" :   return SPEAKER;
            case "TYPE_BLUETOOTH_SCO" :   return BT_HEADSET;
            case "TYPE_WIRED_HEADSET" :   return WIRED_HEADSET;
            case "TYPE_WIRED_HEADPHONES" :   return WIRED_HEADPHONES;
            case "TYPE_USB_DEVICE" :   return USB_DEVICE;
            default: return NONE;
        }
    }

    @Override
    public String toString() {
        return mAudioRoute;
    }
}
