/*
 * Builds a SecureMeetingManager by resolving its three constructor arguments from the Koin scope,
 * each typed by the parameter it fills.
 */
package com.rensatia.di

import com.rensatia.securemeeting.SecureMeetingManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SecureMeetingManagerFactory : (Scope, ParametersHolder) -> SecureMeetingManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SecureMeetingManager {
        return SecureMeetingManager(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
