package com.rensatia.di.inmeeting

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * This module contains dependencies for the sequin experience, scoped by `scopeName`.
 */
internal object SequinModuleFactory {

    operator fun invoke(scopeName: String): Module {
        return module {
            // Each instance is created on its first request, so the order of these two definitions
            // does not matter.
            scope(named(scopeName)) {
                scoped(definition = StreamDetailsManagerFactory())
                scoped(definition = ConstantPresenceConstraintFactory())
            }
        }
    }
}
