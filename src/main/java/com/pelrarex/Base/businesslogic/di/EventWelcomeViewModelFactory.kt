/*
 * Builds an EventWelcomeViewModel from the supplied Koin scope: the client, then a second argument
 * whose type Kotlin infers from the constructor's second parameter.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.welcome.EventWelcomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventWelcomeViewModelFactory : (Scope, ParametersHolder) -> EventWelcomeViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): EventWelcomeViewModel {
        val client = scope.get<RalnoRenClient>()
        return EventWelcomeViewModel(
            client,
            scope.get()
        )
    }
}
