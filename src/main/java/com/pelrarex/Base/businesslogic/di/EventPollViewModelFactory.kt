/*
 * Builds an EventPollViewModel from the Koin scope, giving it the client and one dependency whose
 * type Kotlin infers from the constructor's second parameter.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.settings.EventPollViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventPollViewModelFactory : (Scope, ParametersHolder) -> EventPollViewModel {

    override fun invoke(scope: Scope, it: ParametersHolder): EventPollViewModel {
        val client = scope.get<RalnoRenClient>()

        return EventPollViewModel(
            client,
            scope.get()
        )
    }
}
