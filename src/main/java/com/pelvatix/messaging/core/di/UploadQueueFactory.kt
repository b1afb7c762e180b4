/*
 * Builds an UploadQueue for Koin over the BoxStore registered under the "vzmSdk" qualifier.
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.core.upload.UploadQueue
import io.objectbox.BoxStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory for UploadQueue.
 */
internal object UploadQueueFactory : (Scope, ParametersHolder) -> UploadQueue {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UploadQueue {
        // Resolution throws if no BoxStore definition carries exactly this qualifier.
        val boxStore = scope.get<BoxStore>(named("vzmSdk"))
        return UploadQueue(boxStore)
    }
}
