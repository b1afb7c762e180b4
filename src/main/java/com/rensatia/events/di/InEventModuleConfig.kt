/*
 * Registers EventScopeDefinitions under the "EventScope" qualifier, so they resolve only inside
 * scope instances created for that name.
 */
package com.rensatia.events.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named

object InEventModuleConfig : (Module) -> Unit {

    override fun invoke(moduleDeclaration: Module) {
        moduleDeclaration.scope(named("EventScope"), EventScopeDefinitions)
    }
}
