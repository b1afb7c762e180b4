/*
 * Builds an EventFeedbackViewModel from the Koin scope, passing the client, a BjnScheduler, a
 * BjnClusterManager and a final dependency whose type comes from the constructor's fourth
 * parameter.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.presentationlogic.event.feedback.EventFeedbackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventFeedbackViewModelFactory : (Scope, ParametersHolder) -> EventFeedbackViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): EventFeedbackViewModel {
        // This is resolved before the other three arguments, which Kotlin evaluates left to right.
        val client = scope.get<RalnoRenClient>()

        return EventFeedbackViewModel(
            client,
            scope.get<BjnScheduler>(),
            scope.get<BjnClusterManager>(),
            scope.get()
        )
    }
}
