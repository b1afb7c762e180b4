/*
 * Koin definition that wraps the scope's ScheduleApi in a new ScheduleApiManager; call-site
 * parameters are ignored.
 */
package com.rensatia.di

import com.rensatia.scheduling.api.ScheduleApi
import com.rensatia.scheduling.api.ScheduleApiManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ScheduleApiManagerSingle: (Scope, ParametersHolder) -> ScheduleApiManager {
    override fun invoke(scope: Scope, holder: ParametersHolder): ScheduleApiManager {
        // Resolution fails if no ScheduleApi can be resolved from the scope.
        val scheduleApi = scope.get<ScheduleApi>()

        return ScheduleApiManager(scheduleApi)
    }
}
