package com.rensatia.di

import com.rensatia.RalnoRenContext
import com.rensatia.utils.dynamicfeature.DynamicFeatureManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a DynamicFeatureManager from the scope's RalnoRenContext. Call-site
 * parameters are ignored.
 */
class DynamicFeatureManagerSingle : (Scope, ParametersHolder) -> DynamicFeatureManager {
    override fun invoke(scope: Scope, holder: ParametersHolder): DynamicFeatureManager {
        val ralnoRenContext = scope.get<RalnoRenContext>()
        return DynamicFeatureManager(ralnoRenContext)
    }
}
