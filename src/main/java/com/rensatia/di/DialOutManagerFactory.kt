/*
 * Builds a DialOutManager from five dependencies fetched from the Koin scope, each matched by the
 * type of the constructor parameter it fills.
 */
package com.rensatia.di

import com.rensatia.join.dialout.DialOutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DialOutManagerFactory : (Scope, ParametersHolder) -> DialOutManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DialOutManager {
        return DialOutManager(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
