/*
 * Wires an EventPromotionManager from eight scope-resolved dependencies: the scheduler, instance
 * manager, web socket manager, session, API manager, role change manager, roster manager and
 * CompositeDisposable. The injection parameters are unused. Every lookup has to succeed before
 * construction, so this definition depends on all of those types being resolvable from the same
 * scope.
 */
package com.rensatia.events.di

import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.network.manager.EventPromotionManager
import com.rensatia.events.network.manager.InEventApiManager
import com.rensatia.events.rolechange.EventRoleChangeManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.socket.EventWebSocketManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventPromotionManagerDefinition: (Scope, ParametersHolder) -> EventPromotionManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventPromotionManager {
        val bjnScheduler: BjnScheduler = scope.get()
        val eventInstanceManager: EventInstanceManager = scope.get()
        val webSocketManager: EventWebSocketManager = scope.get()
        val eventSession: EventSession = scope.get()
        // The chat manager and streaming URL provider definitions also resolve this
        // InEventApiManager type.
        val apiManager: InEventApiManager = scope.get()
        val eventRoleChangeManager: EventRoleChangeManager = scope.get()
        val rosterManager: EventRosterManager = scope.get()
        val composite: CompositeDisposable = scope.get()
        // Arguments are positional, so adding a dependency means resolving it above and placing it
        // where the constructor expects it.
        return EventPromotionManager(bjnScheduler, eventInstanceManager, webSocketManager, eventSession, apiManager, eventRoleChangeManager, rosterManager, composite)
    }
}
