/*
 * Koin definition that wraps the scope's NetworkUtilities in a new JoinErrorHandler; call-site
 * parameters are ignored.
 */
package com.rensatia.di

import com.rensatia.join.JoinErrorHandler
import com.rensatia.utils.network.NetworkUtilities
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class JoinErrorHandlerSingle : (Scope, ParametersHolder) -> JoinErrorHandler {
    override fun invoke(scope: Scope, holder: ParametersHolder): JoinErrorHandler {
        // Resolution fails if no NetworkUtilities can be resolved from the scope.
        val networkUtilities = scope.get<NetworkUtilities>()
        return JoinErrorHandler(networkUtilities)
    }
}
