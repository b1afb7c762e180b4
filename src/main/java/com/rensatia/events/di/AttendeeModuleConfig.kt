/*
 * Registers, on the given Koin module, a scope qualified by IN_EVENT_SCOPE_NAME whose definitions
 * come from EventScopeDefinitions3.scopeDefinition.
 */
package com.rensatia.events.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named

object AttendeeModuleConfig : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.scope(named(IN_EVENT_SCOPE_NAME), EventScopeDefinitions3.scopeDefinition)
    }
}
