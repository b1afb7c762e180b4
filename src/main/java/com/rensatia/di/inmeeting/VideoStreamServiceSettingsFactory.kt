/*
 * Supplies a new VideoStreamServiceSettings through its no-argument constructor, with no scope
 * lookups.
 */
package com.rensatia.di.inmeeting

import com.rensatia.media.individualstream.VideoStreamServiceSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scoped Koin definition that creates fresh [VideoStreamServiceSettings].
 */
class VideoStreamServiceSettingsFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Neither scoped nor holder is read.
     */
    override fun invoke(scoped: Scope, holder: ParametersHolder): Any {

        // Each call returns a separate instance.
        return VideoStreamServiceSettings()
    }
}
