/*
 * Holds the integer ids Java exchanges with the native audio engine, grouped into four enums whose
 * getId returns the wire value. The private constructor leaves the class as a holder only.
 */
package com.zalsalin.voice.dvcl;

/**
 * Ids exchanged with the native OpenSL ES engine: audio routes (bit flags, same values as
 * org.ralnoren.fiber.AndroidAudioRoute plus USB), device event types, operations and microphone
 * presence.
 */
public final class OpenSlesDeviceTypes {
    private OpenSlesDeviceTypes() {
    }

    /**
     * The values are single bits from 1 to 32, so several routes can be ORed into one mask, e.g.
     * speaker plus wired headset is 2 | 8 = 10.
     */
    public enum Route {
        ROUTE_BUILTIN_EARPIECE(1),
        ROUTE_BUILTIN_SPEAKER(2),
        ROUTE_BLUETOOTH_SCO(4),
        ROUTE_WIRED_HEADSET(8),
        ROUTE_BLUETOOTH_A2DP(16),
        ROUTE_USB_DEVICE(32);

        private final int mId;

        Route(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }
    }

    /**
     * Numbered from 0 as plain indices, unlike Route, so these values cannot be combined as flags.
     */
    public enum DeviceType {
        DEVICE_TYPE_HEADSET_PLUG(0),
        DEVICE_TYPE_BLUETOOTH_SCO(1),
        DEVICE_TYPE_USB_DEVICE(2);

        private final int mId;

        DeviceType(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }
    }

    public enum DeviceOp {
        DEVICE_OP_ADD(0),
        DEVICE_OP_REM(1);

        private final int mId;

        DeviceOp(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }
    }

    /**
     * UNKNOWN takes -1, which leaves 0 and 1 for a definite no and yes.
     */
    public enum HasMic {
        HAS_MIC_UNKNOWN(-1),
        HAS_MIC_NO(0),
        HAS_MIC_YES(1);

        private final int mId;

        HasMic(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }
    }
}
