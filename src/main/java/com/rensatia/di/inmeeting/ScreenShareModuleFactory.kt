package com.rensatia.di.inmeeting

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * This module contains the dependencies used for screen share content.
 */
internal object ScreenShareModuleFactory {
    operator fun invoke(scopeName: String) = module {
        scope(named(scopeName)) {
            // One instance per scope; PresenterVideoAbsenceManager reuses it when both modules
            // share scopeName.
            scoped(definition = ContentReceiveManagerFactory())
        }
    }
}
