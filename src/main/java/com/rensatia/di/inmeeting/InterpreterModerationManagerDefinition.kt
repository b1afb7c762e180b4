/*
 * Builds an InterpreterModerationManager for Koin; get() resolves its interpreter and meeting API
 * managers, roster, server layout manager, scheduler and disposable container by parameter type.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.interpreter.InterpreterModerationManager
import org.koin.core.definition.Definition

val InterpreterModerationManagerDefinition: Definition<InterpreterModerationManager> = {
    InterpreterModerationManager(
        interpreterApiManager = get(),
        bjnScheduler = get(),
        rosterManager = get(),
        meetingApiManager = get(),
        serverLayoutManager = get(),
        compositeDisposable = get(),
    )
}
