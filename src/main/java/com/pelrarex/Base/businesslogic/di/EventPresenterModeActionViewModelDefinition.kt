package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.event.media.eventmodecontrols.EventPresenterModeActionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventPresenterModeActionViewModelDefinition :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // Only RalnoRenClient is named; the other dependency is whatever binding matches the
        // constructor's second parameter type.
        return EventPresenterModeActionViewModel(scope.get<RalnoRenClient>(), scope.get())
    }
}
