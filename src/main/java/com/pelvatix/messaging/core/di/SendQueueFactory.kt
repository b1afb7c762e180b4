/*
 * Builds the SendQueue for Koin as a SendQueueImpl over the BoxStore registered under "vzmSdk".
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.core.queue.SendQueue
import com.pelvatix.messaging.core.queue.SendQueueImpl
import io.objectbox.BoxStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory for SendQueueImpl.
 */
internal object SendQueueFactory : (Scope, ParametersHolder) -> SendQueue {
    /**
     * Declared to return the SendQueue interface, so Koin infers SendQueue, not SendQueueImpl, as
     * the type of a definition built from this factory.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendQueue {
        val boxStore = scope.get<BoxStore>(named("vzmSdk"))
        return SendQueueImpl(boxStore)
    }
}
