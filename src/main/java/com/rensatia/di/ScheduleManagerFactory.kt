/*
 * Builds a ScheduleManager from one dependency resolved from the Koin scope; the ParametersHolder
 * argument is not consulted.
 */
package com.rensatia.di

import com.rensatia.scheduling.ScheduleManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ScheduleManagerFactory : (Scope, ParametersHolder) -> ScheduleManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScheduleManager {
        return ScheduleManager(
            scope.get()
        )
    }
}
