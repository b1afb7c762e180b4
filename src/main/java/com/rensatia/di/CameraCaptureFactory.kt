/*
 * Koin factory that creates a CameraCapture from one dependency resolved by type from the scope,
 * and parameters are ignored.
 */
package com.rensatia.di

import com.rensatia.capturer.CameraCapture
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CameraCaptureFactory: (Scope, ParametersHolder) -> CameraCapture {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CameraCapture =
        CameraCapture(scope.get())
}
