/*
 * Builds an EventChatViewModel from the Koin scope: first the client, then one dependency whose
 * type comes from the constructor's second parameter.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.chat.EventChatViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventChatViewModelFactory : (Scope, ParametersHolder) -> EventChatViewModel {

    override fun invoke(scope: Scope, it: ParametersHolder): EventChatViewModel {
        // Koin throws here if no RalnoRenClient definition can be reached from this scope.
        val client = scope.get<RalnoRenClient>()

        return EventChatViewModel(
            client,
            scope.get()
        )
    }
}
