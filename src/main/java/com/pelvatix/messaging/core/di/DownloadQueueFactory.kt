/*
 * Builds a DownloadQueue for Koin over the BoxStore registered under the "vzmSdk" qualifier.
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.core.download.DownloadQueue
import io.objectbox.BoxStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory for DownloadQueue.
 */
internal object DownloadQueueFactory : (Scope, ParametersHolder) -> DownloadQueue {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DownloadQueue {
        // Resolution throws if no BoxStore definition carries this exact qualifier.
        val boxStore = scope.get<BoxStore>(named("vzmSdk"))
        return DownloadQueue(boxStore)
    }
}
