/*
 * Returns a Koin module that registers the five presenter managers as scoped in the scope named
 * scopeName. Each is built lazily, once per scope instance, and released with that scope.
 */
package com.rensatia.di.inmeeting

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal object PresenterMeetingModuleFactory {
    operator fun invoke(scopeName: String): Module = module {
        scope(named(scopeName)) {
            scoped(definition = PresenterRecordingStateManagerFactory())
            scoped(definition = PresenterServerLayoutManagerFactory())
            scoped(definition = PresenterMuteManagerFactory())
            scoped(definition = PresenterVideoAbsenceManagerFactory())
            // This factory resolves PresenterMuteManager lazily at build time, so the line order
            // here does not matter.
            scoped(definition = PresenterVideoShareMuteManagerFactory())
        }
    }
}
