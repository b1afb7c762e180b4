/*
 * Builds an IndigoAnalytics instance for Koin from the EventWebSocketManager and
 * EventInstanceManager in the calling scope, passed positionally in constructor order.
 */
package com.rensatia.events.di

import com.rensatia.events.analytics.IndigoAnalytics
import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.socket.EventWebSocketManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IndigoAnalyticsFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        return IndigoAnalytics(
            scope.get(EventWebSocketManager::class),
            scope.get(EventInstanceManager::class)
        )
    }
}
