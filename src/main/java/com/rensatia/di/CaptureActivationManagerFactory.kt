/*
 * Koin factory that creates a CaptureActivationManager from three dependencies, each resolved from
 * the scope by its parameter type, and passed parameters are unused.
 */
package com.rensatia.di

import com.rensatia.media.videocapture.CaptureActivationManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CaptureActivationManagerFactory : (Scope, ParametersHolder) -> CaptureActivationManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CaptureActivationManager =
            CaptureActivationManager(scope.get(), scope.get(), scope.get())
}
