/*
 * Koin factory that builds an AnalyticsManager from two dependencies resolved by type from the
 * scope and ignores passed parameters.
 */
package com.rensatia.di

import com.rensatia.analytics.AnalyticsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AnalyticsManagerFactory: (Scope, ParametersHolder) -> AnalyticsManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AnalyticsManager =
        AnalyticsManager(scope.get(), scope.get())
}
