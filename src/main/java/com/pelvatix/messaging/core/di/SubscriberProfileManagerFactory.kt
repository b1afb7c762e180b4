/*
 * Supplies Koin with a new SubscriberProfileManagerImpl on each call, needing nothing from the
 * scope or the passed parameters.
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.core.subscriber.SubscriberProfileManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for SubscriberProfileManagerImpl.
 */
internal object SubscriberProfileManagerFactory : (Scope, ParametersHolder) -> SubscriberProfileManagerImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubscriberProfileManagerImpl {
        return SubscriberProfileManagerImpl()
    }
}
