/*
 * Builds an InEventViewModel from the Koin scope with the client, an ExtendedMeetingScopeManager
 * and a last dependency whose type is inferred from the constructor's third parameter.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.container.InEventViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InEventViewModelFactory : (Scope, ParametersHolder) -> InEventViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): InEventViewModel {
        val client = scope.get<RalnoRenClient>()

        return InEventViewModel(
            client,
            scope.get<ExtendedMeetingScopeManager>(),
            scope.get()
        )
    }
}
