/*
 * Builds an EventDominantSpeakerManager for Koin. It resolves the web socket manager, roster
 * manager, scheduler and CompositeDisposable from the scope the definition runs in, then passes
 * them to the constructor. The ParametersHolder is never read, so values supplied at injection
 * time have no effect.
 */
package com.rensatia.events.di

import com.rensatia.events.liveevent.EventDominantSpeakerManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.socket.EventWebSocketManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventDominantSpeakerManagerDefinition : (Scope, ParametersHolder) -> EventDominantSpeakerManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventDominantSpeakerManager {
        val eventWebSocketManager = scope.get<EventWebSocketManager>()
        val eventRosterManager = scope.get<EventRosterManager>()
        val bjnScheduler = scope.get<BjnScheduler>()
        val disposable = scope.get<CompositeDisposable>()
        // Arguments are positional, so their order must match the order of the constructor's
        // parameters.
        return EventDominantSpeakerManager(eventWebSocketManager, eventRosterManager,
                                           bjnScheduler, disposable)
    }
}
