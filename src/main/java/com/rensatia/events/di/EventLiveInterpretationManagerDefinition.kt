/*
 * Produces an EventLiveInterpretationManager by pulling five dependencies from the Koin scope: the
 * scheduler, the CompositeDisposable, the event session, the web socket manager and the streaming
 * delivery mode util. It ignores the injection parameters, and each lookup fails if its type is
 * unbound.
 */
package com.rensatia.events.di

import com.rensatia.events.inevent.EventSession
import com.rensatia.events.liveInterpretation.EventLiveInterpretationManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.utils.StreamingDeliveryModeProviderUtil
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventLiveInterpretationManagerDefinition: (Scope, ParametersHolder) -> EventLiveInterpretationManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventLiveInterpretationManager {
        val scheduler = scope.get<BjnScheduler>()
        val compositeDisposable = scope.get<CompositeDisposable>()
        val eventSession = scope.get<EventSession>()
        val webSocketManager = scope.get<EventWebSocketManager>()
        val provider = scope.get<StreamingDeliveryModeProviderUtil>()
        // Unlike the dominant speaker definition, the scheduler and disposable come first here,
        // following this constructor's parameter order.
        return EventLiveInterpretationManager(scheduler, compositeDisposable,
                                              eventSession, webSocketManager, provider)
    }
}
