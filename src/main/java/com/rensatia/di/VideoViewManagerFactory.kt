/*
 * Koin factory that creates a VideoViewManager from three dependencies resolved from the scope,
 * and each call to the factory yields a new instance.
 */
package com.rensatia.di

import com.rensatia.media.videorender.VideoViewManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VideoViewManagerFactory : (Scope, ParametersHolder) -> VideoViewManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoViewManager =
            VideoViewManager(scope.get(), scope.get(), scope.get())
}
