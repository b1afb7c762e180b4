package com.rensatia.capturer

/**
 * Events emitted by [CameraCapture]
 */
sealed class CameraEvents {
    /**
     * An event indicating that the camera was opened successfully, posted to
     * [CameraCapture.getCameraEvents]
     */
    object Opened : CameraEvents()

    /**
     * An event indicating that the camera was closed.
     */
    object Closed : CameraEvents()

    /**
     * An event carrying a [CameraError]
     */
    data class Error(val error: CameraError) : CameraEvents()
}
