/*
 * Supplies Koin with a new DeltaSyncManagerImpl on each call; neither the scope nor the passed
 * parameters are read.
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.core.sync.DeltaSyncManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for DeltaSyncManagerImpl.
 */
internal object DeltaSyncManagerFactory : (Scope, ParametersHolder) -> DeltaSyncManagerImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeltaSyncManagerImpl {
        return DeltaSyncManagerImpl()
    }
}
