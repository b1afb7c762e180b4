/*
 * Builds a DialOutApiManager from one scope-resolved dependency; the ParametersHolder passed in
 * goes unused.
 */
package com.rensatia.di

import com.rensatia.join.dialout.api.DialOutApiManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DialOutApiManagerFactory : (Scope, ParametersHolder) -> DialOutApiManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DialOutApiManager {
        return DialOutApiManager(scope.get())
    }
}
