/*
 * Assembles an EventFeedbackManager from the EventFeedbackApiManager and PreviousEventData that
 * the Koin scope provides, ignoring injection parameters.
 */
package com.rensatia.events.di

import com.rensatia.events.feedback.EventFeedbackManager
import com.rensatia.events.feedback.model.PreviousEventData
import com.rensatia.events.network.manager.EventFeedbackApiManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventFeedbackManagerDefinition : (Scope, ParametersHolder) -> EventFeedbackManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EventFeedbackManager {
        val eventFeedbackApiManager: EventFeedbackApiManager = scope.get()
        // PreviousEventData has to be resolvable from this scope when the definition runs, or
        // resolution fails before anything is constructed.
        val previousEventData: PreviousEventData = scope.get()
        return EventFeedbackManager(eventFeedbackApiManager, previousEventData)
    }
}
