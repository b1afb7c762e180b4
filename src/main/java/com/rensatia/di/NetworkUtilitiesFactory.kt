/*
 * Koin factory that creates NetworkUtilities from two dependencies resolved by type from the scope
 * and ignores any passed parameters.
 */
package com.rensatia.di

import com.rensatia.utils.network.NetworkUtilities
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NetworkUtilitiesFactory : (Scope, ParametersHolder) -> NetworkUtilities {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NetworkUtilities {
        return NetworkUtilities(scope.get(), scope.get())

    }
}
