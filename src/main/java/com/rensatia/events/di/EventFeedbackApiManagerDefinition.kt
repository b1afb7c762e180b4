/*
 * Creates an EventFeedbackApiManager from the EventFeedbackApi and BjnScheduler found in the given
 * Koin scope and ignores the injection parameters. If either type has no binding, scope.get fails
 * before the constructor runs.
 */
package com.rensatia.events.di

import com.rensatia.events.network.api.EventFeedbackApi
import com.rensatia.events.network.manager.EventFeedbackApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventFeedbackApiManagerDefinition: (Scope, ParametersHolder) -> EventFeedbackApiManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventFeedbackApiManager {
        val eventFeedbackApi: EventFeedbackApi = scope.get()
        val scheduler: BjnScheduler = scope.get()
        return EventFeedbackApiManager(eventFeedbackApi, scheduler)
    }

}
