/*
 * Builds EventWebSocketUtilities around the EventSession resolved from the Koin scope, and ignores
 * any injection parameters.
 */
package com.rensatia.events.di

import com.rensatia.events.inevent.EventSession
import com.rensatia.events.socket.EventWebSocketUtilities

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventWebSocketUtilitiesDefinition: (Scope, ParametersHolder) -> EventWebSocketUtilities {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventWebSocketUtilities {
        val eventSession: EventSession = scope.get()
        return EventWebSocketUtilities(eventSession)
    }

}
