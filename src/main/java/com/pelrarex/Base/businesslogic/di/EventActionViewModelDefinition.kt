/*
 * Builds an EventActionViewModel for Koin, pulling both constructor dependencies from the
 * resolving scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.action.EventActionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventActionViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // The second get() is typed by the constructor parameter, and the holder's parameters go
        // unused.
        return EventActionViewModel(scope.get<RalnoRenClient>(), scope.get())
    }
}
