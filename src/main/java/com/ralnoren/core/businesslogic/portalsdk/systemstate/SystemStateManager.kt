package com.ralnoren.core.businesslogic.portalsdk.systemstate

import com.ralnoren.rxextensions.ObservableValue

/**
 * State of the device itself (not of the meeting) that the in-meeting controls must respect.
 */
interface SystemStateManager {
    val systemCameraState: ObservableValue<SystemCameraState>
}
