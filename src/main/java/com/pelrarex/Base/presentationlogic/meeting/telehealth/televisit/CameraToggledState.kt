package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit

/**
 * A sealed class representing the toggled state of a camera.
 */
sealed class CameraToggledState {
    /**
     * The toggled state indicating that the camera has been toggled.
     */
    object Toggled : CameraToggledState()

    /**
     * The toggled state indicating that the camera has not been toggled.
     */
    object NotToggled : CameraToggledState()
}
