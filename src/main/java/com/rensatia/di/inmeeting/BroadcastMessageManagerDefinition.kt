/*
 * Builds a BroadcastMessageManager for Koin from the web socket manager, scheduler and disposable
 * container, each resolved by type with get().
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.meetingtransfer.BroadcastMessageManager
import org.koin.core.definition.Definition

val BroadcastMessageManagerDefinition: Definition<BroadcastMessageManager> = {
    BroadcastMessageManager(
        webSocketManager = get(),
        bjnScheduler = get(),
        compositeDisposable = get(),
    )
}
