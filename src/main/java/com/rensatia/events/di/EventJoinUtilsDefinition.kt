/*
 * Constructs an EventJoinUtils with no arguments on each invocation, without using the scope or
 * the injection parameters.
 */
package com.rensatia.events.di

import com.rensatia.events.utils.EventJoinUtils

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventJoinUtilsDefinition: (Scope, ParametersHolder) -> EventJoinUtils {

    override fun invoke(scope: Scope, parameters: ParametersHolder): EventJoinUtils {
        return EventJoinUtils()
    }
}
