package com.rensatia.capturer

/**
 * An Enum to indicate common camera resolutions
 */
enum class CameraCaptureResolution {
        /**
         * Declared from lowest to highest, so ordinal order follows resolution.
         */
        P_480,

        P_720,

        P_1080
}
