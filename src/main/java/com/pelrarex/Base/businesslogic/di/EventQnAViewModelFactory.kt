/*
 * Supplies an EventQnAViewModel whose two constructor arguments, the client and a second
 * dependency typed by the constructor, are both resolved from the Koin scope passed in.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.settings.EventQnAViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventQnAViewModelFactory : (Scope, ParametersHolder) -> EventQnAViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): EventQnAViewModel {
        val client = scope.get<RalnoRenClient>()
        return EventQnAViewModel(
            client,
            scope.get()
        )
    }
}
