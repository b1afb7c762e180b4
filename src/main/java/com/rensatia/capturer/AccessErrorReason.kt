package com.rensatia.capturer

/**
 * Reasons for restricted access to the camera
 */
sealed class AccessErrorReason {
    /**
     * An error indicating that the camera is already in
     * use by the application. Close any camera capture sessions
     * that are using this camera to resolve.
     */
    object CameraInUse : AccessErrorReason()

    /**
     * An error indicating that too many cameras are already open,
     * close one of the other open cameras to resolve.
     */
    object MaxCamerasInUse : AccessErrorReason()

    /**
     * Indicates an error in opening the camera device.
     */
    object CameraError : AccessErrorReason()

    /**
     * Indicates an error due to the camera device being disabled,
     * most likely due to a device policy.
     */
    object CameraDisabled : AccessErrorReason()

    /**
     * Indicates an error due to the camera device being disconnected.
     */
    object CameraDisconnected : AccessErrorReason()
}
