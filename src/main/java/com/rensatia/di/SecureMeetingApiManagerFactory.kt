/*
 * Builds a SecureMeetingApiManager from its single constructor dependency, which Koin resolves
 * from the scope; supplied parameters are ignored.
 */
package com.rensatia.di

import com.rensatia.securemeeting.api.SecureMeetingApiManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SecureMeetingApiManagerFactory : (Scope, ParametersHolder) -> SecureMeetingApiManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SecureMeetingApiManager {
        return SecureMeetingApiManager(scope.get())
    }
}
