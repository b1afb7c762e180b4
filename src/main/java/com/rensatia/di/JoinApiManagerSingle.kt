package com.rensatia.di

import com.rensatia.RalnoRenContext
import com.rensatia.network.api.JoinApi
import com.rensatia.network.manager.JoinApiManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that wires JoinApiManager to the scope's JoinApi and RalnoRenContext. The
 * parameters holder is unused.
 */
class JoinApiManagerSingle : (Scope, ParametersHolder) -> JoinApiManager {
    override fun invoke(scope: Scope, holder: ParametersHolder): JoinApiManager {
        val joinApi = scope.get<JoinApi>()
        val ralnoRenContext = scope.get<RalnoRenContext>()

        return JoinApiManager(joinApi, ralnoRenContext)
    }
}
