/*
 * Builds a DialInApiManager from the one dependency the Koin scope resolves; the passed parameters
 * are ignored.
 */
package com.rensatia.di

import com.rensatia.join.dialIn.api.DialInApiManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DialInApiManagerFactory : (Scope, ParametersHolder) -> DialInApiManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DialInApiManager {
        return DialInApiManager(scope.get())
    }
}
