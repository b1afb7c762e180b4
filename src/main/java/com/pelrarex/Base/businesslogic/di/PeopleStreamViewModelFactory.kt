/*
 * Builds a PeopleStreamViewModel from the Koin scope; because the factory is internal, only code
 * in the same module, such as the event viewModel module, can create it.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.media.PeopleStreamViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PeopleStreamViewModelFactory : (Scope, ParametersHolder) -> PeopleStreamViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): PeopleStreamViewModel {
        val client = scope.get<RalnoRenClient>()
        return PeopleStreamViewModel(
            client,
            scope.get()
        )
    }
}
