/*
 * Creates an EventReconnectViewModel, resolving the client and one further dependency from the
 * given Koin scope; the second lookup's type is inferred from the constructor signature.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.reconnect.EventReconnectViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventReconnectViewModelFactory : (Scope, ParametersHolder) -> EventReconnectViewModel {

    override fun invoke(scope: Scope, it: ParametersHolder): EventReconnectViewModel {
        val client = scope.get<RalnoRenClient>()
        return EventReconnectViewModel(
            client,
            scope.get()
        )
    }
}
