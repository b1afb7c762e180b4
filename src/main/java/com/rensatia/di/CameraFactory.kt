/*
 * Koin factory that builds a Camera from the Android context and a Capture preset picked by the
 * context's capture resolution.
 */
package com.rensatia.di

import com.lanlevio.fbrapp.camera.Camera
import com.lanlevio.fbrapp.camera.Capture
import com.rensatia.RalnoRenContext
import com.rensatia.capturer.CameraCaptureResolution
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CameraFactory(private val ralnoRenContext: RalnoRenContext) : (Scope, ParametersHolder) -> Camera {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Camera =
            Camera(scope.androidContext(), when (ralnoRenContext.captureResolution) {
                CameraCaptureResolution.P_480 -> Capture.defaultSDCapture()
                CameraCaptureResolution.P_720 -> Capture.default720Capture()
                CameraCaptureResolution.P_1080 -> Capture.default1080pCapture()
            })
}
