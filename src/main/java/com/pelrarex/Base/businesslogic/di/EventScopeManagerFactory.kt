/*
 * Creates an EventScopeManager with no arguments, ignoring both the scope and any injection
 * parameters.
 */
package com.pelrarex.Base.businesslogic.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventScopeManagerFactory : Function2<Scope, ParametersHolder, EventScopeManager> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): EventScopeManager {
        return EventScopeManager()
    }
}
