package com.ralnoren.core.businesslogic.portalsdk.systemstate

/**
 * Whether the device lets the camera be used. Anything other than Enabled shows the camera as
 * hardware muted.
 */
sealed class SystemCameraState {
    object Enabled : SystemCameraState()
    object Disabled : SystemCameraState()
}
