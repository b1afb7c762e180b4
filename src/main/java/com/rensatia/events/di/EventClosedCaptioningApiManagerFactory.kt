/*
 * Builds an EventClosedCaptioningApiManager for Koin from the EventClosedCaptioningApi and
 * EnvironmentUtils resolved in the calling scope, passed in constructor order; resolution fails if
 * either is missing.
 */
package com.rensatia.events.di

import com.rensatia.network.api.EventClosedCaptioningApi
import com.rensatia.network.manager.EventClosedCaptioningApiManager
import com.rensatia.utils.EnvironmentUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventClosedCaptioningApiManagerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        return EventClosedCaptioningApiManager(
            scope.get(EventClosedCaptioningApi::class),
            scope.get(EnvironmentUtils::class))
    }
}
