/*
 * Builds an EventRosterViewModel from the Koin scope with the client, an Android Context and one
 * dependency whose type comes from the constructor's third parameter.
 */
package com.pelrarex.Base.businesslogic.di

import android.content.Context
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.roster.EventRosterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventRosterViewModelFactory : (Scope, ParametersHolder) -> EventRosterViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): EventRosterViewModel {
        val client = scope.get<RalnoRenClient>()
        // This needs a Context definition in the Koin graph, otherwise the lookup throws.
        val context = scope.get<Context>()

        return EventRosterViewModel(
            client,
            context,
            scope.get()
        )
    }
}
