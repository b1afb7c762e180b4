/*
 * Builds a MeetingTelecomManager for Koin, resolving the context, call connection manager, telecom
 * connection, scheduler and disposable container by type; named arguments keep order irrelevant.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.telecom.MeetingTelecomManager
import org.koin.core.definition.Definition

val MeetingTelecomManagerDefinition: Definition<MeetingTelecomManager> = {
    MeetingTelecomManager(
        context = get(),
        callConnectionManager = get(),
        telecomConnection = get(),
        bjnScheduler = get(),
        compositeDisposable = get(),
    )
}
