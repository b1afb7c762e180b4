/*
 * Builds a fresh Koin module on each call by applying AppNetworkModuleDefinition for the given
 * context, and the companion holds one reusable instance.
 */
package com.rensatia.di

import com.rensatia.RalnoRenContext
import org.koin.core.module.Module
import org.koin.dsl.module

class AppNetworkModuleInitializer : (RalnoRenContext) -> Module {
    companion object {
        val instance = AppNetworkModuleInitializer()
    }

    override fun invoke(ralnoRenContext: RalnoRenContext): Module =
        module(moduleDeclaration = AppNetworkModuleDefinition(ralnoRenContext))
}
