/*
 * Adds EventScopeDefinitions2 under the same "EventScope" qualifier that InEventModuleConfig uses,
 * so both sets resolve inside those scopes.
 */
package com.rensatia.events.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named

object PresenterModuleConfig : (Module) -> Unit {

    override fun invoke(moduleDeclaration: Module) {
        moduleDeclaration.scope(named("EventScope"), EventScopeDefinitions2)
    }
}
