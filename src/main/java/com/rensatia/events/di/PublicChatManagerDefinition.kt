/*
 * Creates a PublicChatManager from seven scope-resolved dependencies: the web socket manager,
 * session, API manager, scheduler, CompositeDisposable, notification manager and roster manager.
 * The definition does not read the injection parameters, and any unbound type makes scope.get fail
 * before construction.
 */
package com.rensatia.events.di

import com.rensatia.events.chat.PublicChatManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.network.manager.InEventApiManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.notification.BJNotificationManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PublicChatManagerDefinition : (Scope, ParametersHolder) -> PublicChatManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PublicChatManager {
        val webSocketManager = scope.get<EventWebSocketManager>()
        val eventSession = scope.get<EventSession>()
        val apiManager = scope.get<InEventApiManager>()
        val bjnScheduler = scope.get<BjnScheduler>()
        val disposable = scope.get<CompositeDisposable>()
        // BJNotificationManager comes from outside the events package but is still looked up in
        // this scope, so the scope must be able to resolve it.
        val notificationManager = scope.get<BJNotificationManager>()
        val eventRosterManager = scope.get<EventRosterManager>()
        // The order of the positional arguments must follow the constructor's declared parameter
        // order.
        return PublicChatManager(webSocketManager, eventSession, apiManager,
                                 bjnScheduler, disposable, notificationManager,
                                 eventRosterManager)
    }
}
