package com.rensatia.di.inmeeting

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Provides a module containing meeting Utilities
 * Note: `scopeName` allows for disposing of any dependencies inside of the module whenever the scope gets disposed upstream
 */
internal object MeetingUtilitiesModuleFactory {

    operator fun invoke(scopeName: String): Module = module {
        // Only scopes created under named(scopeName) see these definitions; each is built once per
        // scope instance, on first request.
        scope(named(scopeName)) {
            scoped(definition = WebSocketUtilitiesFactory())
            scoped(definition = RosterUtilitiesFactory())
        }
    }
}
