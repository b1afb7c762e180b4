package com.ralnoren.core.businesslogic.portalsdk.systemstate

import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable

/**
 * Used on ordinary devices, which have no system camera switch: the camera is always enabled.
 */
class NoOpSystemStateManager : SystemStateManager {
    override val systemCameraState: ObservableValue<SystemCameraState> =
        ObservableVariable<SystemCameraState>(SystemCameraState.Enabled).readonly()
}
