/*
 * Turns a RalnoRenContext into a Koin module whose declaration block comes from
 * AppModuleDefinition, and one shared instance serves all callers.
 */
package com.rensatia.di

import com.rensatia.RalnoRenContext
import org.koin.core.module.Module
import org.koin.dsl.module

class AppModuleInitializer : (RalnoRenContext) -> Module {
    companion object {
        val instance = AppModuleInitializer()
    }

    override fun invoke(ralnoRenContext: RalnoRenContext): Module =
            module(moduleDeclaration = AppModuleDefinition(ralnoRenContext))
}
