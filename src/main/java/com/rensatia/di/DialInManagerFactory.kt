/*
 * Builds a DialInManager by resolving its five constructor arguments from the Koin scope;
 * resolution fails if any type has no definition there.
 */
package com.rensatia.di

import com.rensatia.join.dialIn.DialInManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DialInManagerFactory : (Scope, ParametersHolder) -> DialInManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DialInManager {
        return DialInManager(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
