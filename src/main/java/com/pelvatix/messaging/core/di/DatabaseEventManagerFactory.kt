/*
 * Supplies Koin with a new DatabaseEventManagerImpl on each call, needing nothing from the scope
 * or the call's parameters.
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.core.db.DatabaseEventManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for DatabaseEventManagerImpl.
 */
internal object DatabaseEventManagerFactory : (Scope, ParametersHolder) -> DatabaseEventManagerImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseEventManagerImpl {
        return DatabaseEventManagerImpl()
    }
}
