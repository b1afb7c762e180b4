/*
 * Builds an EventPresenterActionViewModel for Koin, taking both constructor arguments from the
 * resolving scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.action.EventPresenterActionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventPresenterActionViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // The untyped get() takes whatever binding matches the constructor's second parameter, and
        // holder is unused.
        return EventPresenterActionViewModel(scope.get<RalnoRenClient>(), scope.get())
    }
}
