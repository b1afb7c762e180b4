/*
 * Creates an EventStateManager from the web socket manager, the EventDetailsResponse, the
 * scheduler and the CompositeDisposable held by the Koin scope, and ignores injection parameters.
 */
package com.rensatia.events.di

import com.rensatia.events.inevent.EventStateManager
import com.rensatia.events.join.model.EventDetailsResponse
import com.rensatia.events.socket.EventWebSocketManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventStateManagerDefinition : (Scope, ParametersHolder) -> EventStateManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventStateManager {
        val eventWebSocketManager: EventWebSocketManager = scope.get()
        // The details response is read from the scope rather than fetched here, so it must already
        // be bound there when this definition runs.
        val eventDetailsResponse: EventDetailsResponse = scope.get()
        val bjnScheduler: BjnScheduler = scope.get()
        val compositeDisposable: CompositeDisposable = scope.get()
        return EventStateManager(
            eventWebSocketManager, eventDetailsResponse,
            bjnScheduler, compositeDisposable
        )
    }
}
