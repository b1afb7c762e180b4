/*
 * Builds a new TelecomConnection for Koin with no dependencies, creating it afresh on each call of
 * invoke.
 */
package com.rensatia.events.di

import com.rensatia.inmeeting.telecom.TelecomConnection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TelecomConnectionFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        return TelecomConnection()
    }
}
