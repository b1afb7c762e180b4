/*
 * Builds an AttendeeApiManager for Koin, wiring it to the InEventApi resolved from the calling
 * scope; resolution fails if that scope holds no InEventApi.
 */
package com.rensatia.events.di

import com.rensatia.events.attendee.api.AttendeeApiManager
import com.rensatia.events.network.api.InEventApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AttendeeApiManagerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        return AttendeeApiManager(
            scope.get(InEventApi::class)
        )
    }
}
