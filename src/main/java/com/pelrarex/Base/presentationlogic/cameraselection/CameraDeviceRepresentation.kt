/*
 * Pairs a camera reference with a flag saying whether its device type is shown.
 */
package com.pelrarex.Base.presentationlogic.cameraselection

import com.lanlevio.fbrapp.camera.CameraReference

data class CameraDeviceRepresentation(
    val cameraReference: CameraReference,
    val showCameraDeviceType: Boolean
)
