package com.rensatia.capturer

/**
 * Camera errors
 */
sealed class CameraError {
    /**
     * An error that is not recognized as any of the other errors.
     */
    object Unknown : CameraError()

    /**
     * An error for camera permission not being available.
     */
    object PermissionNotAvailable : CameraError()

    /**
     * An error for camera being interrupted.
     */
    object Interrupted : CameraError()

    /**
     * An error for an invalid argument passed to the camera.
     */
    object InvalidArgError : CameraError()

    /**
     * An error restricting access to the camera, see [AccessErrorReason]
     */
    data class AccessError(val reason: AccessErrorReason) : CameraError()
}
