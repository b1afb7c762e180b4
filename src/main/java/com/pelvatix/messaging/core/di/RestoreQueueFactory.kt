/*
 * Builds a RestoreQueue for Koin over the BoxStore registered under the "vzmSdk" qualifier.
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.core.restore.RestoreQueue
import io.objectbox.BoxStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory for RestoreQueue.
 */
internal object RestoreQueueFactory : (Scope, ParametersHolder) -> RestoreQueue {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestoreQueue {
        // Koin throws here if no BoxStore is defined with this exact qualifier name.
        val boxStore = scope.get<BoxStore>(named("vzmSdk"))
        return RestoreQueue(boxStore)
    }
}
